/*
 * Represents a map pack record in the "mapsets" table, with a name, a completion flag, an unlock
 * level and a list of its map headers loaded on demand. The list is fetched from the session state
 * when first requested or after markDirty. Each fetch also recounts total and completed maps from
 * the "vmaps" view. isLocked combines a completed-map threshold with the completion of a parent
 * set, which it finds through MapManager.
 */
package info.tmouse.tmlazor.core.map;

import android.content.ContentValues;
import android.database.Cursor;

import info.tmouse.tmlazor.core.CursorLoadable;
import info.tmouse.tmlazor.core.DbRecord;
import info.tmouse.tmlazor.core.GameStats;
import info.tmouse.tmlazor.core.util.AppConfig;
import info.tmouse.tmlazor.core.util.Log2;

import java.util.ArrayList;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class MapSet extends DbRecord implements CursorLoadable {

    /**
     * Filled by getMapHeads; dirty starts true so the first call loads the list.
     */
    private ArrayList mapHeads = null;
    private Boolean dirty = true;
    /**
     * The default name uses characters 1 to 4 of a random UUID.
     */
    private String name = "Map Pack " + UUID.randomUUID().toString().substring(1, 5);
    private Boolean completed = false;
    private int mapsCount = 0;
    private int completedCount = 0;
    private int unlockLevel = 0;

    public MapSet() {
    }

    public MapSet(JSONObject jMapSet) {
        if (jMapSet == null) {
            Log2.logError();
        }
        try {
            this.uuid = UUID.fromString(jMapSet.getString("uuid"));
            this.name = jMapSet.getString("name");
            // This JSON count is overwritten whenever refreshCompletedCount runs.
            this.mapsCount = jMapSet.getInt("mapsCount");
            //sometimes this optional value is missing in JSON file
            try {
                this.unlockLevel = jMapSet.getInt("unlockLevel");
            } catch (JSONException e) {
                Log2.logDebug();
            }
        } catch (JSONException jse) {
            Log2.logError();
        }
    }

    @Override
    public final void loadFromCursor(Cursor c) {
        super.loadFromCursor(c);
        name = c.getString(c.getColumnIndex("name"));
        unlockLevel = c.getInt(c.getColumnIndex("unlocklevel"));
        // Stored as the text "true" or "false" to match toContentValues; any other text reads as
        // false.
        completed = Boolean.parseBoolean(c.getString(c.getColumnIndex("completed")));
        refreshCompletedCount();
    }

    @Override
    public final ContentValues toContentValues() {
        Log2.logVerbose();
        ContentValues cv = super.toContentValues();
        cv.put("name", name);
        cv.put("completed", Boolean.toString(completed));
        cv.put("unlocklevel", unlockLevel);
        return cv;
    }

    @Override
    public final String getTableName() {
        return "mapsets";
    }

    /**
     * @return the unlockLevel
     */
    public final int getUnlockLevel() {
        return unlockLevel;
    }

    /**
     * Mapset is locked when its unlock level is greater than the number of
     * completed maps or when its parent set is not completed.
     */
    public final boolean isLocked() {
        // Example: unlockLevel 10 with 7 unique completed maps locks the set; with 10 or more, the
        // parent's completion decides.
        if (unlockLevel > GameStats.getUniqueCompletedMaps()) return true;
        // A parent missing from the cached list does not lock the set.
        MapSet parent = getParentUuid() == null ? null : MapManager.findMapSet(getParentUuid());
        if (parent != null && parent.isCompleted() == false) return true;
        return false;
    }

    public final void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public final void markDirty() {
        this.dirty = true;
    }

    /**
     * @return the completed
     */
    public final boolean isCompleted() {
        return completed;
    }

    /**
     * @return the mapsCount
     */
    public final int getMapsCount() {
        return mapsCount;
    }

    /**
     * @return the completedCount
     */
    public final int getCompletedCount() {
        return completedCount;
    }

    /**
     * @return the name
     */
    public final String getName() {
        return name;
    }

    /**
     * @return the maps
     */
    public final ArrayList getMapHeads() {
        // Reloads when the list was never loaded or is marked dirty, refilling the same list
        // object, then recounts completions.
        if (mapHeads == null || dirty) {
            Log2.logVerbose();
            if (mapHeads == null) {
                mapHeads = new ArrayList();
            }
            mapHeads.clear();

            mapHeads.addAll(AppConfig.sessionState.getMapHeaders(getUuid()));

            refreshCompletedCount();

            dirty = false;

            Log2.logVerboseIfEnabled();
        }
        return mapHeads;
    }

    /**
     * Counts this set's rows in "vmaps"; a row counts as completed when its userdata JSON holds
     * "completed" as true. Rows with null userdata count only toward mapsCount, and unparsable
     * JSON is logged and skipped. Example: 5 rows, 3 completed and one null give mapsCount 5 and
     * completedCount 3.
     */
    public final void refreshCompletedCount() {
        Cursor c = AppConfig.sessionState.queryByParentUuid(getUuid(), "vmaps");

        mapsCount = c.getCount();
        int cc = 0;
        c.moveToFirst();
        while (!c.isAfterLast()) {
            final String userData = c.getString(c.getColumnIndex("userdata"));
            if (userData != null) {
                try {
                    final JSONObject o = new JSONObject(userData);
                    if (Boolean.parseBoolean(o.getString("completed"))) cc++;
                } catch (JSONException ex) {
                    Logger.getLogger(MapSet.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            c.moveToNext();
        }
        completedCount = cc;
        c.close();
    }
}
