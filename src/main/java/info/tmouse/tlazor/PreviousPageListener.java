/*
 * Moves the tutorial back one screen on click, wrapping from screen 1 to the last screen, and
 * shows the new screen.
 */
package info.tmouse.tlazor;

import android.view.View;

import info.tmouse.tmlazor.core.util.Log2;

final class PreviousPageListener implements View.OnClickListener {
    final TutorialActivity activity;

    PreviousPageListener( TutorialActivity activity ) {
        this.activity       = activity;
    }

    @Override
    public void onClick(View view) {
        // With 5 screens, 2 goes to 1 and 1 goes to 5.
        this.activity.currentScreen = this.activity.currentScreen > 1 ?
        		this.activity.currentScreen - 1 : this.activity.totalScreens;
        this.activity.showScreen(this.activity.currentScreen);
        Log2.logDebug();
    }
}
