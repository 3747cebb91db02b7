/*
 * Dispatches options-menu selections by comparing the item id with known resource ids in an
 * if-else chain. Each branch either starts an activity from the source activity or acts on shared
 * AppConfig state. The two branches that can fail at run time, the OpenFeint dashboard and the
 * share intent, catch the exception and tell the user through a toast. An id that matches no
 * branch gets a dialog whose single button does nothing.
 */
package info.tmouse.tlazor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.Toast;

import com.openfeint.api.ui.Dashboard;

import info.tmouse.music.TrackListActivity;
import info.tmouse.tmlazor.core.HTMLShowActivity;
import info.tmouse.tmlazor.core.PlayerActivity;
import info.tmouse.tmlazor.core.map.MapManager;
import info.tmouse.tmlazor.core.util.AppConfig;
import info.tmouse.tmlazor.core.util.Log2;
import info.tmouse.tmlazor.core.util.MenuItemHandler;
import info.tmouse.tmlazor.core.util.OpenFeintLauncher;

public final class MainMenuHandler implements MenuItemHandler {

    @Override
    public void onMenuItemSelected(MenuItem item, Activity source) {
        if (item.getItemId() == R.id.menuItemCreateNewMap) {

            source.startActivity(MapManager.createNewMapIntent());

        } else if (item.getItemId() == R.id.menuItemWipeDB) {

            // Runs the session state's onCreate directly against its writable database.
            AppConfig.sessionState.onCreate(
                    AppConfig.sessionState.getWritableDatabase());

        } else if (item.getItemId() == R.id.menuItemOpenFeint) {
            // Nothing happens when OpenFeint is disabled. When it is enabled, the launcher is
            // started before the dashboard is opened.
            if (AppConfig.openFeintEnabled) {
                OpenFeintLauncher.start();
                try {
                    Dashboard.open();
                } catch (Exception e) {
                    AppConfig.showToastResource(R.string.text_openfeint_problem);
                    Log2.logError();
                }
            }
        } else if (item.getItemId() == R.id.menuItemMusic) {
            source.startActivity(
                new Intent(AppConfig.appContext, TrackListActivity.class) 
            );
        } else if (item.getItemId() == R.id.menuItemPlayer) {
        	source.startActivity(
                    new Intent(AppConfig.appContext, PlayerActivity.class) 
                );
        } else if (item.getItemId() == R.id.menuItemCredits) {
            source.startActivity(
                new Intent(AppConfig.appContext, HTMLShowActivity.class) 
            );
        } else if (item.getItemId() == R.id.menuItemHelp) {
            AppConfig.getScreenListener().launchTutorial(source);
        } else if (item.getItemId() == R.id.menuItemTweet) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, 
                    AppConfig.appContext.getString(R.string.text_promo_tell_a_friend));
            // Only apps that accept this MIME type can take the intent. If none does,
            // startActivity throws ActivityNotFoundException, and the catch turns that into a
            // toast.
            share.setType("application/twitter");

            try {
                source.startActivity(share);
            } catch (Exception e) {
                Toast toast = Toast.makeText(AppConfig.appContext,
                        AppConfig.appContext.getString(R.string.text_tell_a_friend_failure),
                        Toast.LENGTH_LONG);
                toast.show();
            }
        } else if (item.getItemId() == R.id.menuItemNews) {
            // A stored message id above 0 means a message of the day was saved. With the default
            // of 0 the item does nothing, and the four strings default to empty.
            if (AppConfig.prefs.getInt("MOTD_LAST_ID", 0) > 0) {
                AppConfig.openNewsActivity(source,
                        AppConfig.prefs.getString("PREFS_MOTD_TEXT", ""),
                        AppConfig.prefs.getString("PREFS_MOTD_TITLE", ""),
                        AppConfig.prefs.getString("PREFS_MOTD_TIMESTAMP", ""),
                        AppConfig.prefs.getString("PREFS_MOTD_LINK", "")
                    );
            }
        } else { // bad

            // The neutral button's listener does nothing, so pressing it only dismisses the
            // dialog.
            new AlertDialog.Builder(source)
            .setTitle("Menu problem")
            .setMessage("Menu without handler, what exacly did You do?")
            .setNeutralButton("Hmmm...", new NoOpDialogListener(this))
            .show();

        }
    }


}
