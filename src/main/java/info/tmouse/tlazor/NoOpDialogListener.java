/*
 * A dialog button listener whose click does nothing, so pressing the button only closes the
 * dialog.
 */
package info.tmouse.tlazor;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    final MainMenuHandler mainMenuHandler;

    NoOpDialogListener( MainMenuHandler mainMenuHandler ) {
        this.mainMenuHandler    = mainMenuHandler;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
    }
}
