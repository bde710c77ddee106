/*
 * Abstract base for the game's fragments. It inflates the layout whose resource id arrives in the
 * "layout" argument and keeps the root view so later lookups and the show, hide and makeInvisible
 * helpers can act on its children. It treats the hosting activity as the MainControler. Going back
 * shows the home page, then posts a FragmentReadyTask for this fragment 300 ms later.
 */
package jeux.dames.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.Tracker;

import jeux.dames.ui.MainControler;
import jeux.dames.util.Callbacks;

abstract public class BaseFragment extends Fragment implements ScreenCallback, Callbacks {

    protected View rootView;
    protected Tracker tracker;

    /**
     * rootView is only set in onCreateView, so calling this earlier throws a NullPointerException.
     */
    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void setTracker(Tracker tracker) {
        this.tracker = tracker;
    }

    /**
     * GONE also frees the views' layout space, unlike makeInvisible, which keeps it.
     */
    protected void hide(View... views) {
        for (View  view: views) {
            view.setVisibility(View.GONE);
        }
    }

    public MainControler getMainControler() {
        // Throws ClassCastException if the host activity is not a MainControler.
        return (MainControler)getActivity();
    }

    protected void show(View... views) {
        for (View  view: views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBack() {
        getMainControler().showHomePage();
        // The Handler is bound to the calling thread's looper, so the task runs there after the
        // home page switch has been requested.
        new Handler().postDelayed(new FragmentReadyTask(this), 300);
    }

    protected void makeInvisible(View... views) {
        for (View  view: views) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public Context getContext() {
        return getActivity().getBaseContext();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be set with a "layout" int before the view is created, or getArguments
        // returns null here.
        Bundle b = getArguments();
        int layout = b.getInt("layout");
        rootView = inflater.inflate(layout, container, false);

        return rootView;
    }
}
