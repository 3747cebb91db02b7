package info.tmouse.tmlazor.core.util;

import android.app.Activity;
import android.view.MenuItem;

/**
 * Action methods for menu items
 * @see AppConfig#setMenuItemHandler(MenuItemHandler)
 */
public interface MenuItemHandler {

    /**
     * Action trigged on item selected
     * @param item The item that was selected from the menu
     * @param activity The current activity
     */
    public void onMenuItemSelected(MenuItem item, Activity activity);
    
}
