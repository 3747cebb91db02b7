/*
 * Advances the tutorial by one screen on click, wrapping from the last screen back to screen 1,
 * and shows the new screen.
 */
package info.tmouse.tlazor;

import android.view.View;

import info.tmouse.tmlazor.core.util.Log2;

final class NextPageListener implements View.OnClickListener {
    final TutorialActivity activity;

    NextPageListener(TutorialActivity activity){
        this.activity       = activity;
    }

    @Override
    public void onClick( View view ) {
        // Screens are numbered from 1 to totalScreens. With 5 screens, 4 goes to 5 and 5 goes to
        // 1.
        this.activity.currentScreen = this.activity.currentScreen < this.activity.totalScreens ?
        		this.activity.currentScreen + 1 : 1;

        this.activity.showScreen(this.activity.currentScreen);
        Log2.logDebug();
    }
}
