/*
 * Shows either the local map sets or, when the intent carries the online extra, the map sets
 * offered by the map server. The local path fills mapSets from MapManager at once, builds the list
 * and offers a button that opens this screen again in online mode. The online path asks the map
 * server for the sets, with this activity as ProgressListener, and builds the list in
 * onDownloadComplete. onResume refreshes the adapter, and backPressed decides whether onPause
 * pauses the music.
 */
package info.tmouse.tmlazor.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import info.tmouse.tmlazor.core.map.MapManager;
import info.tmouse.tmlazor.core.util.AppConfig;
import info.tmouse.tmlazor.core.util.Log2;

import java.util.ArrayList;

public class MapSetsListActivity extends Activity implements ProgressListener {

  /**
   * Boxed. onCreate sets it on both paths and onResume unboxes it, so it must not be read before
   * onCreate.
   */
  Boolean online;
  private final int layoutId = LayoutIds.activity_mapsets_list;
  final int itemLayoutId = LayoutIds.mapsets_list_row;
  private final int listViewId = ViewIds.mapset_list;
  final int nameViewId = ViewIds.mapset_list_row_text;

  /**
   * Download progress is not shown; only completion is handled.
   */
  @Override
  public final void onProgress(int percent) {
  }

  /**
   * Stays null until setupList runs, which on the online path waits for the download to finish.
   */
  ListView listView = null;
  ArrayList mapSets = null;

  void setupList() {
    listView = (ListView) findViewById(listViewId);

    if (listView == null) {
      Log2.logError();
    } else {
      registerForContextMenu(listView);
      listView.setCacheColorHint(Color.TRANSPARENT);

      MapSetsListAdapter adapter = new MapSetsListAdapter(this);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(new MapSetItemClickListener(this));
    }
  }

  @Override
  public final void onDownloadComplete(int result) {
    Log2.logDebug();

    // A null result means the download failed; the list is then never built and listView stays
    // null.
    mapSets = MapServer.getMapSets();
    if (mapSets != null) {
      ((TextView) findViewById(ViewIds.title_text)).setText(getString(StringIds.online_mapsets_loaded));
      setupList();
    } else {
      ((TextView) findViewById(ViewIds.title_text)).setText(getString(StringIds.online_mapsets_failed));
    }

  }

  /**
   * Called when the activity is first created.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // requestWindowFeature has to come before setContentView, or Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(layoutId);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

    if (AppConfig.primaryTypeface != null) {
      ((TextView) findViewById(ViewIds.title_text))
          .setTypeface(AppConfig.primaryTypeface);
    }
    final Intent intent = getIntent();

    // Only the presence of the extra is checked; the button below sets it to "true", but any value
    // switches to online mode.
    final boolean online = (intent
        .getStringExtra("tlaser.INTENT_USE_ONLINE_MAPSETS") != null);

    if (online) {
      Log2.logVerbose();
      this.online = true;

      TextView status = (TextView) findViewById(ViewIds.title_text);
      status.setText(getString(StringIds.loading_online_mapsets));

      Log2.logVerbose();
      // The result arrives through onDownloadComplete, which builds the list.
      AppConfig.getMapServer().downloadMapSets(this);

    } else {
      Log2.logVerbose();
      this.online = false;
      mapSets = MapManager.getMapSets();
      ((TextView) findViewById(ViewIds.title_text)).setText(getString(StringIds.local_mapsets));
      setupList();
      final View onlineButton = findViewById(ViewIds.online_mapsets_button);
      onlineButton.setVisibility(View.VISIBLE);
      onlineButton.setOnClickListener(new View.OnClickListener() {

        public void onClick(final View v) {
          // Opens MapSetsListActivity_ on top of the local list.
          startActivity(new Intent(AppConfig.appContext, MapSetsListActivity_.class)
              .putExtra("tlaser.INTENT_USE_ONLINE_MAPSETS", "true"));
        }
      });
      // The message of the day is fetched once a run, when the local list first shows.
      if (!AppConfig.newsShown) {
        AppConfig.newsShown = true;
        AppConfig.getMapServer().downloadMotd(this);
      }
    }

  }

  boolean backPressed = false;

  @Override
  public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      backPressed = true;
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (!backPressed) {
      AppConfig.getMusicPlayer().pause();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    Log2.logVerboseTrace();

    // Until an online download completes, listView is null and nothing is refreshed.
    if (listView != null) {
      Log2.logVerboseTrace();
      // A download invalidates the local cache; reloading it refills the list the adapter holds.
      if (!online) {
        MapManager.getMapSets();
      }
      ((BaseAdapter) listView.getAdapter()).notifyDataSetInvalidated();
      ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
      listView.invalidate();

    }

    backPressed = false;
    AppConfig.getMusicPlayer().resume();

  }

  @Override
  public void onConfigurationChanged(final Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    Log2.logVerbose();
  }

  @Override
  public boolean onContextItemSelected(final MenuItem item) {
    return super.onContextItemSelected(item);

  }

  @Override
  public void onCreateContextMenu(final ContextMenu menu, final View view,
      final ContextMenu.ContextMenuInfo menuInfo) {

    super.onCreateContextMenu(menu, view, menuInfo);
  }

}
