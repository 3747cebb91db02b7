/*
 * Holds a map's header record: name, grid size, author, difficulty and the player's MapUserData.
 * One constructor builds a fresh map, generating a name and an author. The other reads the
 * "header" object of a JSON document and then fetches user data from the session state.
 * getHeaderJson writes the same keys the JSON constructor reads, and toContentValues stores that
 * JSON along with the name.
 */
package info.tmouse.tmlazor.core.map;

import android.content.ContentValues;
import android.database.Cursor;

import info.tmouse.tmlazor.core.CursorLoadable;
import info.tmouse.tmlazor.core.DbRecord;
import info.tmouse.tmlazor.core.util.AppConfig;
import info.tmouse.tmlazor.core.util.DeviceId;
import info.tmouse.tmlazor.core.util.Log2;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MapHead extends DbRecord implements CursorLoadable {

    public String mapName = "NoName";
    protected int rows = 0; // rows
    protected int cols = 0; // columns
    public UUID authorUuid = null;
    public String authorName = null;
    //map data
    public MapUserData mapUserData = null;
    //main game difficulty
    private int difficulty = 0;

    @Override
    public void loadFromCursor(Cursor c) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public MapHead(UUID uuid, UUID mapSetUuid) {
        super(uuid, mapSetUuid);
        // Takes characters 1 to 7 of the UUID string, skipping the first; a UUID starting
        // "12345678-" gives "Map 2345678".
        mapName = "Map " + getUuid().toString().substring(1, 8);
        // The new user data gets its own random UUID and is tied to this map's UUID; with no JSON
        // it starts not completed.
        mapUserData = new MapUserData(UUID.randomUUID(), uuid, null);
        authorName = AppConfig.playerName;
        authorUuid = DeviceId.getDeviceUuid();
        // With no device UUID the author gets a random one, so getHeaderJson can still call
        // toString on it.
        if (authorUuid == null) {
            Log2.logError();
            authorUuid = UUID.randomUUID();
        }

    }

    public final void setDifficulty(int newDifficulty) {
        difficulty = newDifficulty;
    }

    public MapHead(JSONObject json) {
        if (json == null) Log2.logError();
        JSONObject jsonHeader = null;
        try {
            // Reading stops at the first missing required key, so every field after it keeps its
            // default ("NoName", 0 rows, 0 cols).
            jsonHeader = json.getJSONObject("header");
            this.uuid = UUID.fromString(jsonHeader.getString("uuid"));
            this.setParentUuid(UUID.fromString(jsonHeader.getString("mapsetuuid")));
            this.mapName = jsonHeader.getString("name");
            this.rows = jsonHeader.getInt("rows");
            this.cols = jsonHeader.getInt("cols");
        } catch (JSONException jse) {
            Log2.logError();
            Log2.logWarn();
        }
        // Difficulty is optional and falls back to 0 when it is absent.
        try {
            difficulty = jsonHeader.getInt("difficulty");
        } catch (JSONException jse) {
            difficulty = 0;
        }
        // If either author key is missing, both are replaced with a random UUID and "Anonymous",
        // even when the UUID itself was read.
        try {
            authorUuid = UUID.fromString(jsonHeader.getString("authoruuid"));
            authorName = jsonHeader.getString("authorname");
        } catch (JSONException jse) {
            Log2.logWarn();
            authorUuid = UUID.randomUUID();
            authorName = "Anonymous";
        }
        Log2.logVerbose();

        //map data
        mapUserData = AppConfig.sessionState.getMapUserData(getUuid());
    }

    @Override
    public ContentValues toContentValues() {
        Log2.logVerbose();
        ContentValues cv = super.toContentValues();
        cv.put("name", mapName);
        cv.put("header", getHeaderJson().toString());
        return cv;
    }

    @Override
    public String getTableName() {
        return "maps";
    }

    /**
     * @return the difficulty
     */
    public final int getDifficulty() {
        return difficulty;
    }

    /**
     * Every key put here is read back by the JSON constructor, so the two must change together; a
     * JSONException leaves the object partly filled.
     */
    public final JSONObject getHeaderJson() {
        Log2.logVerbose();

        JSONObject jHeader = new JSONObject();
        try {
            jHeader.put("uuid", getUuid().toString());
            jHeader.put("mapsetuuid", getParentUuid().toString());
            jHeader.put("authoruuid", authorUuid.toString());
            jHeader.put("authorname", authorName);
            jHeader.put("name", mapName);
            jHeader.put("difficulty", difficulty);
            jHeader.put("rows", rows);
            jHeader.put("cols", cols);
        } catch (JSONException jse) {
            Log2.logError();
        }
        return jHeader;
    }

    /**
     * @return the rows
     */
    public final int getRows() {
        return rows;
    }

    /**
     * @return the cols
     */
    public final int getCols() {
        return cols;
    }

    @Override
    public String toString() {
        return "Map[" + mapName + "][ UUID:" + getUuid() + " MapSet:" + getParentUuid().toString() + "]";
    }
}
