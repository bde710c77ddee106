// Stand-in for the Android support library's PreferenceFragmentCompat: a support Fragment that
// shows its preference screen through a framework android.preference.PreferenceFragment inside it.
package android.support.v7.preference;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class PreferenceFragmentCompat extends Fragment {
    private final int containerId = View.generateViewId();

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootKey is always null here, whereas the support class passes the root key from the
        // fragment's arguments.
        onCreatePreferences(savedInstanceState, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        layout.setId(containerId);
        return layout;
    }

    public void addPreferencesFromResource(int preferencesResId) {
        Bundle args = new Bundle();
        args.putInt("preferences", preferencesResId);
        Screen screen = new Screen();
        screen.setArguments(args);
        // The commit is asynchronous, so the preferences are not yet inflated when this returns,
        // unlike the support class, which inflates them at once.
        getChildFragmentManager().beginTransaction().add(containerId, screen).commit();
    }

    public static class Screen extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(getArguments().getInt("preferences"));
        }
    }
}
