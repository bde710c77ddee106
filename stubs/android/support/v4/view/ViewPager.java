// Stand-in for the Android support library's ViewPager: every page lives in its own container and
// only the current one is shown; pages change by setCurrentItem, without swiping.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private int currentItem;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            FrameLayout page = new FrameLayout(getContext());
            page.setId(View.generateViewId());
            page.setVisibility(i == currentItem ? VISIBLE : GONE);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            adapter.instantiateItem(page, i);
        }
    }

    /**
     * smoothScroll is ignored. An item outside the pages is not clamped as the real ViewPager
     * does, so getChildAt returns null and this throws. Listeners only get onPageSelected, never
     * the scroll callbacks.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (item == currentItem) {
            return;
        }
        getChildAt(currentItem).setVisibility(GONE);
        getChildAt(item).setVisibility(VISIBLE);
        currentItem = item;
        for (OnPageChangeListener listener : listeners) {
            listener.onPageSelected(item);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    // Every page is kept alive anyway.
    public void setOffscreenPageLimit(int limit) {
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }
}
