/*
 * Per-map player progress record for the "maps_userdata" table: a completed flag and the minutes
 * spent, stored together as a JSON string in the "json" column. The constructor reads the same two
 * keys that toJson writes.
 */
package info.tmouse.tmlazor.core.map;

import android.content.ContentValues;

import info.tmouse.tmlazor.core.CursorLoadable;
import info.tmouse.tmlazor.core.DbRecord;
import info.tmouse.tmlazor.core.util.Log2;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MapUserData records are persisted subclasses of {@link DbRecord}. Map data
 * are
 * stored in json format in db table.
 */
public final class MapUserData extends DbRecord implements CursorLoadable {

    public boolean completed = false;
    private long minutesSpentOnMap = 0;

    public MapUserData(UUID uuid, UUID mapUuid, JSONObject j) {
        super(uuid, mapUuid);
        if (j != null) {
            try {
                // A missing "completed" key is logged and leaves false; a missing minutes key is
                // silently left at 0.
                completed = j.getBoolean("completed");
            } catch (JSONException ex) {
                Log2.logError();
            }
            try {
                minutesSpentOnMap = j.getLong("minutesSpentOnMap");
            } catch (JSONException ex) {
            }
        }
    }

    private JSONObject toJson() {
        JSONObject j = new JSONObject();
        try {
            j.put("completed", completed);
            j.put("minutesSpentOnMap", minutesSpentOnMap);
        } catch (JSONException ex) {
            Log2.logError();
        }
        return j;
    }

    /**
     * Changes only the in-memory total; toContentValues carries the new value when the record is
     * next written.
     */
    public final void addMinutes(long mins) {
        minutesSpentOnMap += mins;
    }

    @Override
    public final ContentValues toContentValues() {
        Log2.logVerbose();
        ContentValues cv = super.toContentValues();
        cv.put("json", toJson().toString());
        return cv;
    }

    @Override
    public final String getTableName() {
        return "maps_userdata";
    }

}
