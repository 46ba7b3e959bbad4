/*
 * Builds the More menu list and routes each tap to a chart screen, a sub-tab of the main activity,
 * another installed app or a customisable web view. The menu comes from the session customizer
 * when it returns a non-empty list, otherwise from a fixed built-in list. launchExternalApp sends
 * a named request through the shared gateway session and starts the other app only when the
 * callback arrives, so its return value says only whether a launch intent exists, not how the
 * request ended. State is shared through the SessionState singleton: its market filter and
 * customizer are read, and the current URL is written on each tap.
 */
package com.brabetix.streaming.more;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.net.Uri;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.brabetix.protocol.Gateway;
import com.brabetix.net.response.PropertyBag;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.config.EventCategory;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.PageName;
import com.brabetix.streaming.config.TrackEvent;
import com.brabetix.streaming.config.TrackEventFactory;
import com.brabetix.streaming.customize.TemplateCustomActivity;
import com.brabetix.streaming.customize.order.response.ApiResponse;
import com.brabetix.streaming.customize.order.response.Param;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.more.model.MoreViewValue;
import com.brabetix.streaming.popupactivity.RealtimeBigChartActivity;
import com.brabetix.streaming.util.DeviceInfo;
import com.brabetix.streaming.view.StreamingSubTabFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MoreMoreFragment extends StreamingSubTabFragment {
  /**
   * Filled in onCreate from the "param1" and "param2" arguments, when arguments exist.
   */
  private String param1Value;
  private String param2Value;
  /**
   * Items shown by the list adapter; set in onCreateView to either the customizer's list or the
   * built-in one.
   */
  List<MoreViewValue> menuItems;
  
  /**
   * Stores the tab and sub-tab indexes in the arguments bundle, which Android keeps when it
   * recreates the fragment.
   */
  public static MoreMoreFragment newInstance(int tabIndex, int subtabIndex) {
    MoreMoreFragment fragment = new MoreMoreFragment();
    Bundle args = new Bundle();
    args.putInt("tabIndex", tabIndex);
    args.putInt("subtabIndex", subtabIndex);
    fragment.setArguments(args);
    return fragment;
  }
  
  /**
	 * Launches the app with the given package id. A logout request is sent and,
	 * on success, the app is started with the returned parameters.
	 *
	 * @return true if the app is installed
	 */
	public final boolean launchExternalApp(Context context, String appid, String value) {
		PackageManager packageManager = context.getPackageManager();
		boolean showIntent = false;
		try {
			// getLaunchIntentForPackage returns null when no launchable activity exists for the
			// package; then nothing is sent and false is returned.
			final Intent intent = packageManager.getLaunchIntentForPackage(appid);
			if (intent != null) {
			  try {	        
			    Gateway g = GatewayImpl.getInstance();
	        PropertyBag propertyBag = new PropertyBag();
	        propertyBag.value = value;
	        propertyBag.attributes.put("platform", DeviceInfo.getPlatform(getActivity())); 
	        propertyBag.attributes.put("clientVersion", DeviceInfo.getVersionName(getActivity()));
	        // The name ends in the current time in milliseconds, so calls made in different
	        // milliseconds get distinct names.
	        propertyBag.name = "logout." + System.currentTimeMillis();
	        // The callback runs after this method has returned; intent is final so it can be
	        // launched from inside it.
	        g.getSession().send(propertyBag, new Callback() {

				 @Override
			   public void onResponse(Response httpResponse) throws IOException {
				    
            // Only a successful HTTP status is parsed; the body can be read once, so it is kept in
            // body.
            if (httpResponse.isSuccessful()) {
              String body = httpResponse.body().string();
              String responseBody = "Succ Message[" + body + "]";
              
              ObjectMapper mapper = new ObjectMapper();             
              try {
                ApiResponse resObj = mapper.readValue(body, ApiResponse.class);              
                
                // A result of "T" counts as success, and every returned Param becomes a string
                // extra, e.g. a param named token with value abc adds extra "token" = "abc". Any
                // other result, or a parse exception, leaves the app unstarted.
                if ("T".equals(resObj.getResult())) {
                  // Success;
                  Bundle bundle = new Bundle();
                  for (Param param : resObj.getParam()) {
                    bundle.putString(param.getName(), param.getValue());
                  }
                  
                  intent.putExtras(bundle);
                  intent.setPackage(getActivity().getPackageName());
                
                  
                  getActivity().startActivity(intent);
                }
          
              } catch (Exception e) {
                e.printStackTrace();
              }             
            }else {
              String responseBody = "Fail Message[" + httpResponse.body().string() + "]";
            }
          }

          @Override
          public void onFailure(Request failedRequest, IOException e) {
            // On a network failure the intent is still started, without any server-supplied
            // extras.
            getActivity().startActivity(intent);
          }
        });
	
			  } catch (Exception e) {
          e.printStackTrace();
        }
			  
				// Set as soon as a launch intent exists, independent of the asynchronous result
				// above.
				showIntent = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// False when no launch intent was found or the lookup threw; the click handler then opens
		// the store listing instead.
		return showIntent;
	}
  
	@Override
	public final String getScreenName() {
		return PageName.Android_More.toString();
	}
	
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      param1Value = getArguments().getString("param1");
      param2Value = getArguments().getString("param2");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Gather view
    View rootView = inflater.inflate(R.layout.fm_mo, container, false);
    
    Bundle bundle = getArguments();

    // Process
    ArrayList<MoreViewValue> items = new ArrayList<MoreViewValue>();
    String[] moreItems = getResources().getStringArray(R.array.more_items);
    // Built-in entries, used only when the customizer supplies no items.
    items.add(new MoreViewValue("Standard Menu",0));

    items.add(new MoreViewValue("Historical Chart", -1,R.drawable.mo_more_menu_compare));
    items.add(new MoreViewValue("", 2));
    
    items.add(new MoreViewValue("Comparison Chart", 1,R.drawable.mo_more_menu_compare));
    items.add(new MoreViewValue("", 2));
    
    items.add(new MoreViewValue("News", 2,R.drawable.mo_more_menu_news));
    items.add(new MoreViewValue("", 2));
              
    items.add(new MoreViewValue("Settings", 3,R.drawable.mo_more_menu_settings));
    items.add(new MoreViewValue("", 2));

    items.add(new MoreViewValue("Notification", 6,R.drawable.mo_more_menu_noti));
    
    // A null or empty customizer list falls back to the built-in items; a non-empty one is used
    // unchanged.
    menuItems = SessionState.getInstance().customizer.getMoreMenuListItem();
    if(menuItems != null && menuItems.size() !=0){
    }
    else{
      menuItems = items;
    }

    
    ListView menuList = ((ListView) rootView.findViewById(R.id.mo_menu_list));

    MoreMenuAdapter adapter;
    try {
      adapter = new MoreMenuAdapter(getActivity(), menuItems);
      menuList.setAdapter(adapter);
      menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

          MoreViewValue selecItem = (MoreViewValue) parent.getAdapter().getItem(position);

          // Recorded on the customizer for every tapped item, before routing, including items that
          // open no web view.
          SessionState.getInstance().customizer.setCurrentUrl(selecItem.webviewLink);
          // Negative pager position with no link: opens the historical chart for the session's
          // current market filter.
          if (selecItem.pagerPosition < 0 && selecItem.webviewLink == null) {
            // Historical Chart
            EventTracker.track(getActivity(), TrackEventFactory.showHistoricalChart("Touch"));

            String symbol = SessionState.getInstance().marketFilter;
            Intent straintIntent = new Intent(getActivity(), RealtimeBigChartActivity.class);
            straintIntent.putExtra("Symbol", symbol);
            straintIntent.putExtra("FromPage", "More");
            getActivity().startActivityForResult(straintIntent, 7005);
            

          }
          else if (selecItem.pagerPosition >= 0 && (selecItem.webviewLink == null || !selecItem.webviewLink.contains("ChartRedirect"))) {
            // Flagged items name another app: pageUrl is used as its package id and webviewLink as
            // the value sent with the request; if no launch intent exists, the store page for that
            // package is opened.
            if (selecItem.isFlagged) {
              EventTracker.track(getActivity(), new TrackEvent(EventCategory.Android_OtherApp.toString(), selecItem.menuName.replace(" ", "")));
              if (!launchExternalApp(getActivity(), selecItem.pageUrl, selecItem.webviewLink)) {
                view.getContext().startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + selecItem.pageUrl)));
              }
            }
            else{
              EventTracker.track(getActivity(), com.brabetix.streaming.config.TrackEventFactory.customizePage(selecItem));
              // The cast requires the host activity to be a MainActivity.
              MainActivity mainActivity = (MainActivity) getActivity();
              mainActivity.selectSubTab(SessionState.getInstance().customizer.getMorePosition(), selecItem.pagerPosition);
            }
          }
          else {
            // Customizable WebView
              Intent webActiv = new Intent(getActivity(), TemplateCustomActivity.class);
              // All remaining cases, a negative position with a link or any link containing
              // "ChartRedirect", open the template web activity with the whole item passed as an
              // extra.
              webActiv.putExtra("webviewData", selecItem);
              webActiv.setFlags(557842432);
              getActivity().startActivityForResult(webActiv, 3);
          }
        }

      });
    } catch (Exception e) {
    }
    return rootView;
  }
}
