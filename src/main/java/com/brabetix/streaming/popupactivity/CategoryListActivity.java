/*
 * Shows a popup for choosing the active series: a TabHost of category lists, plus a ViewSwitcher
 * that slides to a second list of sub-entries when a category with more entries is tapped. The
 * market flag in SessionState decides which tabs and list sources are built. Picking a leaf entry
 * stores it in SessionState.activeSeries and closes the popup through onBackPressed, which also
 * saves the current tab, both list scroll positions and the open sub-category into
 * SessionState.popupState. The next instance reads that state once in onResume.
 */
package com.brabetix.streaming.popupactivity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.config.EventAction;
import com.brabetix.streaming.config.EventCategory;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.TrackEvent;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.popupactivity.model.PopupInfo;
import com.brabetix.streaming.realtime.adapter.CategoryListAdapter;
import com.brabetix.streaming.realtime.model.CategoryChild;
import com.brabetix.streaming.realtime.model.ListEntry;
import com.brabetix.streaming.realtime.model.ListProvider;
import com.brabetix.streaming.util.ActivityNavigator;
import com.brabetix.streaming.util.text.PressStateTouchListener;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CategoryListActivity extends FragmentActivity {


    @InjectView(R.id.symbol_sel_close_button)
    Button closeButton;
    @InjectView(R.id.viewswitcher)
    ViewSwitcher viewSwitcher;
    @InjectView(R.id.category_next_title)
    TextView subCategoryTitle;
    @InjectView(R.id.category_next_listview)
    ListView subCategoryListview;
    TabHost tabHost;
    String selectedCategoryTitle;
    ListEntry selectedCategory;
    Animation slideOutRightAnimation;
    Animation slideInLeftAnimation;
    Animation slideOutLeftAnimation;
    Animation slideInRightAnimation;
    /**
     * True while the ViewSwitcher shows the sub-category list; it is saved with the popup state so
     * a reopened popup can slide back to that page.
     */
    boolean subCategoryShown;
    /**
     * Guards onResume so the saved popup state is applied only on the first resume of this
     * instance, not again after every pause.
     */
    private boolean popupStateRestored;
    private static final Logger logger = LoggerFactory.getLogger(CategoryListActivity.class);
    /**
     * onCreate sets at most one of these three flags; A is the default and stays set when
     * systemMarket is none of 'A', 'D' or 'E'.
     */
    private boolean isBrokerTypeD = false;
    private boolean isBrokerTypeE = false;
    private boolean isBrokerTypeA = true;

    /**
     * Tab labels for each market; each array lines up index by index with the list sources chosen
     * in setupTabs, so their order matters.
     */
    public static final String[] tabNames = {"Favourite", "SET", "TFEX", "My Port"};
    public static final String[] tabNamesWithoutSet = {"Favourite", "TFEX", "My Port"};
    public static final String[] tabNamesWithoutTfex = {"Favourite", "SET", "My Port"};
    private int tabListScrollPosition, tabListScrollOffset;
    int subListScrollPosition;
    private int subListScrollOffset;
    /**
     * Number of tabs to build; setupTabs sets it to 4 or 3 to match the label array in use.
     */
    private static int tabCount = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        ButterKnife.inject(this);

        slideOutRightAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        slideInLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        slideOutLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        slideInRightAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);

        // Registers this instance with the shared navigator under the category-list key.
        ActivityNavigator.getInstance().activities.put(ActivityNavigator.TYPE_CATEGORY_LIST, this);

        logger.info("BROKER TYPE = " + SessionState.getInstance().systemMarket);
        // Example: systemMarket 'D' sets only isBrokerTypeD, which gives three tabs: Favourite,
        // TFEX and My Port.
        if (SessionState.getInstance().systemMarket == 'A') {
            isBrokerTypeA = true;
            isBrokerTypeE = false;
            isBrokerTypeD = false;
        }
        else if (SessionState.getInstance().systemMarket == 'D') {
            isBrokerTypeA = false;
            isBrokerTypeE = false;
            isBrokerTypeD = true;
        }
        else if (SessionState.getInstance().systemMarket == 'E') {
            isBrokerTypeA = false;
            isBrokerTypeE = true;
            isBrokerTypeD = false;
        }
        // Must run after the flags are set, because it picks the tab names and lists from them.
        this.setupTabs();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        closeButton.setOnTouchListener(new PressStateTouchListener(closeButton));

        // Default slide direction for going back to the tab list; showSubCategories swaps these
        // for the forward slide, and the title click sets them back.
        viewSwitcher.setInAnimation(slideInLeftAnimation);
        viewSwitcher.setOutAnimation(slideOutRightAnimation);
    }

    private void setupTabs() {

        LayoutInflater inflater = getLayoutInflater();
        // Starts from the four-tab set; market D drops SET and market E drops TFEX.
        String[] names = tabNames;
        if (!isBrokerTypeA) {
            //-- Broker Type = D
            if (isBrokerTypeD) {
                names = tabNamesWithoutSet;
            } else if (isBrokerTypeE) {
                names = tabNamesWithoutTfex;
            }
        }

        // This local shadows the static field, so the click listeners below index the names that
        // are actually shown.
        final String[] tabNames = names;
        ArrayList[] tabItems = null;
        final ListProvider listProvider = ListProvider.getInstance();
        // Each entry of the list array holds the data for one tab, in the same order as the names;
        // with 'E' the lists are favourites, active and account, matching Favourite, SET and My
        // Port.
        if (isBrokerTypeA) {
            tabCount = 4;
            tabItems = new ArrayList[]{
                    listProvider.getFavouriteLists(), listProvider.getActiveLists(),
                    listProvider.getFuturesLists(), listProvider.getAccountLists()
            };
        }
        // -- BROKER TYPE = D
        else {
            if (isBrokerTypeD) {
                tabCount = 3;
                tabItems = new ArrayList[]{
                        listProvider.getFavouriteLists(), listProvider.getFuturesLists(),
                        listProvider.getAccountLists()
                };
            }
            // -- BROKER TYPE = E
            else if (isBrokerTypeE) {
                tabCount = 3;
                tabItems = new ArrayList[]{
                        listProvider.getFavouriteLists(), listProvider.getActiveLists(),
                        listProvider.getAccountLists()
                };
            }
        }

        // setup tab host
        tabHost = (TabHost) this.findViewById(android.R.id.tabhost);
        // setup() is required before addTab when the TabHost is found with findViewById rather
        // than hosted by a TabActivity.
        tabHost.setup();

        // add tabs from array

        for (int i = 0; i < tabCount; i++) {

            // Copied to a final local so each anonymous listener keeps its own tab index.
            final int tabPosition = i;

            final CategoryListAdapter adapter = new CategoryListAdapter(this, tabItems[i]);
            LinearLayout tab = (LinearLayout) inflater.inflate(
                    R.layout.activity_category_view, null);
            ListView categoryList = (ListView) tab.findViewById(R.id.category_view_list);


            categoryList.setAdapter(adapter);

            categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Entries flagged more open the sub-category page, titled with this tab's
                    // label; any other entry is picked directly.
                    if (adapter.getCategory(position).more) {
                        showSubCategories(tabNames[tabPosition],
                                adapter.getCategory(position));
                    }
                    else {
                        //-- TRACKING EVENT --//
                        ListEntry entry = adapter.getCategory(position);
                        String symbolName = entry.name;
                        EventTracker.track(CategoryListActivity.this, new TrackEvent(
                                EventCategory.Android_CategoryList.toString(),
                                EventAction.Select_Category.toString(), symbolName));

                        // The chosen entry becomes the active series; onBackPressed then saves the
                        // scroll state and closes the popup.
                        SessionState.getInstance().activeSeries = entry;
                        onBackPressed();
                    }

                }
            });

            TabHost.TabSpec spec = tabHost.newTabSpec(tabNames[i]);
            // The content factory returns the list layout already built for this tab, so each tab
            // keeps its adapter and listener.
            spec.setContent(new TabHost.TabContentFactory() {
                @Override
                public View createTabContent(String tag) {
                    return tab;
                }
            });

            View tabIndicator = this.getLayoutInflater().inflate(R.layout.tab_popup_icon, null);

            int sdk = android.os.Build.VERSION.SDK_INT;
            new StringBuilder("SDK: ").append(sdk);
            // The first tab gets the left-end background and the last tab gets the right-end one.
            // setBackgroundDrawable is used below Jelly Bean because setBackground exists only
            // from API 16.
            if(i==0) {
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    tabIndicator.setBackgroundDrawable(getResources().
                            getDrawable(R.drawable.left_tab_bar));
                } else {
                    tabIndicator.setBackground(getResources().
                            getDrawable(R.drawable.left_tab_bar));
                }
            }

            if(i==tabCount-1) {
                if (android.os.Build.VERSION.SDK_INT <
                        android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    tabIndicator.setBackgroundDrawable(getResources().
                            getDrawable(R.drawable.right_tab_bar));
                } else {
                    tabIndicator.setBackground(getResources().
                            getDrawable(R.drawable.right_tab_bar));
                }
            }

            TextView tabLabel = (TextView) tabIndicator
                    .findViewById(R.id.bottom_icon_label);
            tabLabel.setText(tabNames[i]);

            spec.setIndicator(tabIndicator);
            tabHost.addTab(spec);
        }
    }

    /**
     * Fills the sub-category page for a category and slides it in, recording the category so the
     * page can be saved and rebuilt later.
     */
    void showSubCategories(String categoryTitle, final ListEntry category) {
        subCategoryShown = true;
        selectedCategoryTitle = categoryTitle;
        selectedCategory = category;
        subCategoryTitle.setText(categoryTitle);

        // Tapping the title returns to the tab list: it clears the recorded category and the
        // sub-list position, then slides back the other way.
        subCategoryTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subCategoryShown = false;
                selectedCategoryTitle = "";
                selectedCategory = null;
                subListScrollPosition = 0;
                viewSwitcher.setOutAnimation(slideOutRightAnimation);
                viewSwitcher.setInAnimation(slideInLeftAnimation);
                viewSwitcher.showPrevious();

            }
        });
        final ArrayList<ListEntry> subCategoryData = new ArrayList<ListEntry>();
        // Row 0 repeats the category's own name and can be picked like the rows after it.
        subCategoryData.add(new ListEntry(category.name));
        if (category.subData != null) {
            for (String name : category.subData) {
                CategoryChild child = null;
                // Child details come from the category's type. When both selectable and expanded
                // are set, the expanded form wins because it is assigned last; with no
                // categoryType the child stays null.
                if (category.categoryType != null) {
                    if (category.selectable) {
                        child = new CategoryChild(name,
                                category.categoryType.value, category.categoryType.extra);
                    }
                    if (category.expanded) {
                        child = new CategoryChild(
                                category.categoryType.key, name, category.categoryType.extra);
                    }
                }
                subCategoryData.add(new ListEntry((byte) 1, name, child, false, null,
                        false, false, true));
            }
        }

        final CategoryListAdapter adapter = new CategoryListAdapter(CategoryListActivity.this,
                subCategoryData);
        subCategoryListview.setAdapter(adapter);
        subCategoryListview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                        //-- TRACKING EVENT --//
                        ListEntry entry = adapter.getCategory(position);
                        String symbolName = entry.name;
                        EventTracker.track(CategoryListActivity.this, new TrackEvent(
                                EventCategory.Android_CategoryList.toString(),
                                EventAction.Select_Category.toString(), symbolName));

                        SessionState.getInstance().activeSeries = entry;
                        onBackPressed();
                    }

                });

        // Forward slide to the sub-category page, the opposite direction to the defaults set in
        // onCreate.
        viewSwitcher.setInAnimation(slideInRightAnimation);
        viewSwitcher.setOutAnimation(slideOutLeftAnimation);
        viewSwitcher.showNext();

    }

    /**
     * Runs for the back key, the close button and every item pick, and takes a snapshot of the
     * popup before closing it.
     */
    @Override
    public void onBackPressed() {
        ListView categoryListView = (ListView) tabHost.getCurrentView()
                .findViewById(R.id.category_view_list);
        tabListScrollPosition = categoryListView.getFirstVisiblePosition();
        View v = categoryListView.getChildAt(0);
        // The offset is the first visible row's top minus the list padding, so it can be passed
        // straight to setSelectionFromTop. For example, first visible row 5 with top -12 and
        // padding 4 gives -16. An empty list gives 0.
        tabListScrollOffset = (v == null) ? 0 : v.getTop() - categoryListView.getPaddingTop();

        subListScrollPosition = subCategoryListview.getFirstVisiblePosition();
        View w = subCategoryListview.getChildAt(0);
        subListScrollOffset = (w == null) ? 0 : w.getTop() - subCategoryListview.getPaddingTop();

        PopupInfo popupInfo = new PopupInfo(tabHost.getCurrentTab(),
                tabListScrollPosition, tabListScrollOffset,
                subCategoryShown, selectedCategoryTitle, subListScrollPosition,
                selectedCategory, subListScrollOffset);

        // Stored in the shared session so the next popup instance can restore it in onResume.
        SessionState.getInstance().popupState = popupInfo;

        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onPause() {
        // The gateway session is reset on pause and flushed on resume, the same pairing that
        // FilterListActivity uses.
        super.onPause();
        GatewayImpl.getInstance().session.reset();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!popupStateRestored && SessionState.getInstance().popupState != null) {
            popupStateRestored = true;
            PopupInfo popupInfo = SessionState.getInstance().popupState;
            // The tab is set first because the list to scroll is looked up from the current tab's
            // view.
            tabHost.setCurrentTab(popupInfo.sequence);
            ListView categoryListView = (ListView) tabHost.getCurrentView()
                    .findViewById(R.id.category_view_list);
            categoryListView.setSelectionFromTop(popupInfo.quantity, popupInfo.count);
            // If enabled is set, the sub-category page is rebuilt from message and quote before
            // its list is scrolled, because showSubCategories sets a new adapter.
            if (popupInfo.enabled) {
                showSubCategories(popupInfo.message, popupInfo.quote);
                subCategoryListview.setSelectionFromTop(popupInfo.duration, popupInfo.priority);
            }
        }
        GatewayImpl.getInstance().session.flush();
    }


}
