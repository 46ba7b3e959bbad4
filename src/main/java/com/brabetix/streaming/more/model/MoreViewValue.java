/*
 * Serializable entry for a "more" menu, holding its name, icon, view type, pager position, links
 * and flags. Each constructor fills a different set: a name with a view type; a name, pager
 * position and icon with view type 1; or a name with a page link, a fixed resource icon, position
 * 0 and isFlagged set. toString lists only some of the fields.
 */
package com.brabetix.streaming.more.model;

import com.brabetix.streaming.ks.R;

import java.io.Serializable;

public final class MoreViewValue implements Serializable{
	
	public String menuName;
	public int imageId;
	public String imagePath;
	public int pagerPosition;
	public String webviewLink; //Webview url
	public int viewType;
	public int sortOrder;
	public boolean isCustomizePage;
	public boolean enabled;
	public boolean selected;
	public boolean isFlagged;
	public String pageUrl;

	public MoreViewValue(String menuName, int viewType){
		this.menuName = menuName;	
		this.viewType = viewType;	
	}
	
	public MoreViewValue(String menuName, int pagerPosition, int imageId){
		this.menuName = menuName;	
		this.imageId = imageId;
		this.pagerPosition = pagerPosition;	
		this.viewType = 1;	
	}
	
	public MoreViewValue(String menuName, String link){
		this.menuName = menuName;	
		this.imageId = R.drawable.mo_more_menu_setapp;	
		this.pagerPosition = 0;	
		this.viewType = 1;
		this.isFlagged = true;
		this.pageUrl = link;
	}
	
	/**
	 * Sets icon -1, position -1 and view type 1 and stores the link as webviewLink; the byte is
	 * never read and only sets this overload apart from the (String, String) one.
	 */
	public MoreViewValue(String menuName, String link, byte b){
		this.menuName = menuName;	
		this.imageId = -1;
		this.webviewLink = link;	
		this.viewType = 1;
		this.pagerPosition = -1;
	}	

	@Override
	public String toString() {
		return "MoreViewValue{" +
				"menuName='" + menuName + '\'' +
				", imageId=" + imageId +
				", imagePath='" + imagePath + '\'' +
				", pagerPosition=" + pagerPosition +
				", webviewLink='" + webviewLink + '\'' +
				", viewType=" + viewType +
				", isCustomizePage=" + isCustomizePage +
				'}';
	}
}
