/*
 * Hosts the main app screen: a pager of six pages (home, two game screens, setup, how-to,
 * settings) that is switched from code without animation, plus a banner ad and an analytics
 * tracker shared by every page. onCreate builds the page list, gives each page the tracker,
 * attaches the adapter and keeps every page created off screen. Each show method looks up its
 * page's index in that list and sets the matching background. Back presses and page selection are
 * forwarded to the page in view.
 */
package jeux.dames.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import jeux.dames.R;
import jeux.dames.manager.GameManager;
import jeux.dames.manager.PlayerType;
import jeux.dames.manager.SoundManager;
import jeux.dames.manager.ThemeManager;
import jeux.dames.ui.fragment.GameVsOppPlayerFragment;
import jeux.dames.ui.fragment.GameVsRobotFragment;
import jeux.dames.ui.fragment.HomeFragment;
import jeux.dames.ui.fragment.HowToFragment;
import jeux.dames.ui.fragment.ScreenCallback;
import jeux.dames.ui.fragment.SettingsFragment;
import jeux.dames.ui.fragment.SetupGameFragment;
import jeux.dames.ui.rating.RateDialog;
import jeux.dames.util.Callbacks;

@SuppressLint("ClickableViewAccessibility")
public class MainControler extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, Callbacks {

	public Tracker tracker;

	/**
	 * Creates the tracker on the first call from the track_id string resource and returns that
	 * same instance afterwards; it is synchronized so two threads cannot each create one.
	 */
	synchronized public Tracker getTracker() {
		if (tracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			tracker = analytics.newTracker(getString(R.string.track_id));
		}

		return tracker;
	}

	private ViewPager pager;
	View topBannerAd;
	/**
	 * Layout for each page, in the order pages are added in onCreate. The adapter hands entry i to
	 * page i, so the two orders must match; the two game screens share one layout.
	 */
	static final int[] pageLayouts = { R.layout.frgmnt_home,
			R.layout.frgmnt_game, R.layout.frgmnt_game,
			R.layout.frgmnt_setup_game, R.layout.frgmnt_how_to_play_1, R.xml.settings };

	private ScreenCallback homeFragment = new HomeFragment();
	private ScreenCallback oppPlayerFragment = new GameVsOppPlayerFragment();
	private ScreenCallback robotFragment = new GameVsRobotFragment();
	private ScreenCallback setupFragment = new SetupGameFragment();
	private ScreenCallback howToFragment = new HowToFragment();
	private ScreenCallback settingsFragment = new SettingsFragment();
	List<ScreenCallback> pages = new ArrayList<ScreenCallback>();
	private View mainContent;

	public void hideTopBanner() {
		this.topBannerAd.setVisibility(View.GONE);
	}

	public void showSetupPage() {
		this.mainContent.setBackgroundResource(R.drawable.bg_wood);
		pager.setCurrentItem(pages.indexOf(setupFragment), false);
	}

	/**
	 * Both the AI and the Kabour game types use the robot screen. Any other type leaves the pager
	 * where it is, though the background has already changed.
	 */
	public void showGamePage() {
		this.mainContent.setBackgroundResource(R.drawable.bg);
		PlayerType gameType = GameManager.getInstance().getPlayerType();
		if (gameType == PlayerType.AI || gameType == PlayerType.Kabour) {
			pager.setCurrentItem(pages.indexOf(robotFragment), false);
		} else if (gameType == PlayerType.OppPlayer) {
			pager.setCurrentItem(pages.indexOf(oppPlayerFragment), false);
		}
	}

	public void showHomePage() {
		this.mainContent.setBackgroundResource(R.drawable.bg_wood);
		pager.setCurrentItem(pages.indexOf(homeFragment), false);
	}

	/**
	 * Only moves the pager to the how-to page; the background is left as it is.
	 */
	public void resetPages() {
		pager.setCurrentItem(pages.indexOf(howToFragment), false);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Unlike the home and setup pages, this leaves the current background unchanged.
	 */
	public void showSettingsPage() {
		pager.setCurrentItem(pages.indexOf(settingsFragment), false);
	}

	public void onCreate(Bundle savedInstanceState) {
		// The window feature is requested before the content view is set, since the request must
		// come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		setContentView(R.layout.controller_main);
		// initialize the Theme Manager
		ThemeManager.getInstance(this);
		// Creates the sound manager with this activity as its context, in the same way as the
		// theme manager above.
		SoundManager.getInstance(this);

		// This order sets each page's pager index and must match pageLayouts: 0 home, 1 versus
		// player, 2 versus robot, 3 setup, 4 how-to, 5 settings.
		pages.add(homeFragment);
		pages.add(oppPlayerFragment);
		pages.add(robotFragment);
		pages.add(setupFragment);
		pages.add(howToFragment);
		pages.add(settingsFragment);
		// The tracker is created before the loop so every page receives the same instance.
		this.getTracker();
		for (int i = 0; i < this.pages.size(); i++) {
			this.pages.get(i).setTracker(this.tracker);
		}

		pager = (ViewPager) this.findViewById(R.id.pager);
		pager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
		// The limit equals the page count, so all six pages stay created and keep their state
		// while not shown.
		pager.setOffscreenPageLimit(this.pages.size());
		pager.addOnPageChangeListener(this);

		this.topBannerAd = findViewById(R.id.top_banner_ad);
		// Hidden until the ad listener reports a loaded ad.
		this.topBannerAd.setVisibility(View.GONE);
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new MainAdListener(this));
		// The show methods set this view's background, so they need onCreate to have finished
		// first.
		this.mainContent = findViewById(R.id.main_content);
	}

	public boolean onKeyDown(int key, KeyEvent event) {
		// The menu key is consumed and does nothing; every other key goes to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(key, event);
	}

	public void onPageSelected(int position) {
		// Calls onShow on the page at the pager's current item.
		pages.get(this.pager.getCurrentItem()).onShow();
	}

	@Override
	public void onBackPressed() {
		// The current page decides what back does; the default handling, which would close the
		// activity, is never called here.
		pages.get(this.pager.getCurrentItem()).onBack();
	}

	public void onPageScrollStateChanged(int state) {

	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Builds and shows a new rating dialog on each call.
	 */
	public void showDialog() {
		RateDialog rateDialog = new RateDialog(this);
		rateDialog.show();
	}
}
