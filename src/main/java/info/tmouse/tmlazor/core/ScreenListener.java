package info.tmouse.tmlazor.core;

import android.app.Activity;

/**
 * Opens the tutorial screens.
 * @see info.tmouse.tmlazor.core.util.AppConfig#setScreenListener(ScreenListener)
 */
public interface ScreenListener {
    public void launchTutorial(Activity source);

    public void launchTutorialAt(Activity source, int at);
}
