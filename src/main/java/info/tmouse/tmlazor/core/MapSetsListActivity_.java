/*
 * Subclass launched by the online map sets button; its onCreate and setContentView overrides only
 * pass through to MapSetsListActivity. The one added behaviour is in onKeyDown, which forwards the
 * first back press to onBackPressed on platforms older than Eclair.
 */
package info.tmouse.tmlazor.core;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.googlecode.androidannotations.api.SdkVersionHelper;

public final class MapSetsListActivity_ extends MapSetsListActivity {
  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void setContentView(final int layoutResID) {
    super.setContentView(layoutResID);
  }

  @Override
  public void setContentView(final View view) {
    super.setContentView(view);
  }

  @Override
  public void setContentView(final View view,
      final ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
  }

  @Override
  public boolean onKeyDown(final int i, final KeyEvent event) {
    if ((SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR)
        && ((i == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))) {
      onBackPressed();
    }
    return super.onKeyDown(i, event);
  }

}
