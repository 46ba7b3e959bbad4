/*
 * Shows one checkbox row per PopupEntry, labelled with that watchlist's name and checked from its
 * visible flag, marking whether the symbol favouriteName belongs in each list. items must be
 * assigned before the list asks for a count. A click first checks the named watchlist's capacity.
 * If the change is allowed, the visible flag follows the checkbox, the host PopupBuySellActivity
 * refreshes its favourite icon and an add or remove event is tracked. Otherwise an error alert is
 * shown and the box is unchecked.
 */
package com.brabetix.streaming.popupactivity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account2.SymbolList;
import com.brabetix.streaming.common.AlertDialogs;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.TrackEventFactory;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.popupactivity.PopupBuySellActivity;
import com.brabetix.streaming.popupactivity.model.PopupEntry;

import java.util.List;

public final class FavouriteListAdapter extends BaseAdapter {

  private final LayoutInflater inflater;

  /**
   * Public and assigned from outside; getCount and getItem read it directly.
   */
  public List<PopupEntry> items;
  SessionState sessionState;

  /**
   * The symbol being added to or removed from the watchlists.
   */
  String favouriteName;

  final Context context;

  Activity activity;

  public FavouriteListAdapter(Activity activity, Context context, String favouriteName) {
    this.context = (context);
    this.activity = activity;
    inflater = LayoutInflater.from(context);
    sessionState = SessionState.getInstance();
    this.favouriteName = favouriteName;
  }

  public int getCount() {
    return items.size();
  }

  public Object getItem(int position) {
    return items.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  /**
   * Recycled rows get a new click listener on each bind, so the listener always uses this row's
   * position and item.
   */
  public View getView(final int position, View convertView, final ViewGroup parent) {
    if (convertView == null)
      convertView = inflater.inflate(R.layout.shortcut_fav_list_item, parent, false);

    final PopupEntry item = (PopupEntry) getItem(position);

    final CheckBox fav = (CheckBox) convertView.findViewById(R.id.fav);

    fav.setText(item.source.listName);
    fav.setChecked(item.visible);

    fav.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(final View view) {
        String favName = item.source.listName;

        CheckBox checkbox = (CheckBox) view;
        String checkKey = favouriteName;
        boolean isAdd = true;
        SymbolList currentList = sessionState.getWatchlist(favName);

        // The change is allowed if the list already holds the symbol or has fewer than 20 symbols:
        // with 19 symbols it is accepted; with 20 and no match it is refused.
        if (currentList.getSymbolList().contains(checkKey) || currentList.symbols.size() < 20)
          isAdd = true;
        else
          isAdd = false;

        if (isAdd) {
          PopupEntry item = (PopupEntry) getItem(position);
          // The host activity is cast to PopupBuySellActivity, so this adapter must be created
          // with that activity.
          item.visible = checkbox.isChecked();
          ((PopupBuySellActivity) activity).updateFavIcon();
        }
        else {
          AlertDialogs.showErrorAlert(activity, "Cannot add to this favourite, because this favourite is full.", null, true);
          // The click has already checked the box, so it is unchecked again to match the refused
          // change.
          fav.setChecked(false);
          return;
        }

        if (checkbox.isChecked())
          EventTracker.track(context, TrackEventFactory.smartShortcut("Add Favourite"));
        else
          EventTracker.track(context, TrackEventFactory.smartShortcut("Remove Favourite"));
      }
    });

    return convertView;
  }

}
