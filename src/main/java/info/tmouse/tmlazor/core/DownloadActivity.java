/*
 * Screen that downloads the maps of the one map set named in the launching intent. initDownload
 * reads the intent, prepares the views and calls fetchMapSet. fetchMapSet checks the set, fetches
 * its map headers and hands them to the map server, with this activity as ProgressListener.
 * onProgress fills the bar, and onDownloadComplete hides the spinner, shows the buttons and the
 * downloaded count. The back key and both buttons set backPressed, so onPause leaves the music
 * playing when the user leaves that way.
 */
package info.tmouse.tmlazor.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import info.tmouse.tmlazor.core.map.MapHead;
import info.tmouse.tmlazor.core.map.MapManager;
import info.tmouse.tmlazor.core.map.MapSet;
import info.tmouse.tmlazor.core.util.AppConfig;
import info.tmouse.tmlazor.core.util.Log2;

import java.util.ArrayList;
import java.util.UUID;

@SuppressWarnings({ "unchecked" })
public class DownloadActivity extends Activity implements ProgressListener {

  UUID mapSetUuid = null;

  // The content view must already be set, since every view is looked up with findViewById. A
  // malformed UUID extra makes UUID.fromString throw; the catch then shows an error toast and
  // closes the screen.
  final void initDownload() {
    Log2.logVerboseTrace();
    try {

      final Intent intent = getIntent();
      final String uuid = intent.getStringExtra("tlaser.MAPSET_UUID");
      final String mapSetName = intent.getStringExtra("tlaser.MAPSET_NAME");

      if (AppConfig.primaryTypeface != null) {
        ((TextView) findViewById(ViewIds.title_text))
            .setTypeface(AppConfig.primaryTypeface);
      }
      if (AppConfig.primaryTypeface != null) {
        ((TextView) findViewById(ViewIds.mapset_name_text))
            .setTypeface(AppConfig.primaryTypeface);
      }

      final ProgressBar pb = (ProgressBar) findViewById(ViewIds.download_progress);
      // With a maximum of 100, values passed to onProgress are read as percentages.
      pb.setMax(100);

      if (uuid != null) {
        mapSetUuid = UUID.fromString(uuid);
      }
      // Without the extra, mapSetUuid stays null; the error text is shown and no download starts.
      if (mapSetUuid == null) {
        ((TextView) findViewById(ViewIds.mapset_name_text))
            .setText(getString(StringIds.error_mapset_missing));
        Log2.logError();
      } else {
        ((TextView) findViewById(ViewIds.mapset_name_text)).setText(mapSetName);
        ((ProgressBar) findViewById(ViewIds.download_spinner)).setVisibility(View.VISIBLE);

        final Button back = (Button) findViewById(ViewIds.back_button);
        final Button bg = (Button) findViewById(ViewIds.background_button);

        back.setOnClickListener(new OnClickListener() {

          // Both buttons close the screen; setting backPressed first stops onPause from pausing
          // the music on the way out.
          public void onClick(final View v) {
            showToast("Canceling download");
            backPressed = true;
            DownloadActivity.this.finish();
          }
        });
        bg.setOnClickListener(new OnClickListener() {

          public void onClick(final View v) {
            showToast("Sending to background downloading");
            backPressed = true;
            DownloadActivity.this.finish();
          }
        });
        fetchMapSet(mapSetUuid, this);
      }
    } catch (final Exception e) {
      Log2.logError();
      AppConfig.showToastResource(StringIds.error_download_init);
      finish();
    }
  }

  public void onProgress(final int value) {
    final ProgressBar pb = (ProgressBar) findViewById(ViewIds.download_progress);
    pb.setProgress(value);
    pb.invalidate();
  }

  void showToast(final String message) {
    AppConfig.showToast(message);
  }

  void downloadMaps(ArrayList mapHeads) {
    // toArray with an empty MapHead array returns a new MapHead array sized to the list, so the
    // cast holds when every element is a MapHead.
    MapHead[] mapHeadArray = new MapHead[0];
    mapHeadArray = (MapHead[]) mapHeads.toArray(mapHeadArray);
    AppConfig.getMapServer().processMapHeaders(mapHeadArray, this);
    showToast(AppConfig.appContext.getString(StringIds.downloading_maps));

  }

  // When ensureMapSet fails, nothing is downloaded; when the header list is empty, the method only
  // shows a toast.
  public void fetchMapSet(final UUID uuid, final ProgressListener listener) {
    Log2.logWarn();

    final MapSet mapSet = MapServer.findMapSet(uuid);

    final String msg = "Checking if MapSet UUID is present locally. MapSet="
        + mapSet.getName();
    Log2.logWarn();

    boolean ok = MapServer.ensureMapSet(uuid);
    if (ok) {

      Log2.logWarn();

      final ArrayList maps = MapServer.fetchMapHeaders(uuid);
      if (maps.isEmpty()) {
        showToast(AppConfig.appContext.getString(StringIds.no_maps_available));
      } else {
        downloadMaps(maps);
      }
    }
  }

  // Replaces the progress bar with the two buttons once downloading has finished.
  public void showButtons() {
    final ProgressBar pb = (ProgressBar) findViewById(ViewIds.download_progress);
    ((Button) findViewById(ViewIds.background_button)).setVisibility(View.VISIBLE);
    ((Button) findViewById(ViewIds.back_button)).setVisibility(View.VISIBLE);
    pb.setVisibility(View.GONE);

  }

  public void onDownloadComplete(int result) {
    Log2.logInfo();

    showButtons();

    ((ProgressBar) findViewById(ViewIds.download_spinner)).setVisibility(View.GONE);
    ((TextView) findViewById(ViewIds.title_text)).setText(String.format(getString(StringIds.download_done)));

    AppConfig.showToast(String.format(getString(StringIds.downloaded_count), result));
    
    // The downloaded set must show in the local lists.
    MapManager.invalidateCache();
  }

  @Override
  public void onConfigurationChanged(final Configuration newConfig) {

    Log2.logVerboseTrace();
    super.onConfigurationChanged(newConfig);
  }

  // Set by the back key or by either button so that onPause keeps the music playing; nothing in
  // this class clears it again.
  boolean backPressed = false;

  @Override
  public void onCreate(final Bundle b) {
    Log2.logVerboseTrace();
    super.onCreate(b);
    setContentView(LayoutIds.activity_download);
  }

  @Override
  public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    Log2.logVerboseTrace();
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      backPressed = true;
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause() {
    Log2.logVerboseTrace();
    super.onPause();

    if (!backPressed) {
      AppConfig.getMusicPlayer().pause();
    }
  }

  @Override
  protected void onResume() {
    Log2.logVerboseTrace();
    super.onResume();

  }

}
