/*
 * Non-cancelable, title-less popup that asks the player to rate the app. Its own counter decides
 * when it actually appears, and the two buttons' listeners close it.
 */
package jeux.dames.ui.rating;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import jeux.dames.R;
import jeux.dames.util.Prefs;

public class RateDialog extends Dialog {

	public RateDialog(Context context) {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.popup_playstore);
		// With this off, the back key and outside taps cannot dismiss it, so only the buttons
		// close it.
		setCancelable(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        findViewById(R.id.ok)
                .setOnClickListener(
                        new RateYesListener(
                                this, context));

		findViewById(R.id.no)
                .setOnClickListener(
                        new RateNoListener(
                                this, context));

	}

    @Override
    public void show() {
        // Once "rated" exceeds 3, the counter stops advancing and the popup never shows again.
        if (Prefs.getInt(getContext(), "rated") <=3 ) {

            int currentRate = Prefs.getInt(getContext(), "rate");

            // Only every third request past the sixth actually shows the popup
            if ( currentRate>6 &&  (currentRate % 3 == 0) ) {
                super.show();
            }

            // Incremented on every call, whether or not the popup appeared.
            Prefs.putInt(getContext(), "rate", currentRate + 1);
        }
    }
}
