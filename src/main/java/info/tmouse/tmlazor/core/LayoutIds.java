package info.tmouse.tmlazor.core;

/**
 * The layout resource ids that core uses, under the names it uses.
 */
public final class LayoutIds {
    public static final int activity_download = R.layout.activity_download;
    public static final int activity_map = R.layout.activity_map;
    public static final int activity_map_list = R.layout.activity_map_list;
    public static final int activity_mapsets_list = R.layout.activity_mapsets_list;
    public static final int map_list_row = R.layout.map_list_row;
    public static final int mapConfiguration = R.layout.map_configuration;
    public static final int mapsets_list_row = R.layout.mapsets_list_row;
    public static final int mapSolved = R.layout.map_solved;
    public static final int newsShow = R.layout.news_show;
    public static final int playerStats = R.layout.player_stats;
}
