/*
 * Initializes the gaming SDK on its own thread, passing the launcher's configured values and a
 * delegate that refers back to this thread.
 */
package info.tmouse.tmlazor.core.util;

import android.os.Looper;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintSettings;

/**
 * Thread that initializes OpenFeint with its own looper
 * Usage : new OpenFeintThread().start();
 */
final class OpenFeintThread extends Thread {
    public final void run() {
        // Gives this thread a message queue, so handlers the SDK creates here have a looper to
        // post to.
        Looper.prepare();
        OpenFeintSettings oSettings = new OpenFeintSettings(OpenFeintLauncher.gameName, OpenFeintLauncher.productKey,
                              OpenFeintLauncher.productSecret, OpenFeintLauncher.appId);
        OpenFeint.initialize(AppConfig.appContext, oSettings, new OpenFeintCallback(this) );
        // Blocks and processes messages, so the thread stays alive after initialize returns.
        Looper.loop();
    }
}
