/*
 * Reads and writes map sets, maps, tutorial progress and per-map user data through the
 * GameDatabaseHelper query, persist and delete helpers. Map rows keep their header and tiles as
 * JSON text. Those texts are parsed and wrapped under the keys "header" and "tiles" before being
 * passed to the MapHead or Grid constructors. Maps point to their owner through a parentUUID
 * column, and user data rows point to their map the same way. Bad input is logged through Log2
 * rather than thrown, so callers get null, 0 or an empty list instead of an exception.
 */
package info.tmouse.tmlazor.core;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.UUID;

import info.tmouse.tmlazor.core.map.Grid;
import info.tmouse.tmlazor.core.map.MapHead;
import info.tmouse.tmlazor.core.map.MapSet;
import info.tmouse.tmlazor.core.map.MapUserData;
import info.tmouse.tmlazor.core.util.Log2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MapDatabase extends GameDatabaseHelper
{  
  public MapDatabase(Context context, String name)
  {
    super(context, name);  
  }

  /**
   * Builds one MapSet per row of mapsets through loadFromCursor. The cursor is closed before
   * returning, and an empty table gives an empty list.
   */
  public final ArrayList getMapSets()
  {
    Cursor c = queryTable("mapsets");
 
    ArrayList al = new ArrayList();
    for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
    {
      MapSet mapSet = new MapSet();
      mapSet.loadFromCursor(c);
      al.add(mapSet);
    }
    c.close();
    Log2.logDebugTrace();
    return al;
  }

  /**
   * Loads only the header column, so the resulting MapHead carries no tiles. The object handed to
   * MapHead has a single "header" key holding the parsed column text.
   */
  private MapHead getMapHeader(UUID uuid)
  {
    MapHead mapHead = null;
    if(uuid == null) {
      Log2.logError();
    }  else {
      Log2.logVerboseTrace();
      Cursor c = findByUuid(uuid.toString(), "maps");
      JSONObject jTemp = new JSONObject();
      UUID parentUuid = null;
      try {
        jTemp.put("header", new JSONObject(c.getString(c.getColumnIndex("header"))));
        parentUuid = UUID.fromString(c.getString(c.getColumnIndex("parentUUID")));
      } catch(JSONException e) {
        Log2.logError();
      }
      c.close();
      mapHead = new MapHead(jTemp);
      // A mismatch between the row's parentUUID column and the parent recorded inside the header
      // is only logged; the header is still returned.
      if(!parentUuid.equals(mapHead.getParentUuid())) {
        Log2.logError();
      }
    }
    return mapHead;
  }
  
  /**
   * Costs one query for the list plus one more per child, because each child's header is fetched
   * again by its uuid. The result follows cursor order.
   */
  public final ArrayList getMapHeaders(UUID uuid)
  {
    Log2.logDebugTrace();
    Cursor c = queryByParentUuid(uuid, "maps");    
    ArrayList al = new ArrayList();
    for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
      al.add(getMapHeader(UUID.fromString(c.getString(c.getColumnIndex("uuid")))));
    c.close();
    return al;
  }

  public final void saveMapSet(MapSet mapSet)
  {
    if(mapSet == null) {
      Log2.logError();
    } else {
      persist(mapSet);
      Log2.logInfoTrace();
    }
  }

  /**
   * Returns the tutorial's id only while it is unfinished; completed tutorials, a null cursor and
   * a null uuid all give 0. Example: a row with id 3 and completed "false" gives 3, and completed
   * "True" gives 0.
   */
  public final int getTutorialId(UUID uuid)
  {
    int iRet = 0;
    if(uuid == null) {
      Log2.logError();
    } else {
      Cursor c = findByUuid(uuid.toString(), "tutorials");
      if(c==null) {
        Log2.logVerbose();
        return 0;
      }
      int idx = c.getColumnIndex("id");
      int id = c.getInt(idx);
      idx = c.getColumnIndex("completed");
      // The flag is stored as text, and parseBoolean is true only for "true" in any letter case,
      // so every other value counts as not completed.
      boolean completed = Boolean.parseBoolean(c.getString(idx));
      c.close();
      if (completed) {
        iRet = 0;
      } else {
        iRet = id;
      }
    }
    return iRet;
  }

  /**
   * Like getMapHeader, but it also parses the tiles column as a JSON array so Grid can build the
   * full board.
   */
  public final Grid getMap(UUID uuid)
  {
    Grid grid = null;
    if(uuid == null) {
      Log2.logError();
    } else {
      Log2.logVerboseTrace();
      Cursor c = findByUuid(uuid.toString(), "maps");
      JSONObject jTemp = new JSONObject();      
      UUID parentUuid = null;
      try {
        jTemp.put("header", new JSONObject(c.getString(c.getColumnIndex("header"))));
        jTemp.put("tiles", new JSONArray(c.getString(c.getColumnIndex("tiles"))));
        parentUuid = UUID.fromString(c.getString(c.getColumnIndex("parentUUID")));
      } catch (JSONException e) {
        Log2.logError();
      }
      c.close();
      try {
        // Grid's constructor can throw JSONException on malformed content; that is logged and grid
        // stays null.
        grid = new Grid(jTemp);
      } catch (JSONException e) {
        Log2.logError();
      }

      if(!parentUuid.equals(grid.getParentUuid())) {
        Log2.logError();
      }
    }
    return grid;
  }

  /**
   * A map with no user data row gets a fresh MapUserData with a random uuid, the map as its parent
   * and null JSON; nothing is written to the database here. Several rows are logged, and values
   * are read from the row the cursor currently points at. Unparseable JSON yields null.
   */
  public final MapUserData getMapUserData(UUID uuid)
  {
    MapUserData mapUserData = null;
    if(uuid == null) {
      Log2.logError();
    } else {
      Log2.logVerboseTrace();
      Cursor c = queryByParentUuid(uuid, "maps_userdata");
      if(c.getCount() == 0) {
        Log2.logVerbose();
        mapUserData = new MapUserData(UUID.randomUUID(), uuid, null);
        c.close();
      } else {
        if(c.getCount() > 1) {
          Log2.logError();
        }

        UUID parentUuid = UUID.fromString(c.getString(c.getColumnIndex("parentUUID")));
        UUID udUuid = UUID.fromString(c.getString(c.getColumnIndex("uuid")));
        String json = c.getString(c.getColumnIndex("json"));
        c.close();
        try
        {
          mapUserData = new MapUserData(udUuid, parentUuid, new JSONObject(json));
        } catch (JSONException e) {
          mapUserData = null;
          Log2.logError();
        }
      }
    }
    return mapUserData;
  }

  /**
   * Removes the map row and then its user data, whose parent is the map.
   */
  public final void deleteMap(UUID uuid)
  {
    Log2.logInfoTrace();
    deleteByUuid("maps", uuid.toString());
    // Binds the uuid as a parameter and removes every user data row owned by the map, whether
    // there are none or several.
    getWritableDatabase().delete("maps_userdata", "parentUUID = ?", new String[]{uuid.toString()});
  }  
}
