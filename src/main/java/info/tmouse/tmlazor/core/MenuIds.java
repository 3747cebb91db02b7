package info.tmouse.tmlazor.core;

/**
 * The menu resource ids that core uses, under the names it uses.
 */
public final class MenuIds {
    public static final int menu_map_selector = R.menu.menu_map_selector;
    public static final int menu_maplist_context = R.menu.menu_maplist_context;
}
