// Stand-in for the Android support library's AppCompatActivity (not served by the registries here):
// the framework's Activity, with its fragment manager under the support name.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

public class AppCompatActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        // This gives a fresh wrapper on each call; the library returns one manager.
        return new FragmentManager(getFragmentManager());
    }
}
