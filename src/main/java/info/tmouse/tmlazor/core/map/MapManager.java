/*
 * Static entry point for map sets and maps. It caches the session state's list of map sets and
 * searches that list for sets, maps and the next uncompleted map. It also starts the map, editor
 * and set-list activities. getMapSets fills the cache on first use and again after
 * invalidateCache, and every lookup here goes through it. When a set has no uncompleted map left,
 * the set is marked completed, saved and reported to the map listener. Saving or deleting a map
 * marks its parent set dirty, so the set reloads its map list on the next access.
 */
package info.tmouse.tmlazor.core.map;

import android.app.Activity;
import android.content.Intent;

import info.tmouse.tmlazor.core.MapSetsListActivity;
import info.tmouse.tmlazor.core.StringIds;
import info.tmouse.tmlazor.core.util.AppConfig;
import info.tmouse.tmlazor.core.util.Log2;

import java.util.ArrayList;
import java.util.UUID;

public final class MapManager {

    /**
     * Reloads clear and refill this same list object, so references returned earlier see the new
     * contents.
     */
    private static ArrayList mapSetCache = null;
    /**
     * Starts true so the first call loads.
     */
    private static Boolean reloadNeeded = true;

    /**
     * Scans the sets in cache order and each set's maps in list order, returning the first map
     * that is not completed, or null when all are done.
     */
    public static MapHead findFirstUncompletedMap() {
        MapHead output = null;
        for (MapSet s : MapManager.getMapSets()) {
            for (MapHead mh : (ArrayList<MapHead>) s.getMapHeads()) {
                if (!mh.mapUserData.completed) {
                    output = mh;
                    break;
                }
            }
            //if no unfinished maps found then go into next mapSets
            if (output != null) {
                break;
            }
        }
        if (output == null) {
            Log2.logDebug();
        }
        return output;
    }

    /**
     * An unknown set UUID makes findMapSet return null, so this call throws NullPointerException;
     * a bad index throws IndexOutOfBoundsException.
     */
    public static MapHead getMapHeadAt(UUID mapSetUUID, int index) {
        return (MapHead) findMapSet(mapSetUUID).getMapHeads().get(index);
    }

    /**
     * Returns the first uncompleted map after loopUuid in the set, wrapping to the start when none
     * follows; a null loopUuid searches from the start. Example: maps A, B, C with A and C
     * uncompleted: loopUuid B gives C, and loopUuid C wraps to A. A null result means the set has
     * just been marked completed.
     */
    public static MapHead findNextUncompletedMap(UUID uuid, UUID loopUuid) {
        MapHead output = null;
        boolean loopFlag = false;
        if (uuid != null) {
            if (loopUuid == null) {
                //search from beginning of map set
                for (MapHead s : (ArrayList<MapHead>) MapManager.findMapSet(uuid).getMapHeads()) {
                    if (!(s.mapUserData.completed)) {
                        output = s;

                        Log2.logVerbose();
                        break;
                    }
                }
                //TODO: check mapsetstats
                if (output == null) {
                    markMapSetCompleted(uuid);
                }
            } else {
                //search from this point
                for (MapHead s : (ArrayList<MapHead>) MapManager.findMapSet(uuid).getMapHeads()) {
                    if (!(s.mapUserData.completed)) {
                        if (loopFlag) {
                            output = s;

                            Log2.logVerbose();
                            break;
                        }
                    }
                    // The flag is set after the check, so the map matching loopUuid is skipped on
                    // the first pass and can only come back through the wrap.
                    if (s.getUuid().compareTo(loopUuid) == 0) {
                        loopFlag = true;
                    }
                }
                //looping on beginning
                if (output == null) {
                    for (MapHead s : (ArrayList<MapHead>) MapManager.findMapSet(uuid).getMapHeads()) {
                        if (!(s.mapUserData.completed)) {
                            output = s;

                            Log2.logVerbose();
                            break;
                        }
                    }
                }
                if (output == null) {
                    markMapSetCompleted(uuid);
                }
            }
        } else {
            Log2.logError();
        }
        return output;
    }

    public static MapSet getMapSetAt(int index) {
        return getMapSets().get(index);
    }

    /**
     * Matches on compareTo equality and returns null when no cached set has this UUID, so callers
     * that dereference the result need the set to be in the cache.
     */
    public static MapSet findMapSet(UUID uuid) {
        MapSet output = null;
        for (MapSet ms : getMapSets()) {
            if (ms.getUuid().compareTo(uuid) == 0) {
                output = ms;

                Log2.logVerbose();
                break;
            }
        }
        if (output == null) {
            final String msg = "Not found requested mapset in mapset list: " + uuid.toString();
            Log2.logDebug();
        }
        return output;
    }

    /**
     * The map UUID travels as a string extra under "tlaser.MAP_UUID"; launchMapEditor uses the
     * same key plus an edit-mode extra.
     */
    public static void launchMap(Activity a, UUID mapUuid) {
        Log2.logDebug();
        Intent i = new Intent();
        i.setClass(AppConfig.appContext, MapActivity_.class);
        i.putExtra("tlaser.MAP_UUID", mapUuid.toString());
        a.startActivity(i);
    }

    public static void openNextMap(Activity a, UUID mapSetUUID, UUID mapUUID) {
        final MapSet mapSet = MapManager.findMapSet(mapSetUUID);
        // Completion is read before findNextUncompletedMap, because that search marks the set
        // completed when nothing is left. Comparing the two values separates a set finished just
        // now (open the set list and the completion news) from one finished earlier (do nothing).
        final boolean mapSetAlreadyComplete = mapSet.isCompleted();

        final MapHead nextMapHead = MapManager.findNextUncompletedMap(mapSetUUID, mapUUID);
        if (nextMapHead != null) {
            //there is next not completed map - load it!
            Log2.logDebug();

            // An interstitial ad is shown only when ads are enabled and adsType is 2.
            if (AppConfig.adsEnabled && AppConfig.adsType == 2) {
                //start ads
                AppConfig.showInterstitialAd(a);
            }
            launchMap(a, nextMapHead.getUuid());
        } else if (mapSetAlreadyComplete) {
            Log2.logDebug();
        } else {
            Log2.logDebug();
            //open selector once again
            Intent i = new Intent();
            i.setClass(AppConfig.appContext, MapSetsListActivity.class);
            a.startActivity(i);
            Log2.logWarn();
            AppConfig.openNewsActivity(
                    a,
                    AppConfig.appContext.getString(StringIds.mapSetCompletedMessage),
                    AppConfig.appContext.getString(StringIds.mapSetCompletedTitle),
                    MapManager.findMapSet(mapSetUUID).getName(),
                    null);
        }
    }

    /**
     * Persists only the user data, not the header. It returns false instead of throwing when
     * anything fails, including a parent set that is missing from the cache.
     */
    public static boolean saveMapHead(MapHead m) {
        Log2.logVerbose();
        boolean output = false;
        try {
            AppConfig.sessionState.persist(m.mapUserData);
            MapManager.findMapSet(m.getParentUuid()).markDirty();
            output = true;
        } catch (Exception e) {
            String msg = "Exception while saving MapHead: " + m.toString();
            Log2.logError();
        }
        return output;
    }

    /**
     * Persists the grid, then its user data, then marks the set dirty; the toast appears only
     * after all three succeed.
     */
    public static boolean saveMap(Grid grid) {
        Log2.logVerbose();
        try {
            AppConfig.sessionState.persist(grid);
            AppConfig.sessionState.persist(grid.mapUserData);
            MapManager.findMapSet(grid.getParentUuid()).markDirty();
        } catch (Exception e) {
            Log2.logError();
            return false;
        }
        AppConfig.showToast(AppConfig.appContext.getString(StringIds.mapSaved));
        return true;
    }

    /**
     * Returns the position in the cached list, or -1 when the set is absent; this is the index
     * getMapSetAt expects.
     */
    public static int indexOfMapSet(UUID setUUID) {
        int output = -1;
        for (int r = 0; r < getMapSets().size(); r++) {
            if (getMapSets().get(r).getUuid().compareTo(setUUID) == 0) {
                output = r;

                Log2.logVerbose();
                break;
            }
        }
        if (output == -1) {
            String msg = "Not found requested mapset in mapset list: " + setUUID.toString();
            Log2.logWarn();
        }
        return output;
    }

    public static ArrayList<MapSet> getMapSets() {
        // Reloads once after invalidation, then serves the cache until invalidateCache is called.
        if (reloadNeeded) {
            Log2.logVerbose();
            if (mapSetCache == null) {
                mapSetCache = new ArrayList();
            }
            mapSetCache.clear();
            mapSetCache.addAll(AppConfig.sessionState.getMapSets());
            reloadNeeded = false;
        } else {
            Log2.logVerboseTrace();
        }
        return mapSetCache;
    }

    public static void launchMapEditor(Activity a, UUID mapUuid) {
        Log2.logDebug();
        Intent i = new Intent();
        i.setClass(AppConfig.appContext, MapActivity_.class);
        i.putExtra("tlaser.MAP_UUID", mapUuid.toString());
        // This extra carries the same map UUID string as its value.
        i.putExtra("tlaser.INTENT_EDIT_MODE", mapUuid.toString());
        a.startActivity(i);
    }

    /**
     * The parent UUID is read before the delete, and that set is then marked dirty so its map list
     * reloads.
     */
    public static void deleteMap(MapHead mapHead) {
        Log2.logDebugTrace();

        final UUID uuid = mapHead.getParentUuid();
        AppConfig.sessionState.deleteMap(mapHead.getUuid());
        markMapSetDirty(uuid);
    }

    /**
     * Stores the set as completed before the listener hears of it.
     */
    private static void markMapSetCompleted(UUID uuid) {
        final MapSet mapSet = MapManager.findMapSet(uuid);
        mapSet.setCompleted(true);
        AppConfig.sessionState.saveMapSet(mapSet);
        AppConfig.getMapListener().onMapsetCompleted(uuid);
    }

    private static void markMapSetDirty(UUID uuid) {
        MapManager.findMapSet(uuid).markDirty();
    }

    /**
     * Checks the "maps" table by UUID string; isMapSetInDb does the same for "mapsets".
     */
    public static Boolean isMapInDb(UUID uuid) {
        Boolean mapok = false;
        if (AppConfig.sessionState.existsByUuid(uuid.toString(), "maps")) {
            Log2.logVerbose();
            mapok = true;
        } else {
            Log2.logVerbose();
        }
        return mapok;
    }

    /**
     * Only sets the flag; the reload happens on the next getMapSets call.
     */
    public static void invalidateCache() {
        //TODO: connect to observer
        reloadNeeded = true;
    }

    public static Boolean isMapSetInDb(UUID uuid) {
        Boolean mapok = false;
        if (AppConfig.sessionState.existsByUuid(uuid.toString(), "mapsets")) {
            Log2.logVerbose();
            mapok = true;
        } else {
            Log2.logVerbose();
        }
        return mapok;
    }

    /**
     * Returns the intent without starting it; the new-map flag is the string "true".
     */
    public static Intent createNewMapIntent() {
        Intent i = new Intent();
        i.setClass(AppConfig.appContext, MapConfigurationActivity.class);
        i.putExtra("tlaser.INTENT_CREATE_NEW_MAP", "true");
        return i;
    }
}
