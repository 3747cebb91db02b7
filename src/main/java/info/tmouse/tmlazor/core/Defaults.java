package info.tmouse.tmlazor.core;

import java.util.UUID;

/**
 * Fixed values of the game. basePath is where the map server is reached; the system property
 * tlazor.mapServer overrides it.
 */
public final class Defaults {
    public static String basePath = System.getProperty("tlazor.mapServer", "http://localhost:8765/tlazor/");
    public static String currentPath = basePath;

    /** The pack that holds the maps players make. */
    public static final UUID CUSTOM_MAPSET_UUID = UUID.fromString("00000000-0000-4000-8000-000000000001");
    /** New maps go to the custom pack. */
    public static UUID defaultMapSetUuid = CUSTOM_MAPSET_UUID;
    /** Maps of this pack change no play counters. */
    public static UUID untrackedCategoryId = CUSTOM_MAPSET_UUID;
}
