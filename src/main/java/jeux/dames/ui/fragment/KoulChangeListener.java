/*
 * Turning koul on forces the neffakh switcher off, so the two rules are not both chosen by the
 * user; turning koul off leaves neffakh unchanged.
 */
package jeux.dames.ui.fragment;

import jeux.dames.ui.view.OnValueChangeListener;
import jeux.dames.ui.view.SwitcherView;

class KoulChangeListener implements OnValueChangeListener {
    final SetupGameFragment fragment;

    KoulChangeListener(SetupGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(SwitcherView switcherView) {
        if (switcherView.getBooleanValue()) {
            fragment.neffakhSwitcher.setValue(false);
        }
    }
}
