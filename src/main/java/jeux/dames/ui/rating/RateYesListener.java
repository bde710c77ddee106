/*
 * Handles a tap on the rate dialog's yes button: it closes the dialog, sends a RATE/Yes analytics
 * event, stores a rated value and opens the app's store page.
 */
package jeux.dames.ui.rating;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

import jeux.dames.ui.MainControler;
import jeux.dames.util.Prefs;

class RateYesListener implements View.OnClickListener {

    private final RateDialog dialog;
    private final Context context;

    RateYesListener(RateDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first; the context is then cast to MainControler for its
        // tracker, so any other context fails with a ClassCastException.
        dialog.dismiss();
        ((MainControler) context).tracker.send(new HitBuilders.EventBuilder().setCategory("RATE").setAction("Yes").setLabel("Yes").build());
        // Above 3, RateDialog.show asks no more.
        Prefs.putInt(context, "rated", 4);
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }
}
