package jeux.dames.ui.fragment;

import android.content.DialogInterface;

import com.google.android.gms.analytics.HitBuilders;

class QuitListener implements DialogInterface.OnClickListener {
    final BaseGameFragment fragment;

    QuitListener(BaseGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        fragment.tracker.send(new HitBuilders.EventBuilder().setCategory("InGame").setAction("QuitGame").setLabel("QuitGame").build());
        // The dialog is dismissed and the setup page opens for the next game.
        dialog.dismiss();
        fragment.quitToSetupPage();
    }
}
