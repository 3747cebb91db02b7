/*
 * Subclass that runs DownloadActivity's work on the right threads and starts initDownload as soon
 * as the layout exists. Methods that touch views or toasts are posted to handler_, while
 * fetchMapSet runs through BackgroundExecutor so checking and fetching do not block the screen.
 * Each posted runnable calls the super implementation directly; calling the override again would
 * only post another runnable.
 */
package info.tmouse.tmlazor.core;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.googlecode.androidannotations.api.SdkVersionHelper;

import java.util.ArrayList;
import java.util.UUID;

public final class DownloadActivity_ extends DownloadActivity {
  /**
   * Created along with the activity, so it posts to the main thread's queue.
   */
  private Handler handler_ = new Handler();

  @Override
  public void onProgress(final int value) {
    handler_.post(new Runnable() {
      @Override
      public void run() {
        DownloadActivity_.super.onProgress(value);
      }
    });
  }

  @Override
  public void showToast(final String message) {
    handler_.post(new Runnable() {
      @Override
      public void run() {
        DownloadActivity_.super.showToast(message);
      }
    });
  }

  @Override
  public void downloadMaps(final ArrayList mapHeads) {
    handler_.post(new Runnable() {
      @Override
      public void run() {
        DownloadActivity_.super.downloadMaps(mapHeads);
      }
    });
  }

  @Override
  public void fetchMapSet(final UUID uuid, final ProgressListener listener) {
    // The background work calls showToast and downloadMaps, which these overrides send back to the
    // main thread.
    BackgroundExecutor.execute(new Runnable() {
      @Override
      public void run() {
        DownloadActivity_.super.fetchMapSet(uuid, listener);
      }
    });
  }

  @Override
  public void showButtons() {
    handler_.post(new Runnable() {
      @Override
      public void run() {
        DownloadActivity_.super.showButtons();
      }
    });
  }

  @Override
  public void onDownloadComplete(final int result) {
    handler_.post(new Runnable() {
      @Override
      public void run() {
        DownloadActivity_.super.onDownloadComplete(result);
      }
    });
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void setContentView(final int layoutResID) {
    super.setContentView(layoutResID);
    // DownloadActivity.onCreate calls setContentView, so initDownload runs right after inflation,
    // when its views can be found.
    initDownload();
  }

  @Override
  public void setContentView(final View view) {
    super.setContentView(view);
    initDownload();
  }

  @Override
  public void setContentView(final View view,
      final ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    initDownload();
  }

  @Override
  public boolean onKeyDown(final int i, final KeyEvent event) {
    // Before Eclair the platform did not route the back key to onBackPressed, so the first press,
    // with repeat count 0, is forwarded by hand.
    if ((SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR)
        && ((i == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))) {
      onBackPressed();
    }
    return super.onKeyDown(i, event);
  }

}
