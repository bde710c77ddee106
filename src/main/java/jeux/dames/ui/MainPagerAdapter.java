/*
 * Feeds the controller's page list to the pager. The count is the list size, and each page
 * fragment gets a "layout" argument read from pageLayouts at the same position before it is
 * returned.
 */
package jeux.dames.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MainPagerAdapter extends FragmentPagerAdapter {

	final MainControler controller;

	public MainPagerAdapter(MainControler controller, FragmentManager fm) {
		super(fm);
		this.controller = controller;
	}
	@Override
	public int getCount(){
		return this.controller.pages.size();
	}
	@Override
	public Fragment getItem(int position) {
		Bundle bundle = new Bundle();
		bundle.putInt("layout",MainControler.pageLayouts[position]);
		Fragment fragment = (Fragment) this.controller.pages.get(position);
		fragment.setArguments(bundle);
		return fragment;
	}

}
