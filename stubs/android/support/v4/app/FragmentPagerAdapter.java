// Stand-in for the Android support library's FragmentPagerAdapter: each page's fragment is added
// once, through the framework's fragment manager, into the container that the pager gives it.
package android.support.v4.app;

import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {
    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract int getCount();

    public abstract Fragment getItem(int position);

    public void instantiateItem(ViewGroup container, int position) {
        // Commits at once; the library commits in finishUpdate.
        fragmentManager.manager.beginTransaction().add(container.getId(), getItem(position)).commitNow();
    }
}
