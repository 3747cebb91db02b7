package info.tmouse.tmlazor.core.map;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.googlecode.androidannotations.api.SdkVersionHelper;

public final class MapActivity_ extends MapActivity {

    @Override
	public final void onCreate(Bundle savedBundle) {
		super.onCreate(savedBundle);
	}

    /**
     * Forwards a first back key press to onBackPressed() when the version check reports below 5
     */
    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The back-key forwarding happens only on the first press, not on repeats.
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Runs the inherited saveCurrentMap on a background thread
     */
    @Override
    public final void saveCurrentMap() {
    	// The save is handed to SafeRunnable and is not run directly here.
    	BackgroundExecutor.execute(new SafeRunnable(this));
    }

    /**
     * The work that saveCurrentMap hands to the background: the inherited save.
     */
    final void saveCurrentMapNow() {
        super.saveCurrentMap();
    }

	@Override
	public final void setContentView(final View view, final ViewGroup.LayoutParams params) {
		super.setContentView( view, params );
	}

	@Override
	public final void setContentView(final int layoutResID) {
		super.setContentView( layoutResID );
	}

	@Override
	public final void setContentView(final View view) {
		super.setContentView( view );
	}
}
