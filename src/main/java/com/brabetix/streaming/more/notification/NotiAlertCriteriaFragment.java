/*
 * Edits the user's notification alert criteria, which are price/volume conditions and news-symbol
 * entries kept in the session login message's FvNotificationMobileSetting. rebuildCriteriaViews
 * turns the stored setting into row views, the add buttons append empty rows, and updateTitle uses
 * hasUnsavedChanges to compare the rows with the stored lists and mark the title. Picking a symbol
 * is split in two: openSymbolSelector records criteriaType and selectedIndex and starts
 * SymbolSelectorActivity, then doResumeFragment copies session.marketFilter into that row. Saving
 * sends only complete rows and writes them back into the stored setting on success. When leaving
 * with changes pending, a save/discard/cancel dialog is offered.
 */
package com.brabetix.streaming.more.notification;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.internal.Util;
import com.brabetix.protocol.Gateway;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.net.response.PropertyBag;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.account.QuoteListManager;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.config.PageName;
import com.brabetix.streaming.data.message.FvNotificationMobileSetting;
import com.brabetix.streaming.data.message.NewsList;
import com.brabetix.streaming.data.message.PriceVolConditionList;
import com.brabetix.streaming.event.ErrorEvent;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.more.MoreFragment;
import com.brabetix.streaming.popupactivity.SymbolSelectorActivity;
import com.brabetix.streaming.util.StreamingRequests;
import com.brabetix.streaming.view.StreamingSubTabFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NotiAlertCriteriaFragment extends StreamingSubTabFragment {

    @InjectView(R.id.noti_scrollview) ScrollView notiScrollView;

    @InjectView(R.id.noti_criteria_setting_title) TextView settingTitle;

    @InjectView(R.id.noti_add_price_criteria) LinearLayout addPriceCriteria;

    @InjectView(R.id.noti_add_news_criteria) LinearLayout addNewsCriteria;
    @InjectView(R.id.noti_price_criteria_list) LinearLayout priceCriteriaList;
    @InjectView(R.id.noti_news_criteria_list) LinearLayout newsCriteriaList;
    @InjectView(R.id.mo_setting_backtomore) ImageView backToMore;

    @InjectView(R.id.noti_buttom_space) Space buttomSpace;

    /**
     * Last result of hasUnsavedChanges, as recorded by updateTitle.
     */
    boolean dirty;

    private MainActivity mainActivity;
    private MoreFragment moreFragment;

    /**
     * Names of save requests in flight: a name is added before send and removed in both the
     * failure and the response callbacks.
     */
    Set<String> pendingIds = new HashSet<>();

    /**
     * Gateway used to send the save request and to publish ErrorEvent messages on failure.
     */
    Gateway eventBus = GatewayImpl.getInstance();

    /**
     * Every symbol the selector may offer. It is filled once from the quote manager and sorted.
     */
    private ArrayList<String> symbolList = new ArrayList<>();
    /**
     * Symbols already used by news rows, passed to the selector as excluded. It is cleared and
     * refilled on each news pick.
     */
    private ArrayList<String> blacklist = new ArrayList<>();

    /**
     * Pick state: -1 means the rows have not yet been built, 0 means idle, 1 means a price row is
     * awaiting a symbol, and 2 means a news row is.
     */
    int criteriaType = -1;
    /**
     * Child index of the row awaiting a symbol. It is -1 when none is pending, or when the clicked
     * view was not a direct child of its list.
     */
    int selectedIndex = -1;

    /**
     * Stores the tab and sub-tab positions as arguments. Nothing in this class reads them back.
     */
    public static NotiAlertCriteriaFragment newInstance(int tabIndex, int subtabIndex) {
        NotiAlertCriteriaFragment TabFragment = new NotiAlertCriteriaFragment();
        Bundle args = new Bundle();
        args.putInt("tabIndex", tabIndex);
        args.putInt("subtabIndex", subtabIndex);
        TabFragment.setArguments(args);
        return TabFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SessionState session = SessionState.getInstance();
        QuoteListManager quoter = session.symbols;

        View rootView = inflater.inflate(R.layout.fm_mo_noti_alert_criteria, container, false);
        ButterKnife.inject(this, rootView);

        mainActivity = (MainActivity) getActivity();

        int moreTab = SessionState.getInstance().customizer.getMorePosition();
        // The More fragment is looked up by the configured More tab position; it is not used
        // anywhere else in this class.
        moreFragment = (MoreFragment) mainActivity.getRegisteredFragment(moreTab);
        backToMore.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              MainActivity mainAct = (MainActivity) getActivity();
                                              int navigateTab = SessionState.getInstance().customizer.getMorePosition();
                                              // The back arrow jumps straight to sub-tab 7 of the
                                              // More tab and does not check for unsaved edits.
                                              mainAct.selectSubTab(navigateTab, 7);
                                          }
                                      }
        );

        // Filled only while empty, so a recreated view on the same instance does not append the
        // symbols a second time. Symbols appearing in more than one source are kept twice.
        if (symbolList.size() == 0) {
            for (int i = 0; i < quoter.pageItems.size(); i++) {
                symbolList.add(quoter.pageItems.get(i).accountName);
            }
            for (int i = 0; i < quoter.realtimeItems.size(); i++) {
                symbolList.add(quoter.realtimeItems.get(i).key);
            }

            for (int i = 0; i < quoter.plainItems.size(); i++) {
                symbolList.add(quoter.plainItems.get(i).key);
            }
        }
        DisplayMetrics displayMetric = new DisplayMetrics();
        mainActivity.getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetric);
        // The spacer is given half the screen height, for example 960 px on a 1920 px display. The
        // hideBottomSpace call below then sets it GONE, and this class contains nothing that makes
        // it visible again.
        buttomSpace.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, displayMetric.heightPixels/2));
        Collections.sort(symbolList);
        notiScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            private long lastScrollY = 0;
            @Override
            public void onScrollChanged() {
                // Reacts only after the scroll moves more than 20 px from the last recorded
                // position. Because lastScrollY is updated only then, slow scrolling builds up: 0
                // then 15 does nothing, and 25 fires and records 25.
                if (Math.abs(lastScrollY - notiScrollView.getScrollY()) > 20) {
                    lastScrollY = notiScrollView.getScrollY();
                    int totalRow = priceCriteriaList.getChildCount();
                    for (int i = 0; i < totalRow; i++) {
                        //dismiss popup
                        try {
                            NotiPriceCriteriaItem item = (NotiPriceCriteriaItem) priceCriteriaList.getChildAt(i);

                            if( item.smartPricePopup != null && item.popupWindow.isShowing()){
                                item.smartPricePopup.hide();
                                item.criteriaFragment.hideBottomSpace();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        hideBottomSpace();

        return rootView;
    }


    public final void hideBottomSpace(){
        buttomSpace.setVisibility(View.GONE);
    }

    /**
     * The v argument must be the row view itself, because indexOfChild returns -1 for anything
     * else and doResumeFragment then skips the pick. For any type other than 1 or 2, criteriaType
     * is reset to 0 and no selector is launched.
     */
    public final void openSymbolSelector(View v,int _criteriaType ){
        criteriaType = _criteriaType;
        blacklist.clear();

        if(criteriaType==1){
            selectedIndex = priceCriteriaList.indexOfChild(v);
        } else if(criteriaType==2){
            selectedIndex = newsCriteriaList.indexOfChild(v);
            //case news, collect symbols and use as blacklist.
            collectNewsSymbols();
        }

        if( criteriaType == 1 ||  criteriaType == 2 ){
            StringBuilder message = new StringBuilder();
            message.append("id[").append(selectedIndex).append("]");

            Intent symbolSelectorIntent = new Intent(getActivity(), SymbolSelectorActivity.class);
            // The extras below carry the sorted symbol list and the exclusions. The chosen symbol
            // comes back through session.marketFilter and is read in doResumeFragment.
            symbolSelectorIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP |
                    Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
            );
            symbolSelectorIntent.putExtra("SYMBOL_LIST_KEY", symbolList);
            symbolSelectorIntent.putExtra("BLACKLIST_KEY", blacklist);
            getActivity().startActivity(symbolSelectorIntent);
        } else {
            criteriaType = 0;//invalid
        }
    }



    /**
     * Throws away every row, including edited and incomplete ones, and recreates the rows from the
     * stored setting. News rows are built in view mode. updateAddButtons runs last so the add
     * limit reflects the new rows.
     */
    final void rebuildCriteriaViews(){

        //remove all item
        priceCriteriaList.removeAllViews();
        newsCriteriaList.removeAllViews();

        FvNotificationMobileSetting setting = SessionState.getInstance().loginMessage.getFvNotificationMobileSetting();
        //add price criteria
        for (PriceVolConditionList item : setting.getPriceVolConditionList()) {
            NotiPriceCriteriaItem priceItem = new NotiPriceCriteriaItem(getActivity(),this,notiScrollView);
            priceItem.setPriceVolConditionList(item);
            priceCriteriaList.addView(priceItem);
        }
        //add news criteria
        for (NewsList item : setting.getNewsList()) {
            NotiNewsCriteriaItem newsItem = new NotiNewsCriteriaItem(getActivity(), this);
            newsItem.setNewsList(item);
            newsItem.setEditMode(false);
            newsCriteriaList.addView(newsItem);
        }
        updateAddButtons();
    }

    /**
     * Also switches every price row out of edit mode as a side effect. Rows with a null or
     * whitespace-only symbol, condition or value are dropped. If an exception occurs, the rows
     * gathered before it are returned.
     */
    private List<PriceVolConditionList> collectPriceConditions(){

        List<PriceVolConditionList> priceConditionLists = new ArrayList<>();
        try {

            int totalRow = priceCriteriaList.getChildCount();
            for (int i = 0; i < totalRow; i++) {
                View v = priceCriteriaList.getChildAt(i);
                if (v instanceof NotiPriceCriteriaItem) {
                    ((NotiPriceCriteriaItem) v).setEditMode(false);
                    PriceVolConditionList item = ((NotiPriceCriteriaItem) v).getPriceVolConditionList();

                    String symbol = item.getSymbol();
                    String condition = item.getCondition();
                    String value = item.getValue();

                    if (symbol == null || symbol.trim().equals("") ||
                            condition == null || condition.trim().equals("") ||
                            value == null || value.trim().equals("")) {
                        //skip incomplete list
                    } else {
                        priceConditionLists.add(item);
                    }
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return priceConditionLists;
    }

    /**
     * Like collectPriceConditions, except that only the symbol decides completeness, and edit mode
     * is cleared only when clearEditMode is true. The symbol-gathering path passes false so that
     * picking a symbol does not close the rows.
     */
    private List<NewsList> collectNewsLists(boolean clearEditMode){

        List<NewsList> newsList = new ArrayList<>();
        try {
            int totalRow = newsCriteriaList.getChildCount();
            for (int i = 0; i < totalRow; i++) {
                View v = newsCriteriaList.getChildAt(i);
                if (v instanceof NotiNewsCriteriaItem) {
                    if(clearEditMode) ((NotiNewsCriteriaItem) v).setEditMode(false);
                    NewsList item = ((NotiNewsCriteriaItem) v).getNewsList();

                    //skip incomplete list
                    final String symbol = item.getSymbol();
                    if (symbol == null || symbol.trim().equals("")) {

                    } else {
                        newsList.add(item);
                    }
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return newsList;
    }
    /**
     * Appends to the shared blacklist field and returns that same list. Duplicates are skipped
     * with a case-sensitive contains check. Clearing the list is left to the caller, and
     * openSymbolSelector does it.
     */
    private ArrayList<String> collectNewsSymbols(){

        List<NewsList> newsList = collectNewsLists(false);
        for (NewsList item : newsList) {
            //case not empty and not already in the list.
            if(!item.getSymbol().isEmpty() && !blacklist.contains(item.getSymbol())){
                blacklist.add(item.getSymbol());
            }
        }

        return blacklist;
    }



    /**
     * Any difference in row count counts as a change, so adding a still-empty row marks the screen
     * changed. Rows are then compared by position, so reordering also counts. Any exception, such
     * as a null field, an unparsable value or an unexpected child type, is treated as a change.
     */
    private boolean hasUnsavedChanges() {

        boolean result = false;
        try {
            FvNotificationMobileSetting setting = SessionState.getInstance().loginMessage.getFvNotificationMobileSetting();
            List<PriceVolConditionList> oldPriceList = setting.getPriceVolConditionList();
            List<NewsList> oldNewsList = setting.getNewsList();
            //check size change.
            if (oldPriceList.size() != priceCriteriaList.getChildCount() ||
                    oldNewsList.size() != newsCriteriaList.getChildCount()) {
                result = true;
            } else {//same size then check data deeply.
                try {
                    for (int i = 0; i < oldPriceList.size(); i++) {
                        PriceVolConditionList oldItem = oldPriceList.get(i);
                        NotiPriceCriteriaItem v = (NotiPriceCriteriaItem) priceCriteriaList.getChildAt(i);
                        PriceVolConditionList newItem = v.getPriceVolConditionList();

                        try {
                            // Values are compared as numbers after removing commas, within
                            // 0.00001. For example "1,000.5" and "1000.50" both parse to 1000.5
                            // and count as equal.
                            if (oldItem.getSymbol().equals(newItem.getSymbol()) &&
                                    oldItem.getCondition().equals(newItem.getCondition()) &&
                                    !(Math.abs(Double.parseDouble(oldItem.getValue().replace(",", "")) - Double.parseDouble(newItem.getValue().replace(",", ""))) > 0.00001) &&
                                    oldItem.getEnable().equals(newItem.getEnable())) {
                                //nothing change
                            } else {
                                result = true;
                                break;
                            }
                        }catch (Exception ex){
                            result = true;
                            ex.printStackTrace();
                            break;
                        }

                    }
                    //if change, stop check.
                    if (!result) {
                        for (int i = 0; i < oldNewsList.size(); i++) {
                            NewsList oldItem = oldNewsList.get(i);
                            NotiNewsCriteriaItem v = (NotiNewsCriteriaItem) newsCriteriaList.getChildAt(i);
                            NewsList newItem = v.getNewsList();
                            if (oldItem.getSymbol().equals(newItem.getSymbol()) &&
                                    oldItem.getEnable().equals(newItem.getEnable())) {
                                //nothing change
                            } else {
                                result = true;
                                break;
                            }
                        }
                    }
                } catch(Exception ex){
                    ex.printStackTrace();
                    result = true;
                }
            }

        }
        catch(Exception ex){
            ex.printStackTrace();
            result = true;
        }
        return result;
    }

    /**
     * The limit of 10 applies to both lists together. For example, 6 price rows and 4 news rows
     * hide both add buttons, while 9 rows in total show them.
     */
    public final void updateAddButtons(){
        int totalSize = priceCriteriaList.getChildCount() + newsCriteriaList.getChildCount();
        if(totalSize >= 10){
            addPriceCriteria.setVisibility(View.GONE);
            addNewsCriteria.setVisibility(View.GONE);
        }else{
            addPriceCriteria.setVisibility(View.VISIBLE);
            addNewsCriteria.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Recomputes the dirty flag and switches the title between the changed and unchanged strings.
     * A failure while setting the text is logged and the dirty value is kept.
     */
    public final void updateTitle(){
        boolean dirtyChanged = hasUnsavedChanges();

        StringBuilder debugIsDirty = new StringBuilder();
        debugIsDirty.append("isDirty[").append(dirtyChanged).append("]");

        dirty = dirtyChanged;

        try {
            if (dirty) {
                settingTitle.setText(getString(R.string.noti_alert_criteria_change));
            } else {
                settingTitle.setText(getString(R.string.noti_alert_criteria));

            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Only complete rows are sent, and collecting them also closes all edit modes. After a
     * successful save the rebuild comes from the stored lists, so incomplete rows disappear.
     * Without a session connection the dialog is dismissed and nothing is sent.
     */
    public final void saveCriteria(final int tabIndex, final int subtabIndex){
        final ProgressDialog pd = ProgressDialog.show(getActivity(), "", "Save alert criteria. Please wait...", true);


        SessionState session = SessionState.getInstance();
        if (session != null && session.connection != null) {

            final List<PriceVolConditionList> priceConditionLists = collectPriceConditions();
            final List<NewsList> newsList = collectNewsLists(true);

            final PropertyBag updateNotification = StreamingRequests.alertCriteriaRequest(priceConditionLists,newsList);

            pendingIds.add(updateNotification.name);
            // On failure or a non-success status, an ErrorEvent is published, the dialog is
            // dismissed and the screen is not navigated away from. Edits stay on screen.
            eventBus.getSession().send(updateNotification, new Callback() {

                @Override
                public void onFailure(Request failedRequest, final IOException e)
                {
                    pendingIds.remove(updateNotification.name);

                    eventBus.getSession().subscribe(new ErrorEvent(
                            "Update Notification Setting fail."));
                    pd.dismiss();
                }

                @Override
                public void onResponse(final Response response) throws IOException
                {
                    pendingIds.remove(updateNotification.name);
                    if (!response.isSuccessful())
                    {
                        Util.closeQuietly(response.body());
                        eventBus.getSession().subscribe(new ErrorEvent(
                                "Update Notification Setting fail."));
                        pd.dismiss();
                    }
                    else
                    {
                        SessionState session = SessionState.getInstance();

                        FvNotificationMobileSetting currentSetting = session.loginMessage
                                .getFvNotificationMobileSetting();

                        // The stored setting is updated before the rebuild, so the rebuilt rows
                        // match it and hasUnsavedChanges then reports false.
                        currentSetting.setPriceVolConditionList(priceConditionLists);
                        currentSetting.setNewsList(newsList);

                        response.body().bytes();

                        pd.dismiss();
                        //rebuild and update title then open tab.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                rebuildCriteriaViews();
                                updateTitle();

                                //then navigate.
                                openMoreTab(tabIndex, subtabIndex);

                            }
                        });
                    }

                }
            });

        } else {
            pd.dismiss();
        }
    }

    @OnClick(R.id.noti_add_news_criteria) public void clickAddNewsCriteria() {
        // The new row is added in edit mode. Because it increases the child count, updateTitle
        // marks the screen as changed straight away.
        NotiNewsCriteriaItem newsItem = new NotiNewsCriteriaItem(getActivity(), this);
        newsCriteriaList.addView(newsItem);
        newsItem.setEditMode(true);
        updateAddButtons();
        updateTitle();
    }

    /**
     * Adds an editable empty price row. The button is hidden once the combined row limit is
     * reached.
     */
    @OnClick(R.id.noti_add_price_criteria) public void clickAddPriceCriteria() {
        NotiPriceCriteriaItem priceItem = new NotiPriceCriteriaItem(getActivity(),this,notiScrollView);
        priceItem.setEditMode(true);
        priceCriteriaList.addView(priceItem);
        updateAddButtons();
        updateTitle();
    }

    /**
     * Saves and then targets sub-tab 7 of the More tab. In openMoreTab that combination passes
     * false to navigateToTab.
     */
    @OnClick(R.id.noti_setting_save) public void clickSaveAlertCriteria(){
        int tabIndex = SessionState.getInstance().customizer.getMorePosition();
        saveCriteria(tabIndex,7);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume moves criteriaType off -1 and builds the rows. Later resumes, such as
        // returning from the selector, keep the on-screen edits.
        if(criteriaType==-1){
            criteriaType = 0;
            rebuildCriteriaViews();
        }
        updateTitle();
    }

    /**
     * For sub-tab 7 of the configured More tab, navigateToTab receives false as its last argument.
     * For any other target it receives true.
     */
    public final void openMoreTab(int tabIndex, int subtabIndex){
        //open the given tab and sub tab.
        SessionState session = SessionState.getInstance();
        if(session.customizer.getMorePosition() == tabIndex && subtabIndex == 7){

            ((MainActivity) getActivity()).navigateToTab(tabIndex,subtabIndex, false);
        }else{
            ((MainActivity) getActivity()).navigateToTab(tabIndex,subtabIndex, true);
        }

    }

    @Override
    public final void onScrollOffsetChanged(final int tabIndex, final int subtabIndex){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.alert_confirm_title));
        builder.setMessage(getResources().getString(R.string.noti_alert_save_change));
        builder.setPositiveButton(getResources().getString(R.string.alert_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                saveCriteria(tabIndex,subtabIndex);

            }
        });
        builder.setNegativeButton(getResources().getString(R.string.alert_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                rebuildCriteriaViews();
                updateTitle();
                dialog.cancel();
                openMoreTab(tabIndex,subtabIndex);//do nothing, just navigate
            }
        });
        builder.setNeutralButton(getResources().getString(R.string.alert_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();//this will not navigate.
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public final String getScreenName(){
        return PageName.Android_More_NotiAlertCriteria.toString();
    }

    @Override
    public final boolean isOverlayActive(){
        boolean needCheckBeforeLeave = hasUnsavedChanges();
        StringBuilder message = new StringBuilder();
        message.append("needCheckBeforeLeave[").append(needCheckBeforeLeave).append("]");

        if(!needCheckBeforeLeave){
            rebuildCriteriaViews();
        }
        return needCheckBeforeLeave;
    }

    @Override
    public final void doResumeFragment(){
        super.doResumeFragment();

        SessionState session = SessionState.getInstance();
        if( (criteriaType == 1 || criteriaType == 2 ) && selectedIndex >= 0 ) {

            if (session.marketFilter != null) {

                if (criteriaType == 1) {

                    NotiPriceCriteriaItem item = (NotiPriceCriteriaItem) priceCriteriaList.getChildAt(selectedIndex);
                    if (item != null) {
                        item.setSymbolEdt(session.marketFilter);
                    }
                } else if (criteriaType == 2) {

                    NotiNewsCriteriaItem item = (NotiNewsCriteriaItem) newsCriteriaList.getChildAt(selectedIndex);
                    if (item != null) {

                        //check case select duplicate unable choose again.
                        ArrayList<String> toRemove = collectNewsSymbols();
                        boolean isFound = false;
                        for (String duplicate : toRemove) {
                            if (duplicate.equalsIgnoreCase(session.marketFilter)) {
                                isFound = true;
                                break;
                            }
                        }

                        if (!isFound) {
                            item.setSymbolText(session.marketFilter);
                        }
                    }
                }
            }

            //reset value to default state.
            criteriaType = 0;
            selectedIndex = -1;

        }else if( criteriaType == -1 ){
            // Same first-time build as in onResume, for when this path runs before onResume has
            // built the rows.
            criteriaType = 0;
            rebuildCriteriaViews();
        }

        updateTitle();
    }
}
