/*
 * Callback that RefreshListView calls when a release past the threshold starts a refresh.
 */
package com.brabetix.streaming.view.listview;

public interface OnRefreshListener {    
    public void onRefresh(RefreshListView listView);  
}
