/*
 * Starts TutorialActivity on behalf of the core's ScreenListener. launchTutorial passes a fixed
 * tutorial id of 1, while launchTutorialAt passes the caller's id and also adds the
 * tlaser.INTENT_TUTORIAL_DISABLE_NEXT_PREV extra.
 */
package info.tmouse.tlazor;

import android.app.Activity;
import android.content.Intent;

import info.tmouse.tmlazor.core.ScreenListener;
import info.tmouse.tmlazor.core.util.AppConfig;

public final class TutorialLauncher implements ScreenListener {

    @Override
	public void launchTutorial(Activity source) {
	    Intent intent = new Intent();
	    intent.setClass(AppConfig.appContext, TutorialActivity.class);
	    intent.putExtra("tlaser.INTENT_TUTORIAL_ID", 1);
	    source.startActivity(intent);
	}
    
    @Override
    public void launchTutorialAt(Activity source, int at) {
        Intent intent = new Intent();
        intent.setClass(AppConfig.appContext, TutorialActivity.class);
        intent.putExtra("tlaser.INTENT_TUTORIAL_ID", at);
        // This extra is set only on this path, with a fixed string value; launchTutorial never
        // sets it.
        intent.putExtra("tlaser.INTENT_TUTORIAL_DISABLE_NEXT_PREV",
                "yes, sure");
        source.startActivity(intent);
    }


}
