/*
 * Base for a fragment that hosts a pager: a subclass supplies the layout, pager id, adapter, an
 * optional tab layout id and color keys, and onViewCreated wires the adapter into the ViewPager
 * and, when requested, a StreamingSlidingTabLayout onto it. Lifecycle callbacks and visibility
 * hints are funneled into resumeSelf and leaveSelf. These pass on to resumeFragment and
 * leaveFragment only on a real change of visibility, and those in turn resume or pause the
 * StreamingSubTabFragment pages currently visible to the user. When a swipe settles while this
 * fragment is visible, the visible pages are resumed again.
 */
package com.brabetix.streaming.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.brabetix.streaming.util.ThemeColors;

public abstract class StreamingMainTabFragment extends Fragment {
    public ViewPager viewPager;
    int scrollState = 0;
    /**
     * -1 means neither resumed nor left yet, 0 left, 1 resumed; both transitions are allowed from
     * -1, so the first resume or leave always runs.
     */
    int visibilityState = -1;

    BaseTabPagerAdapter adapter;

    public StreamingMainTabFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        new StringBuilder("StreamingMainTabFragment onCreateView ").append(getLayoutId());
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        logTag();
        super.onDestroyView();
        // Clears the views injected in onCreateView so the fragment holds no references into the
        // destroyed hierarchy.
        ButterKnife.reset(this);
    }

    @Override
    public void onPause() {
        logTag();
        leaveSelf();
        super.onPause();
    }

    @Override
    public void onResume() {
        logTag();
        super.onResume();
        // A fragment that is resumed but hidden in its parent pager does not resume its pages;
        // that happens later through setUserVisibleHint(true).
        if (this.getUserVisibleHint()) {
            resumeSelf();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        logTag();
        if (isVisibleToUser) {
            resumeSelf();
        } else {
            leaveSelf();
        }
    }

    private void resumeSelf() {
        // For example, if onResume and setUserVisibleHint(true) both arrive for a visible
        // fragment, the pages resume only once, because the first call sets the state to 1.
        if (visibilityState == 0 || visibilityState == -1) {
            resumeFragment();
            this.visibilityState = 1;
        }
    }

    private void leaveSelf() {
        if (this.visibilityState == 1 || this.visibilityState == -1) {
            leaveFragment();
            this.visibilityState = 0;
        }
    }

    public void leaveFragment(){
        final long begin = System.currentTimeMillis();
        // The adapter is null until onViewCreated, so a visibility hint arriving earlier only
        // updates visibilityState.
        if(this.adapter != null){
            for(int i = 0 ; i < this.adapter.getCount() ; i++){
                if(this.adapter.getFragment(i) instanceof StreamingSubTabFragment){
                    StreamingSubTabFragment f = (StreamingSubTabFragment)this.adapter.getFragment(i);
                    // Only pages whose own visibility hint is set are paused; hidden pages are
                    // left alone.
                    if(f.getUserVisibleHint()){
                        f.doPauseFragment();
                    }
                }
            }
        }
        logTag();
        new StringBuilder("CCC doLeaveFragment [").append(System.currentTimeMillis() - begin).append("]");
    }

    public void resumeFragment(){
        final long begin = System.currentTimeMillis();
        if(this.adapter != null){
            for(int i = 0 ; i < this.adapter.getCount() ; i++){

                if(this.adapter.getFragment(i) instanceof StreamingSubTabFragment){
                    StreamingSubTabFragment f = (StreamingSubTabFragment)this.adapter.getFragment(i);
                    if(f.getUserVisibleHint()){
                        f.doResumeCheck();
                    }
                }
            }
        }
        logTag();
        new StringBuilder("CCC doResumeFragment [").append(System.currentTimeMillis() - begin).append("]");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        viewPager = (ViewPager) ButterKnife.findById(view, getViewPagerId());
        adapter = createAdapter();
        // The adapter must be set before setViewPager below, which builds one tab per adapter
        // page.
        viewPager.setAdapter(adapter);
        try {
            viewPager.setOffscreenPageLimit(getOffscreenPageLimit());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A negative id means the layout has no tab bar, and then no page listener is installed.
        if (getTabLayoutId() >= 0) {
            StreamingSlidingTabLayout tabLayout = ButterKnife.findById(view, getTabLayoutId());
            tabLayout.setSelectedIndicatorColors(getIndicatorColors());
            tabLayout.setTextSelectedColors(getTextSelectedColors());
            tabLayout.setTextUnselectColors(getTextUnselectedColors());
            tabLayout.setViewPager(viewPager);

            tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {

                }

                @Override
                public void onPageSelected(int i) {
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    scrollState = i;
                    // State 0 is ViewPager's idle state; this calls resumeFragment directly,
                    // bypassing visibilityState, so the visible page gets its resume check after
                    // every settled swipe.
                    if (getUserVisibleHint() && scrollState == 0) {
                        resumeFragment();
                    }
                }
            });
        }
    }

    public final void setCurrentTab(int tab, boolean isLastTabShown) {
        // The second argument is passed on as ViewPager's smooth-scroll flag.
        viewPager.setCurrentItem(tab, isLastTabShown);
    }

    public int getOffscreenPageLimit() {
        return 4;
    }

    public final String logTag() {
        return getClass().getName() + "[" + getId() + "]";
    }

    public abstract int getLayoutId();

    public abstract int getViewPagerId();

    public abstract BaseTabPagerAdapter createAdapter();

    public abstract int getTabLayoutId();

    public abstract String[] getIndicatorColors();

    public String[] getTextSelectedColors() {
        return ThemeColors.topMenuTextHilightColors();
    }

    public String[] getTextUnselectedColors() {
        return ThemeColors.topMenuTextColors();
    }

}
