/*
 * Test helpers that drive the app under Robolectric. start resolves the launcher activity from the
 * package manager, runs it, advances the main looper five seconds and builds MainControler from
 * the intent the splash started. The other helpers find the pager's current page, its fragment or
 * a view in it, tap views, and move the main looper's clock.
 */
package jeux.dames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import jeux.dames.ui.MainControler;

/**
 * Starts the app as a launcher does: the manifest's launcher activity, the splash, until it starts
 * MainControler.
 */
public class App {

    public static MainControler start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("jeux.dames");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // The class name comes from the manifest's launcher entry, so the splash is found without
        // naming its class.
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(type, main).setup().get();
        // Five seconds of main-looper time let the splash's posted steps run before its started
        // intent is read.
        idle(5);
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (!next.getComponent().getClassName().equals(MainControler.class.getName())) {
            throw new AssertionError("the splash started " + next);
        }
        // The new activity is built from the very intent the splash sent, extras included.
        return Robolectric.buildActivity(MainControler.class, next).setup().get();
    }

    /**
     * The fragment of the page that the pager shows.
     */
    @SuppressWarnings("unchecked")
    public static <T> T page(MainControler main) {
        ViewPager pager = main.findViewById(R.id.pager);
        // The pager's child at the current index is taken as the shown page; the fragment whose
        // root view sits directly in it is returned, or null when none does.
        View page = pager.getChildAt(pager.getCurrentItem());
        for (Fragment fragment : main.getFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.getView().getParent() == page) {
                return (T) fragment;
            }
        }
        return null;
    }

    public static int pageIndex(MainControler main) {
        return ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem();
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T view(MainControler main, int id) {
        ViewPager pager = main.findViewById(R.id.pager);
        return (T) pager.getChildAt(pager.getCurrentItem()).findViewById(id);
    }

    /**
     * Taps a view of the page that the pager shows, and lets the app's delayed steps run.
     */
    public static void tap(MainControler main, int id) {
        view(main, id).performClick();
        idle(0.4);
    }

    public static void idle(double seconds) {
        // Only the main looper's clock moves, so other threads are not waited for; 0.4 s becomes
        // 400 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }
}
