/*
 * Turning neffakh on forces the koul switcher off, so the two rules are not both chosen by the
 * user; turning neffakh off leaves koul unchanged.
 */
package jeux.dames.ui.fragment;

import jeux.dames.ui.view.OnValueChangeListener;
import jeux.dames.ui.view.SwitcherView;

class NeffakhChangeListener implements OnValueChangeListener {
    final SetupGameFragment fragment;

    NeffakhChangeListener(SetupGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(SwitcherView switcherView) {
        if (switcherView.getBooleanValue()) {
            fragment.koulSwitcher.setValue(false);
        }
    }
}
