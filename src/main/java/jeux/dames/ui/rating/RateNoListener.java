/*
 * Click handler for the rating popup's decline button. It closes the dialog and sends a
 * "RATE"/"No" analytics event through the host activity's tracker.
 */
package jeux.dames.ui.rating;

import android.content.Context;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

import jeux.dames.ui.MainControler;

class RateNoListener implements View.OnClickListener {

    private final RateDialog dialog;
    private final Context context;

    RateNoListener(RateDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ((MainControler) context).tracker.send(new HitBuilders.EventBuilder().setCategory("RATE").setAction("No").setLabel("No").build());
    }
}
