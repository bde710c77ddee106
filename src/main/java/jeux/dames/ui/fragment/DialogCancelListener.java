package jeux.dames.ui.fragment;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final BaseGameFragment fragment;

    DialogCancelListener(BaseGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Confirming the quit leaves the game for the setup page.
        fragment.quitToSetupPage();
    }
}
