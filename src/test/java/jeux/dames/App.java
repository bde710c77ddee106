package jeux.dames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import jeux.dames.ui.MainControler;

/**
 * Starts the app as a launcher does: the manifest's launcher activity, the splash, until it starts
 * MainControler.
 */
public class App {

    public static Activity launcher() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("jeux.dames");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, main).setup().get();
    }

    public static MainControler start() throws Exception {
        Activity splash = launcher();
        idle(5);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainControler.class, next).setup().get();
    }

    public static void idle(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }
}
