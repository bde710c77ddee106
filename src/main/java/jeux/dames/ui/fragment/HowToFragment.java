package jeux.dames.ui.fragment;

/**
 * Instruction page; it hides the top banner and goes home on back.
 */
public class HowToFragment extends BaseFragment {
    @Override
    public void onReady() {
    }

    @Override
    public void onShow() {
        getMainControler().hideTopBanner();
    }

    @Override
    public void onBack() {
        super.onBack();
    }
}
