/*
 * Closes the tutorial on click by first calling TutorialActivity.dismissTutorial for the activity
 * and then finishing that activity.
 */
package info.tmouse.tlazor;

import android.view.View;

final class CloseTutorialListener implements View.OnClickListener {
    final TutorialActivity activity;

    CloseTutorialListener(TutorialActivity activity) {
        this.activity       = activity;
    }

    @Override
    public void onClick(View view) {
        TutorialActivity.dismissTutorial(this.activity);
        this.activity.finish();
    }
}
