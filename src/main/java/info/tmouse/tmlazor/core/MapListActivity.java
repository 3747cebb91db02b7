/*
 * Lists the maps of one map set named by the intent's UUID and lets the user open, configure or
 * delete them. onCreate checks the UUID and the set, fills maps through refreshList, and wires the
 * list view with its adapter, click listener, context menu and new-map button. refreshList runs
 * again after a delete and on every resume. The options menu needs debug mode or the map editor,
 * and the context menu needs debug mode or the custom map set.
 */
package info.tmouse.tmlazor.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import info.tmouse.tmlazor.core.map.MapConfigurationActivity;
import info.tmouse.tmlazor.core.map.MapHead;
import info.tmouse.tmlazor.core.map.MapManager;
import info.tmouse.tmlazor.core.map.MapSet;
import info.tmouse.tmlazor.core.util.AppConfig;
import info.tmouse.tmlazor.core.util.Log2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MapListActivity extends Activity {

  private final int layoutId = LayoutIds.activity_map_list;
  final int itemLayoutId = LayoutIds.map_list_row;
  private final int listViewId = ViewIds.map_list;
  final int nameViewId = ViewIds.map_list_row_text;

  private UUID mapSetUuid = null;
  private ListView listView = null;
  /**
   * Null until onCreate finds a UUID; refreshList must not run before that.
   */
  ArrayList maps = null;

  void refreshList() {
    // Clears and refills the same list object instead of replacing it, so anything holding a
    // reference to maps sees the new contents.
    maps.clear();

    // An unknown UUID leaves the list empty; onCreate shows the error.
    MapSet mapSet = MapManager.findMapSet(mapSetUuid);
    if (mapSet != null) {
      List heads = mapSet.getMapHeads();
      maps.addAll(heads);
    }

    // During the first call from onCreate, listView is still null, so no notification is sent
    // until the adapter is attached.
    if (listView != null) {
      ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
      ((BaseAdapter) listView.getAdapter()).notifyDataSetInvalidated();
    }
  }


  @Override
  public void onConfigurationChanged(final Configuration newConfig) {

    super.onConfigurationChanged(newConfig);

  }


  @Override
  public boolean onContextItemSelected(final MenuItem item) {
    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
        .getMenuInfo();
    // The long-pressed row's id is used as the index into the set's maps. The map head is looked
    // up before the item is identified, so delete and configure both use it.
    int position = (int) info.id;
    MapHead mapHead = MapManager.getMapHeadAt(mapSetUuid, position);
    Log2.logVerbose();
    boolean retVal;
    if (item.getItemId() == ViewIds.delete_map) {
      Log2.logVerbose();
      MapManager.deleteMap(mapHead);
      refreshList();
      retVal = true;
    } else {
      if (item.getItemId() == ViewIds.configure_map) {
        Intent intent = new Intent();
        intent.setClass(AppConfig.appContext,
            MapConfigurationActivity.class);
        // MapConfigurationActivity receives the map's UUID as a string extra.
        intent.putExtra("tlaser.MAP_UUID", mapHead.getUuid().toString());
        startActivity(intent);
        retVal = true;
      } else {
        // Any other item shows a placeholder dialog and then falls back to the default handling.
        new AlertDialog.Builder(this).setTitle("Message")
            .setMessage("Well, this menu is not handled...")
            .setNeutralButton("RLY?", new DialogDismissListener(this))
            .show();

        retVal = super.onContextItemSelected(item);
      }
    }

    return retVal;
  }


  /**
   * Called when the activity is first created.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    try {

      super.onCreate(savedInstanceState);
      Log2.logVerbose();
      setContentView(layoutId);
      if (AppConfig.primaryTypeface != null) {
        ((TextView) findViewById(ViewIds.title_text))
            .setTypeface(AppConfig.primaryTypeface);
      }

      Intent intent = getIntent();

      String uuid = intent.getStringExtra("tlaser.MAPSET_UUID");

      // A malformed string makes UUID.fromString throw; the catch at the end only logs, leaving
      // the screen without a list.
      if (uuid != null) {
        mapSetUuid = UUID.fromString(uuid);
      }
      if (mapSetUuid == null) {
        String message = getString(StringIds.error_mapset_missing);
        ((TextView) findViewById(ViewIds.title_text)).setText(message);

        Log2.logError();
      } else {
        ((TextView) findViewById(ViewIds.title_text))
            .setText(getString(StringIds.loading_maps));

        // maps exists only from this point; onResume checks for null before refreshing.
        maps = new ArrayList();

        // Runs before the list view is looked up, so maps is filled before the adapter is created
        // below.
        refreshList();

        // Looked up a second time for the title; if the set is missing, refreshList has already
        // left maps empty.
        MapSet mapSet = MapManager.findMapSet(mapSetUuid);
        if (mapSet == null) {
          Log2.logError();

          String message = getString(StringIds.error_mapset_missing);
          ((TextView) findViewById(ViewIds.title_text))
              .setText(message);
        } else {

          ((TextView) findViewById(ViewIds.title_text)).setText(""
              + mapSet.getName());

          // The new-map button appears only for the custom map set, and only when the map editor
          // is enabled.
          if (mapSetUuid.equals(Defaults.CUSTOM_MAPSET_UUID)) {
            if (AppConfig.mapEditorEnabled) {
              Log2.logVerbose();
              ((Button) findViewById(ViewIds.new_map_button))
                  .setVisibility(View.VISIBLE);
            }
          }

          listView = (ListView) findViewById(listViewId);

          if (listView == null) {
            Log2.logError();
            String message = getString(StringIds.error_mapset_missing);
            ((TextView) findViewById(ViewIds.title_text))
                .setText(message);
          } else {

            // A transparent cache colour hint keeps the list background from being painted over
            // during scrolling.
            listView.setCacheColorHint(Color.TRANSPARENT);
            // After registration, long presses reach onCreateContextMenu and
            // onContextItemSelected.
            registerForContextMenu(listView);
            MapListAdapter adapter = new MapListAdapter(this);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new MapItemClickListener(
                this));

            Button send = (Button) findViewById(ViewIds.new_map_button);
            // new_map_button gets its listener whether or not it is visible.
            send.setOnClickListener(new NewMapClickListener(this));
          }
        }
      }
    } catch (Exception e) {
      Log2.logError();
    }
  }


  @Override
  public void onCreateContextMenu(final ContextMenu menu, final View view,
      final ContextMenu.ContextMenuInfo menuInfo) {


    // mapSetUuid is non-null here, because the list is registered for context menus only after a
    // UUID and its set were found. Outside debug mode, other map sets get no items.
    if (AppConfig.debugMode) {
      Log2.logDebug();

      MenuInflater inflate = new MenuInflater(getApplication());
      inflate.inflate(MenuIds.menu_maplist_context, menu);
    } else if (mapSetUuid.compareTo(Defaults.CUSTOM_MAPSET_UUID) == 0) {
      Log2.logDebug();

      MenuInflater inflate = new MenuInflater(getApplication());
      inflate.inflate(MenuIds.menu_maplist_context, menu);
    }

    super.onCreateContextMenu(menu, view, menuInfo);
  }


  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    if (AppConfig.debugMode || AppConfig.mapEditorEnabled) {
      MenuInflater inflate = new MenuInflater(getApplication());
      inflate.inflate(MenuIds.menu_map_selector, menu);
    }
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Set by the back key so onPause keeps the music playing; onResume clears it.
   */
  boolean backPressed = false;


  @Override
  public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    Log2.logVerbose();

    if (keyCode == KeyEvent.KEYCODE_BACK) {
      backPressed = true;
    }
    return super.onKeyDown(keyCode, event);
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The shared handler sees every selected item first, and the default handling still runs
    // afterwards.
    AppConfig.getMenuItemHandler().onMenuItemSelected(item, this);
    return super.onOptionsItemSelected(item);
  }


  @Override
  protected void onPause() {
    super.onPause();
    Log2.logVerbose();
    // Music pauses only when the screen is left some other way than back, such as opening another
    // screen from the list.
    if (!backPressed) {
      AppConfig.getMusicPlayer().pause();
    }
  }


  @Override
  protected void onResume() {
    super.onResume();

    Log2.logVerbose();

    // Rebuilding on resume shows changes made in other screens, such as map configuration.
    // Without a UUID onCreate showed the error and left maps null, so there is no list.
    if (maps != null) {
      refreshList();
    }

    if (listView != null) {
      ((BaseAdapter) listView.getAdapter()).notifyDataSetInvalidated();
      ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();

    }

    // Clearing the flag means that a later pause not caused by back pauses the music again.
    backPressed = false;
    AppConfig.getMusicPlayer().resume();
  }

}
