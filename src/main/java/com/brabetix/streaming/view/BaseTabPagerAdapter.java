/*
 * Supplies tab fragments to a ViewPager. Subclasses build each page in createFragment. getItem
 * then puts one Bundle, shareState, into every fragment it creates, under shareKey, so all pages
 * see the same state, which starts with currentPosKey set to 0. instantiateItem records each live
 * fragment in a SparseArray keyed by position, and destroyItem removes it. As a result,
 * getFragment returns a fragment only while that page is instantiated, and null otherwise.
 */
package com.brabetix.streaming.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class BaseTabPagerAdapter extends FragmentStatePagerAdapter
{

	public BaseTabPagerAdapter(Context context, FragmentManager fragmentmanager)
	{
        super(fragmentmanager);
        this.context = context;
        // Seeds the shared bundle before any fragment is created, so getItem has a non-null bundle
        // to attach.
        if(shareState == null)
        {
            shareState = new Bundle();
            shareState.putInt(currentPosKey, 0);
        }
        this.fragmentManager = fragmentmanager;
        (new StringBuilder("tabchange isShowStateChange initialCurrentSubTab[")).append(shareState.getInt(currentPosKey)).append("]");
	}

	public abstract Fragment createFragment(int i);

	public final Fragment getFragment(int i)
	{
		return (Fragment)fragments.get(i);
	}

	@Override
	public void destroyItem(ViewGroup viewgroup, int i, Object obj)
	{
        // The entry is removed before the base class saves and detaches the fragment, so
        // getFragment no longer hands out a page that is being torn down.
        fragments.remove(i);
        super.destroyItem(viewgroup, i, obj);
	}

	@Override
	public abstract int getCount();

	@Override
	public Fragment getItem(int i)
	{
		Fragment fragment = createFragment(i);
		// Any arguments that createFragment already set are kept, and the shared bundle is only
		// added alongside them.
		if(fragment.getArguments() != null)
			fragment.getArguments().putParcelable(shareKey, shareState);
		else
		{
			Bundle bundle = new Bundle();
			bundle.putParcelable(shareKey, shareState);
			fragment.setArguments(bundle);
		}
		(new StringBuilder("tabchange isShowStateChange setShare[")).append(((Bundle)fragment.getArguments().getParcelable(shareKey)).getInt(currentPosKey)).append("]");
		return fragment;
	}

	@Override
	public Object instantiateItem(ViewGroup viewgroup, int i)
	{
		// The base class can return a fragment it already holds instead of calling getItem, so
		// recording the fragment here covers both paths.
		Fragment fragment = (Fragment)super.instantiateItem(viewgroup, i);
        fragments.put(i, fragment);
		return fragment;
	}

	protected Context context;
	protected FragmentManager fragmentManager;
	SparseArray<Fragment> fragments = new SparseArray<>();
	public static String shareKey = "shareAdapter";
	public static String currentPosKey = "currentPos";
	/**
	 * One instance per adapter, and the same Bundle object is placed in each fragment's arguments,
	 * so a currentPosKey change made through one fragment is seen by the others.
	 */
	public Bundle shareState;

}
