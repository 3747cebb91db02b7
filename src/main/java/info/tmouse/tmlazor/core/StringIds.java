package info.tmouse.tmlazor.core;

/**
 * The string resource ids that core uses, under the names it uses.
 */
public final class StringIds {
    public static final int configureMapTitle = R.string.configureMapTitle;
    public static final int congratulations = R.string.congratulations;
    public static final int createTablesSql = R.string.createTablesSql;
    public static final int credits = R.string.credits;
    public static final int daysFormat = R.string.daysFormat;
    public static final int debugDataSql = R.string.debugDataSql;
    public static final int dimensionsSwapped = R.string.dimensionsSwapped;
    public static final int download_done = R.string.download_done;
    public static final int downloaded_count = R.string.downloaded_count;
    public static final int downloading_maps = R.string.downloading_maps;
    public static final int error_download_init = R.string.error_download_init;
    public static final int error_mapset_missing = R.string.error_mapset_missing;
    public static final int finalizeSql = R.string.finalizeSql;
    public static final int hoursFormat = R.string.hoursFormat;
    public static final int invalidDimensions = R.string.invalidDimensions;
    public static final int loading_maps = R.string.loading_maps;
    public static final int loading_online_mapsets = R.string.loading_online_mapsets;
    public static final int local_mapsets = R.string.local_mapsets;
    public static final int mapSaved = R.string.mapSaved;
    public static final int mapSetCompletedMessage = R.string.mapSetCompletedMessage;
    public static final int mapSetCompletedTitle = R.string.mapSetCompletedTitle;
    public static final int mapSetLockedLevel = R.string.mapSetLockedLevel;
    public static final int mapSetLockedLevelAndSet = R.string.mapSetLockedLevelAndSet;
    public static final int mapSetLockedSet = R.string.mapSetLockedSet;
    public static final int mapSetMapsCount = R.string.mapSetMapsCount;
    public static final int minutesFormat = R.string.minutesFormat;
    public static final int movesFormat = R.string.movesFormat;
    public static final int newMapNameFormat = R.string.newMapNameFormat;
    public static final int newMapTitle = R.string.newMapTitle;
    public static final int no_maps_available = R.string.no_maps_available;
    public static final int online_mapsets_failed = R.string.online_mapsets_failed;
    public static final int online_mapsets_loaded = R.string.online_mapsets_loaded;
    public static final int progressFormat = R.string.progressFormat;
    public static final int rotationsFormat = R.string.rotationsFormat;
    public static final int statsFormat = R.string.statsFormat;
    public static final int statsLoadError = R.string.statsLoadError;
    public static final int updateDataSql = R.string.updateDataSql;
    public static final int upgrade35DataSql = R.string.upgrade35DataSql;
    public static final int upgrade35Sql = R.string.upgrade35Sql;
    public static final int upgrade36Sql = R.string.upgrade36Sql;
    public static final int upgrade37Sql = R.string.upgrade37Sql;
    public static final int upgrade38Sql = R.string.upgrade38Sql;
}
