/*
 * Turns one configuration string into the layout of five bottom tabs and the entries of a "more"
 * menu. parseDataString splits the string on "|" and passes its two sections to parseStandardData
 * and then parseCustomData. The first places the standard tabs and up to three custom tabs; the
 * second adds further custom pages and rebuilds grouped menu entries through buildTabItems. Both
 * parsers write to the shared position fields, pageSettings and fileToDownloads, so they must run
 * in that order. After that the icon, label and drawable arrays are rebuilt, and loadTabDrawables
 * and loadMoreImages read pageSettings and moreMenuItems, so parsing must come first.
 */
package com.brabetix.streaming.customize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.customize.order.OrderItem;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.more.model.MoreViewValue;
import com.brabetix.streaming.util.AppContextHolder;
import com.brabetix.streaming.util.ThemeFiles;

import java.util.ArrayList;
import java.util.Collections;

public class CustomizeManager {

	/**
	 * Each position is a tab slot from 0 to tabCount - 1; the array-filling code skips any value
	 * outside that range, so -1 keeps a page off the tab bar.
	 */
	public int realtimePosition;
	public int buySellPosition;
	public int portfolioPosition;
	public int morePosition;
	public int logoutPosition;
	public int custom0Position = -1;
	public int custom1Position = -1;
	public int custom2Position = -1;

	/**
	 * Only held for callers through setCurrentUrl and getCurrentUrl; nothing in this class reads
	 * it.
	 */
	private String currentUrl;
	private int defaultPosition;

	
	/**
	 * True only when the data string's first "|" token is exactly "T"; parseDataString appends the
	 * custom menu entries only then.
	 */
	public boolean dataValid;
	/**
	 * Item kinds passed to MoreViewValue; buildMoreMenu passes the literals 0 and 2 to the same
	 * two-argument constructor where a header and a separator are meant.
	 */
	private int typeHeader = 0;
	private int typeItem = 1;
	private int typeSeparator = 2;
	private int typeSettings = 3;
	private int typeAction = 4;

	// standard
	int slotCount = 0;

	// common
	public ArrayList<OrderItem> pageSettings;
	/**
	 * tabItems is rebuilt from pendingPages by buildTabItems, and pendingPages holds the custom
	 * pages that did not take a tab slot.
	 */
	private ArrayList<MoreViewValue> tabItems;
	private ArrayList<OrderItem> pendingPages;
	
	// data
	public String dataString;
	public int versionId;
	public String standardPageData;
	public String customPageData;

	/**
	 * Titles of every custom page seen while parsing; parseDataString replaces the list before
	 * each parse, and both parsers append to it.
	 */
	private ArrayList<String> fileToDownloads;

	private ArrayList<MoreViewValue> moreMenuItems;

	/**
	 * Drawable resource ids by slot; a slot that no position claims keeps the int default 0.
	 */
	private int[] mainTabIcons;
	public Drawable[] mainTabDrawables;
	private String[] mainTabLabels;
	/**
	 * Filled by loadMoreImages and keyed by each menu entry's image path.
	 */
	public LruCache<String, Bitmap> moreImagesCache;

	final int maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
	/**
	 * A budget of one thirty-second of the heap, in kilobytes; a 256 MB heap gives 262144 / 32 =
	 * 8192 KB.
	 */
	final int cacheSize = maxMemoryKb / 32;

	private int tabCount = 5;
	String brokerId;

	/**
	 * Positions are reset to the default layout before icons and labels are filled here;
	 * parseDataString rebuilds both arrays once the data is parsed.
	 */
	public CustomizeManager(String dataString) {
		// resetPositions puts the five standard tabs at slots 0 to 4 and the custom slots at -1,
		// so the checks below fill every slot once and skip the three custom branches.
		resetPositions();

		versionId = 0;
		mainTabIcons = new int[tabCount];
		if (realtimePosition >= 0 && realtimePosition < tabCount) {
			mainTabIcons[realtimePosition] = R.drawable.tab_bottom_realtime_img_state;
		}

		if (buySellPosition >= 0 && buySellPosition < tabCount) {
			mainTabIcons[buySellPosition] = R.drawable.tab_bottom_buysell_img_state;
		}

		if (portfolioPosition >= 0 && portfolioPosition < tabCount) {
			mainTabIcons[portfolioPosition] = R.drawable.tab_bottom_portfolio_img_state;
		}

		if (morePosition >= 0 && morePosition < tabCount) {
			mainTabIcons[morePosition] = R.drawable.tab_bottom_more_img_state;
		}

		if (logoutPosition >= 0 && logoutPosition < tabCount) {
			mainTabIcons[logoutPosition] = R.drawable.tab_bottom_logout_img_state;
		}

		if (custom0Position >= 0 && custom0Position < tabCount) {
			mainTabIcons[custom0Position] = R.drawable.tab_bottom_logout_img_state;
		}

		if (custom1Position >= 0 && custom1Position < tabCount) {
			mainTabIcons[custom1Position] = R.drawable.tab_bottom_logout_img_state;
		}

		if (custom2Position >= 0 && custom2Position < tabCount) {
			mainTabIcons[custom2Position] = R.drawable.tab_bottom_logout_img_state;
		}
		
		mainTabLabels = new String[tabCount];
		if (realtimePosition >= 0 && realtimePosition < tabCount) {
			mainTabLabels[realtimePosition] = "Realtime";
		}

		if (buySellPosition >= 0 && buySellPosition < tabCount) {
			mainTabLabels[buySellPosition] = "BuySell";
		}

		if (portfolioPosition >= 0 && portfolioPosition < tabCount) {
			mainTabLabels[portfolioPosition] = "Portfolio";
		}

		if (morePosition >= 0 && morePosition < tabCount) {
			mainTabLabels[morePosition] = "More";
		}

		if (logoutPosition >= 0 && logoutPosition < tabCount) {
			mainTabLabels[logoutPosition] = "Logout";
		}

		if (custom0Position >= 0 && custom0Position < tabCount) {
			mainTabLabels[custom0Position] = "Cus 0";
		}

		if (custom1Position >= 0 && custom1Position < tabCount) {
			mainTabLabels[custom1Position] = "Cus 1";
		}

		if (custom2Position >= 0 && custom2Position < tabCount) {
			mainTabLabels[custom2Position] = "Cus 2";
		}

		defaultPosition = 0;

		// A null or empty string skips parsing, which leaves pageSettings, moreMenuItems and
		// mainTabDrawables null.
		if (dataString != null && dataString.length() > 0) {
			setDataString(dataString);
			parseDataString();
		}

	}

	/**
	 * Builds the same default icons and labels but never parses, so moreMenuItems stays null until
	 * buildMoreMenu runs, and loadMoreImages needs it.
	 */
	public CustomizeManager() {
		// default constuctor
		resetPositions();

		versionId = 0;
		mainTabIcons = new int[tabCount];
		if (realtimePosition >= 0 && realtimePosition < tabCount) {
			mainTabIcons[realtimePosition] = R.drawable.tab_bottom_realtime_img_state;
		}

		if (buySellPosition >= 0 && buySellPosition < tabCount) {
			mainTabIcons[buySellPosition] = R.drawable.tab_bottom_buysell_img_state;
		}

		if (portfolioPosition >= 0 && portfolioPosition < tabCount) {
			mainTabIcons[portfolioPosition] = R.drawable.tab_bottom_portfolio_img_state;
		}

		if (morePosition >= 0 && morePosition < tabCount) {
			mainTabIcons[morePosition] = R.drawable.tab_bottom_more_img_state;
		}

		if (logoutPosition >= 0 && logoutPosition < tabCount) {
			mainTabIcons[logoutPosition] = R.drawable.tab_bottom_logout_img_state;
		}

		if (custom0Position >= 0 && custom0Position < tabCount) {
			mainTabIcons[custom0Position] = R.drawable.tab_bottom_logout_img_state;
		}

		if (custom1Position >= 0 && custom1Position < tabCount) {
			mainTabIcons[custom1Position] = R.drawable.tab_bottom_logout_img_state;
		}

		if (custom2Position >= 0 && custom2Position < tabCount) {
			mainTabIcons[custom2Position] = R.drawable.tab_bottom_logout_img_state;
		}
		
		mainTabLabels = new String[tabCount];
		if (realtimePosition >= 0 && realtimePosition < tabCount) {
			mainTabLabels[realtimePosition] = "Realtime";
		}

		if (buySellPosition >= 0 && buySellPosition < tabCount) {
			mainTabLabels[buySellPosition] = "BuySell";
		}

		if (portfolioPosition >= 0 && portfolioPosition < tabCount) {
			mainTabLabels[portfolioPosition] = "Portfolio";
		}

		if (morePosition >= 0 && morePosition < tabCount) {
			mainTabLabels[morePosition] = "More";
		}

		if (logoutPosition >= 0 && logoutPosition < tabCount) {
			mainTabLabels[logoutPosition] = "Logout";
		}

		if (custom0Position >= 0 && custom0Position < tabCount) {
			mainTabLabels[custom0Position] = "Cus 0";
		}

		if (custom1Position >= 0 && custom1Position < tabCount) {
			mainTabLabels[custom1Position] = "Cus 1";
		}

		if (custom2Position >= 0 && custom2Position < tabCount) {
			mainTabLabels[custom2Position] = "Cus 2";
		}

	}

	/**
	 * Rebuilds tabItems from scratch on every call: an optional logout entry, then one header per
	 * distinct remark, with the pages under it separated from one another.
	 */
	private void buildTabItems(ArrayList<OrderItem> pendingPages) {
		// build tab menus
		tabItems = new ArrayList<MoreViewValue>();

		// auto add if logout is not defined
		MoreViewValue view;
		// A negative logoutPosition means no tab shows logout, so it is offered here as a selected
		// menu entry after a separator.
		if (logoutPosition < 0) {
			view = new MoreViewValue("Logout", 9, R.drawable.tab_bottom_logout_img_state);
			view.selected = true;
			tabItems.add(new MoreViewValue("", typeSeparator));
			tabItems.add(view);
		}

		// order pages and add them to tabItems
		Collections.sort(pendingPages);

		// The sort must leave pages with equal remarks next to each other, because the loop below
		// walks headers and pages in step and assumes each header's pages form one run in
		// first-appearance order.
		ArrayList<String> headers = new ArrayList<String>();
		for (OrderItem item : pendingPages) {
			if (!headers.contains(item.remark)) {
				headers.add(item.remark);
			}
		}

		// Each header and each page takes one loop step. For sorted remarks A, A, B the headers
		// are [A, B] and there are 5 steps: header A, page 0 plus a separator, page 1, header B,
		// page 2.
		int totalItems = headers.size() + pendingPages.size();
		int headerCount = 0;
		int itemCount = 0;

		OrderItem item;

		for (int i = 0; i < totalItems; i++) {
			// Neither index overruns while the runs stay contiguous; an empty list gives
			// totalItems 0 and the loop never runs.
			final String header = headers.get(headerCount);
			final String remark = pendingPages.get(itemCount).remark;

			if (i == 0) {
				// add first header
				view = new MoreViewValue(header, typeHeader);
				tabItems.add(view);
			}
			else if (header.equals(remark)) {
				// add menu 
				item = pendingPages.get(itemCount);
				view = new MoreViewValue(item.symbol, typeItem);
				// Active pages (types 2 to 4 in parseCustomData) get -1 and the rest get 5.
				view.pagerPosition = item.active? -1 : 5;
				// An imageId of -1 with a non-empty imagePath is what makes loadMoreImages load
				// this entry's bitmap from the theme files.
				view.imageId = -1;
				view.imagePath = item.name;
				view.webviewLink = item.side;
				view.isCustomizePage = true;
				view.sortOrder = item.count;
				view.enabled = true;
				
				// Only pages with index 5 carry a page URL, which is taken from the item's status.
				if (item.index == 5) {
					view.isFlagged = true;
					view.pageUrl = item.status;
				}

				tabItems.add(view);
				itemCount++;

				// A separator goes only between two pages under the same header, never after the
				// last page of a run.
				if (pendingPages.size() > itemCount
						&& header.equals(pendingPages.get(itemCount).remark)) {
					view = new MoreViewValue("", typeSeparator);
					tabItems.add(view);
				}

			}
			else {
				// add new header
				headerCount++;
				final String nextheader = headers.get(headerCount);
				view = new MoreViewValue(nextheader, typeHeader);
				tabItems.add(view);
			}
		}
	}

	public String getDataString() {
		return dataString;
	}

	public void setDataString(String dataString) {
		this.dataString = dataString;
	}

	public int getRealtimePosition() {
		return realtimePosition;
	}

	public void setRealtimePosition(int realtimePosition) {
		this.realtimePosition = realtimePosition;
	}

	public int getBuySellPosition() {
		return buySellPosition;
	}

	public void setBuySellPosition(int buySellPosition) {
		this.buySellPosition = buySellPosition;
	}

	public int getPortfolioPosition() {
		return portfolioPosition;
	}

	public void setPortfolioPosition(int portfolioPosition) {
		this.portfolioPosition = portfolioPosition;
	}

	public int getMorePosition() {
		return morePosition;
	}

	public void setMorePosition(int morePosition) {
		this.morePosition = morePosition;
	}

	public int getLogoutPosition() {
		return logoutPosition;
	}

	public void setLogoutPosition(int logoutPosition) {
		this.logoutPosition = logoutPosition;
	}

	public int getCustom0Position() {
		return custom0Position;
	}

	public void setCustom0Position(int custom0Position) {
		this.custom0Position = custom0Position;
	}

	public int getCustom1Position() {
		return custom1Position;
	}

	public void setCustom1Position(int custom1Position) {
		this.custom1Position = custom1Position;
	}

	public int getCustom2Position() {
		return custom2Position;
	}

	public void setCustom2Position(int custom2Position) {
		this.custom2Position = custom2Position;
	}

	public int getVersionId() {
		return versionId;
	}

	public void setDefaultPosition(int position) {
		this.defaultPosition = position;
	}

	public int getDefaultPosition() {
		return this.defaultPosition;
	}

	public void setCurrentUrl(String url) {
		this.currentUrl = url;
	}

	public String getCurrentUrl() {
		return this.currentUrl;
	}

	/**
	 * Reads "~"-separated fields: 0 default tab, 1 realtime, 2 buy/sell, 3 portfolio, 5 logout, 6
	 * more, 7 to 9 the custom slots and 10 to 12 the custom page specs.
	 */
	private void parseStandardData() {

		// No standard data restores the default layout and an empty pageSettings, so getters fall
		// back to their defaults.
		if (standardPageData == null || standardPageData.length() == 0) {
			resetPositions();
			pageSettings = new ArrayList<OrderItem>();
			return;
		}

		// Without a limit, split drops trailing empty fields, so an omitted page spec at the end
		// just shortens the array.
		String[] standardToken = standardPageData.split("~");

		try {
			// A missing or non-numeric field throws into the catch below before step 4, so the
			// position fields keep their earlier values and pageSettings is not replaced.
			int fvDefaultTap = Integer.parseInt(standardToken[0]);
			int fvRealtime = Integer.parseInt(standardToken[1]);
			int fvBuySell = Integer.parseInt(standardToken[2]);
			int fvPortfolio = Integer.parseInt(standardToken[3]);
			// standardToken[4] is not used
			int fvLogout = Integer.parseInt(standardToken[5]);
			int fvMore = Integer.parseInt(standardToken[6]);
			int fvCus0 = -1;
			int fvCus1 = -1;
			int fvCus2 = -1;
			String fv0Page = "";
			String fv1Page = "";
			String fv2Page = "";

			// More than 7 fields requires all three custom slots, and 8 or 9 fields throw on the
			// missing index.
			if (standardToken.length > 7) {
				fvCus0 = Integer.parseInt(standardToken[7]);
				fvCus1 = Integer.parseInt(standardToken[8]);
				fvCus2 = Integer.parseInt(standardToken[9]);

				if (standardToken.length > 10) {
					fv0Page = standardToken[10];
				}

				if (standardToken.length > 11) {
					fv1Page = standardToken[11];
				}

				if (standardToken.length > 12) {
					fv2Page = standardToken[12];
				}
			}

			// 1. count the slots already used by standard and custom pages
			if (fvRealtime > 0) {
				// Only values above 0 count, and the count adds to slotCount's current value,
				// which is 0 for a new instance.
				slotCount++;
			}

			if (fvBuySell > 0) {
				slotCount++;
			}

			if (fvPortfolio > 0) {
				slotCount++;
			}

			if (fvLogout > 0) {
				slotCount++;
			}

			// 2. detect if more is included, increase it count.
			if (fvMore > 0) {
				slotCount++;
			}

			if (fvCus0 > 0) {
				slotCount++;
			}

			if (fvCus1 > 0) {
				slotCount++;
			}

			if (fvCus2 > 0) {
				slotCount++;
			}

			// 3. fill empty slots with the disabled standard pages
			while (slotCount < tabCount) {
				// Slots go first to a hidden "more" tab, then realtime, buy/sell, portfolio and
				// logout, each taking the new count. With realtime 1, buy/sell 2, portfolio 3,
				// logout 4 and more -1, the count is 4, so more becomes 5. Values other than -1
				// that are not positive are neither counted nor filled.
				if (slotCount < tabCount && fvMore == -1) {
					slotCount++;
					fvMore = slotCount;
				}
				else if (slotCount < tabCount && fvRealtime == -1) {
					slotCount++;
					fvRealtime = slotCount;
				}
				else if (slotCount < tabCount && fvBuySell == -1) {
					slotCount++;
					fvBuySell = slotCount;
				}
				else if (slotCount < tabCount && fvPortfolio == -1) {
					slotCount++;
					fvPortfolio = slotCount;
				}
				else if (slotCount < tabCount && fvLogout == -1) {
					slotCount++;
					fvLogout = slotCount;
				}
				else {
					break;
				}
			}

			// 4. set all standard positions
			this.defaultPosition = fvDefaultTap;
			// Positions are stored exactly as computed; any that fall outside 0 to tabCount - 1
			// are later skipped by the icon and label code.
			this.realtimePosition = fvRealtime;
			this.buySellPosition = fvBuySell;
			this.portfolioPosition = fvPortfolio;
			this.morePosition = fvMore;
			// When logout and more got the same value, more keeps the slot and logout is set to
			// -1, which makes buildTabItems add logout to the menu.
			if (fvLogout != fvMore) {
				// hide if more overwrite logout
				this.logoutPosition = fvLogout;
			}
			else {
				this.logoutPosition = -1;
			}
			this.custom0Position = fvCus0;
			this.custom1Position = fvCus1;
			this.custom2Position = fvCus2;

			// 5. add pages for the custom tabs
			pageSettings = new ArrayList<OrderItem>();
			String[] sToken;
			OrderItem item;

			// Entries are added only for specs that pass the checks, so list index i matches
			// custom slot i only when the earlier specs are present; the getters and label code
			// read index i as slot i.
			if (fv0Page != null && fv0Page.length() > 0) {
				sToken = fv0Page.split("\\$");
				
				// A spec needs at least four "$" parts, although only the first three (user name,
				// title, file name) are used.
				if (sToken.length > 3) {
					String username = sToken[0];
					String title = sToken[1];
					String fileName = sToken[2];
					fileToDownloads.add(title);
					item = new OrderItem(custom0Position, username, title, "", fileName);
					item.enabled = true;
					pageSettings.add(item);
				}
			}

			if (fv1Page != null && fv1Page.length() > 0) {
				sToken = fv1Page.split("\\$");
				
				if (sToken.length > 3) {
					String username = sToken[0];
					String title = sToken[1];
					String fileName = sToken[2];
					fileToDownloads.add(title);
					item = new OrderItem(custom1Position, username, title, "", fileName);
					item.enabled = true;
					pageSettings.add(item);
				}
			}

			if (fv2Page != null && fv2Page.length() > 0) {
				sToken = fv2Page.split("\\$");
				
				if (sToken.length > 3) {
					String username = sToken[0];
					String title = sToken[1];
					String fileName = sToken[2];
					fileToDownloads.add(title);
					item = new OrderItem(custom2Position, username, title, "", fileName);
					item.enabled = true;
					pageSettings.add(item);
				}
			}
		}
		catch (Exception e) {
			// Exceptions are only printed, so a malformed section leaves the instance usable with
			// whatever state was set before the failure.
			e.printStackTrace();
		}
	}

	/**
	 * Expects a count N, then N slot indexes, then N "$"-separated page specs, all joined by "~".
	 */
	private void parseCustomData() {

		if (customPageData == null || customPageData.length() == 0) {
			return;
		}

		// The -1 limit keeps trailing empty fields, so the index arithmetic still lines up when
		// the last specs are empty.
		String[] elements = customPageData.split("~", -1);

		pendingPages = new ArrayList<OrderItem>();

		OrderItem item;
		String sTitle;
		String sIndex;
		String sRemark;
		String[] sToken;

		int TitleIndex = -1;
		boolean isActive = false;
		int type = 0;
		int itemCount = 1;

		try {
			int numCustoms = Integer.parseInt(elements[0]);

			for (int i = 0; i < numCustoms; i++) {

				// get index and title
				sIndex = elements[i + 1];
				TitleIndex = Integer.parseInt(sIndex);
				// For N = 2 the indexes are elements 1 and 2 and the specs are elements 3 and 4.
				sTitle = elements[i + 1 + numCustoms];

				// An empty spec is skipped, but its index has already been parsed, so a
				// non-numeric index still ends the loop.
				if (sTitle == null || sTitle.length() == 0) {
					continue;
				}

				// Spec parts are: 0 "subfolder_user", 1 title, 2 file name, 3 remark, 4 type.
				// Fewer than three parts throws into the outer catch and stops the remaining
				// entries.
				sToken = sTitle.split("\\$", -1);

				sRemark = "";
				type = 0;
				// An unreadable type is ignored and stays 0.
				if (sToken.length > 4) {
					try {
						type = Integer.parseInt(sToken[4]);
					}
					catch (Exception e) {
					}
				}

				if (sToken.length > 3) {
					sRemark = sToken[3];
				}

				// Type 3 yields an active page of count 6, type 2 an active page of count 4, type
				// 4 an active page of count 1, and any other type an inactive page of count 1.
				if (type == 2 || type == 3 || type == 4) {
					isActive = true;
				}
				else {
					isActive = false;
				}

				itemCount = 1;
				if (type == 3) {
					itemCount = 6;
				}

				if (type == 2) {
					itemCount = 4;
				}

				// first part is the sub folder, second part the username
				String[] subToken = sToken[0].split("_");
				String subFolder = "";
				String username = null;
				// split never returns null; a name made only of underscores gives zero parts, one
				// part serves as both folder and user, and parts after the second are ignored.
				if (subToken == null || subToken.length == 0) {
					subFolder = "";
					username = "";
				}
				else if (subToken.length == 1) {
					subFolder = subToken[0];
					username = subToken[0];
				}
				else if (subToken.length >= 2) {
					subFolder = subToken[0];
					username = subToken[1];
				}

				final String title = sToken[1];
				final String fileName = sToken[2];
				// The title is recorded for download whether the page becomes a tab or a menu
				// entry.
				fileToDownloads.add(title);

				// The outer test requires all three custom slots to be empty, so the first branch
				// runs. Only the first entry with an index below 5 (negative indexes included)
				// becomes a tab, at custom slot 0. Once custom0Position is set, later entries go
				// to pendingPages.
				if (TitleIndex < 5
						&& custom0Position < 0
						&& custom1Position < 0
						&& custom2Position < 0) {
					if (custom0Position < 0) {
						custom0Position = TitleIndex;
						item = new OrderItem(type, custom0Position, -1, username, title, "",
								fileName, sRemark);
						item.enabled = true;
						pageSettings.add(item);
					}
					else if (custom1Position < 0) {
						custom1Position = TitleIndex;
						item = new OrderItem(type, custom1Position, -1, username, title, "",
								fileName, sRemark);
						item.enabled = true;
						pageSettings.add(item);
					}
					else if (custom2Position < 0) {
						custom2Position = TitleIndex;
						item = new OrderItem(type, custom2Position, -1, username, title, "",
								fileName, sRemark);
						item.enabled = true;
						pageSettings.add(item);
					}
				}
				else {
					item = new OrderItem(type, -1, TitleIndex, username, title, "", fileName,
							sRemark);
					// The subfolder replaces the remark here, so buildTabItems groups pending
					// pages under their subfolder names.
					item.remark = subFolder;
					item.active = isActive;
					item.count = itemCount;

					pendingPages.add(item);
				}

				// Called after every entry, so tabItems is rebuilt each time and the final call
				// reflects all pending pages.
				buildTabItems(pendingPages);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Also used when the data is absent; it clears pendingPages in place rather than replacing it.
	 */
	public final void resetPositions() {
		realtimePosition = 0;
		buySellPosition = 1;
		portfolioPosition = 2;
		morePosition = 3;
		logoutPosition = 4;

		defaultPosition = 0;

		custom0Position = -1;
		custom1Position = -1;
		custom2Position = -1;
		
		// clear pending pages
		if (pendingPages != null) {
			pendingPages.clear();
		}
	}

	/**
	 * Returns the first custom page's status, or the default text when no page was parsed.
	 */
	public final String getMainCustomAppLink() {
		final String defaultLink = "example.stockapp";

		if (pageSettings == null || pageSettings.size() == 0) {
			return defaultLink;
		}
		else {
			if (pageSettings.get(0) != null) {
				return pageSettings.get(0).status;
			}
		}

		return defaultLink;
	}

	/**
	 * Returns the first custom page's index, or 0 when no page was parsed.
	 */
	public final int getMainCustomPageType() {
		final int defaultValue = 0;

		if (pageSettings == null || pageSettings.size() == 0) {
			return defaultValue;
		}
		else {
			if (pageSettings.get(0) != null) {
				return pageSettings.get(0).index;
			}
		}

		return defaultValue;
	}

	/**
	 * Only page numbers 0 to 2 backed by a list entry return that entry's side. For example, page
	 * 1 with a single entry returns the default URL.
	 */
	public final String getPageUrl(int pageNo) {
		final String defaultUrl = "http://www.stockapp.example";

		if (pageSettings == null || pageSettings.size() == 0) {
			return defaultUrl;
		}
		else {
			if (pageNo == 0 && pageSettings.get(0) != null) {
				return pageSettings.get(0).side;
			}
			else if (pageNo == 1 && pageSettings.size() > 1 && pageSettings.get(1) != null) {
				return pageSettings.get(1).side;
			}
			else if (pageNo == 2 && pageSettings.size() > 2 && pageSettings.get(2) != null) {
				return pageSettings.get(2).side;
			}
		}

		return defaultUrl;
	}

	public final void parseDataString() {

		// These are reset first, so a string not marked "T" leaves dataValid false, versionId 0
		// and the custom section empty.
		dataValid = false;
		versionId = 0;
		customPageData = "";

		// The early return keeps the previous icon, label and menu arrays.
		if (dataString == null || dataString.length() <= 0) {
			resetPositions();
			return;
		}

		// Splitting with -1 keeps empty sections, so "T|3||" still has four tokens.
		String[] dataToken = dataString.split("\\|", -1);

		new StringBuilder("dataToken Length: ").append(dataToken.length);

		for (int i = 0; i < dataToken.length; i++) {
			new StringBuilder("dataToken[").append(i).append("] : ").append(dataToken[i]);
		}

		if ("T".equals(dataToken[0])) {
			dataValid = true;
			// A non-numeric version, or fewer than four tokens, throws out of this method because
			// nothing here catches it.
			versionId = Integer.parseInt(dataToken[1]);
			standardPageData = dataToken[2];
			customPageData = dataToken[3];
		}

		new StringBuilder("standardPageData: ").append(standardPageData);

		// Must exist before both parsers run, since each appends titles to it.
		fileToDownloads = new ArrayList<String>();
		// Without a "T" marker, standardPageData keeps any value from an earlier parse, so the
		// previous standard layout is applied again.
		parseStandardData();
		parseCustomData();

		// add more menus
		buildMoreMenu();

		// The custom entries follow the fixed menu built just above.
		if (dataValid && tabItems != null) {
			moreMenuItems.addAll(tabItems);
		}

		// Rebuilt because the parsers may have moved every position.
		mainTabIcons = new int[tabCount];
		if (realtimePosition >= 0 && realtimePosition < tabCount) {
			mainTabIcons[realtimePosition] = R.drawable.tab_bottom_realtime_img_state;
		}

		if (buySellPosition >= 0 && buySellPosition < tabCount) {
			mainTabIcons[buySellPosition] = R.drawable.tab_bottom_buysell_img_state;
		}

		if (portfolioPosition >= 0 && portfolioPosition < tabCount) {
			mainTabIcons[portfolioPosition] = R.drawable.tab_bottom_portfolio_img_state;
		}

		if (morePosition >= 0 && morePosition < tabCount) {
			mainTabIcons[morePosition] = R.drawable.tab_bottom_more_img_state;
		}

		if (logoutPosition >= 0 && logoutPosition < tabCount) {
			mainTabIcons[logoutPosition] = R.drawable.tab_bottom_logout_img_state;
		}

		// Standard tabs get their drawables here; custom tab images come only from
		// loadTabDrawables.
		mainTabDrawables = new Drawable[tabCount];
		if (realtimePosition >= 0 && realtimePosition < tabCount) {
			mainTabDrawables[realtimePosition] = AppContextHolder.getInstance().context.getResources().getDrawable(R.drawable.tab_bottom_realtime_img_state);
		}

		if (buySellPosition >= 0 && buySellPosition < tabCount) {
			mainTabDrawables[buySellPosition] = AppContextHolder.getInstance().context.getResources().getDrawable(R.drawable.tab_bottom_buysell_img_state);
		}

		if (portfolioPosition >= 0 && portfolioPosition < tabCount) {
			mainTabDrawables[portfolioPosition] = AppContextHolder.getInstance().context.getResources().getDrawable(R.drawable.tab_bottom_portfolio_img_state);
		}

		if (morePosition >= 0 && morePosition < tabCount) {
			mainTabDrawables[morePosition] = AppContextHolder.getInstance().context.getResources().getDrawable(R.drawable.tab_bottom_more_img_state);
		}

		if (logoutPosition >= 0 && logoutPosition < tabCount) {
			mainTabDrawables[logoutPosition] = AppContextHolder.getInstance().context.getResources().getDrawable(R.drawable.tab_bottom_logout_img_state);
		}

		// Custom slots reuse the logout icon id in mainTabIcons.
		if (custom0Position >= 0 && custom0Position < tabCount) {
			mainTabIcons[custom0Position] = R.drawable.tab_bottom_logout_img_state;
		}

		if (custom1Position >= 0 && custom1Position < tabCount) {
			mainTabIcons[custom1Position] = R.drawable.tab_bottom_logout_img_state;
		}

		if (custom2Position >= 0 && custom2Position < tabCount) {
			mainTabIcons[custom2Position] = R.drawable.tab_bottom_logout_img_state;
		}
		
		mainTabLabels = new String[tabCount];
		if (realtimePosition >= 0 && realtimePosition < tabCount) {
			mainTabLabels[realtimePosition] = "Realtime";
		}

		if (buySellPosition >= 0 && buySellPosition < tabCount) {
			mainTabLabels[buySellPosition] = "BuySell";
		}

		if (portfolioPosition >= 0 && portfolioPosition < tabCount) {
			mainTabLabels[portfolioPosition] = "Portfolio";
		}

		if (morePosition >= 0 && morePosition < tabCount) {
			mainTabLabels[morePosition] = "More";
		}

		if (logoutPosition >= 0 && logoutPosition < tabCount) {
			mainTabLabels[logoutPosition] = "Logout";
		}

		// The size checks guard against fewer pages than custom slots, but pageSettings must be
		// non-null whenever a custom position is in range.
		if (custom0Position >= 0 && custom0Position < tabCount && pageSettings.size() > 0
				&& pageSettings.get(0) != null) {
			mainTabLabels[custom0Position] = pageSettings.get(0).symbol;
		}

		if (custom1Position >= 0 && custom1Position < tabCount && pageSettings.size() > 1
				&& pageSettings.get(1) != null) {
			mainTabLabels[custom1Position] = pageSettings.get(1).symbol;
		}

		if (custom2Position >= 0 && custom2Position < tabCount && pageSettings.size() > 2
				&& pageSettings.get(2) != null) {
			mainTabLabels[custom2Position] = pageSettings.get(2).symbol;
		}

	}

	public void getCustomizeSetting() {

	}

	public ArrayList<String> getFileToDownloads() {
		return fileToDownloads;
	}

	public void setFileToDownloads(ArrayList<String> fileToDownloads) {
		this.fileToDownloads = fileToDownloads;
	}

	public int[] getMainTabIcons() {
		return mainTabIcons;
	}

	public void getStandardSetting() {

	}

	/**
	 * Uses the brokerId parameter, not the field, to find theme files.
	 */
	public final void loadTabDrawables(Context ctx, String brokerId) {

		mainTabDrawables = new Drawable[tabCount];
		
		try {
			if (realtimePosition >= 0 && realtimePosition < tabCount) {
				mainTabDrawables[realtimePosition] = ctx.getResources().getDrawable(R.drawable.tab_bottom_realtime_img_state);
			}
	
			if (buySellPosition >= 0 && buySellPosition < tabCount) {
				mainTabDrawables[buySellPosition] = ctx.getResources().getDrawable(R.drawable.tab_bottom_buysell_img_state);
			}
	
			if (portfolioPosition >= 0 && portfolioPosition < tabCount) {
				mainTabDrawables[portfolioPosition] = ctx.getResources().getDrawable(R.drawable.tab_bottom_portfolio_img_state);
			}
	
			if (morePosition >= 0 && morePosition < tabCount) {
				mainTabDrawables[morePosition] = ctx.getResources().getDrawable(R.drawable.tab_bottom_more_img_state);
			}
	
			if (logoutPosition >= 0 && logoutPosition < tabCount) {
				mainTabDrawables[logoutPosition] = ctx.getResources().getDrawable(R.drawable.tab_bottom_logout_img_state);
			}
	
			// Each custom tab combines an "_active" and an "_inactive" variant of the page's image
			// into one state drawable, reading pageSettings index 0, 1 or 2 for slots 0, 1 or 2.
			if (custom0Position >= 0 && custom0Position < tabCount) {
				Drawable activeDrawable = ThemeFiles
						.loadScaledDrawable(ctx, 
								ThemeFiles.insertHostSuffix(pageSettings.get(0).name, "_active"), brokerId);
				Drawable inactiveDrawable = ThemeFiles.loadScaledDrawable(ctx,
						ThemeFiles.insertHostSuffix(pageSettings.get(0).name, "_inactive"), brokerId);
				mainTabDrawables[custom0Position] = ThemeFiles.createStateDrawable(activeDrawable, inactiveDrawable);
			}
	
			if (custom1Position >= 0 && custom1Position < tabCount) {
				Drawable activeDrawable = ThemeFiles
						.loadScaledDrawable(ctx, 
								ThemeFiles.insertHostSuffix(pageSettings.get(1).name, "_active"), brokerId);
				Drawable inactiveDrawable = ThemeFiles.loadScaledDrawable(ctx,
						ThemeFiles.insertHostSuffix(pageSettings.get(1).name, "_inactive"), brokerId);
				mainTabDrawables[custom1Position] = ThemeFiles.createStateDrawable(activeDrawable, inactiveDrawable);
			}
	
			if (custom2Position >= 0 && custom2Position < tabCount) {
				Drawable activeDrawable = ThemeFiles
						.loadScaledDrawable(ctx, 
								ThemeFiles.insertHostSuffix(pageSettings.get(2).name, "_active"), brokerId);
				Drawable inactiveDrawable = ThemeFiles.loadScaledDrawable(ctx,
						ThemeFiles.insertHostSuffix(pageSettings.get(2).name, "_inactive"), brokerId);
				mainTabDrawables[custom2Position] = ThemeFiles.createStateDrawable(activeDrawable, inactiveDrawable);
			}
		} catch(Exception e) {
			// A failure leaves the slots already filled in place and the rest null.
			e.printStackTrace();
		}
	}

	public Drawable[] getMainTabDrawables() {
		return mainTabDrawables;
	}

	public void setMainTabDrawables(Drawable[] mainTabDrawables) {
		this.mainTabDrawables = mainTabDrawables;
	}

	public void setMainTabLabels(String[] mainTabLabels) {
		this.mainTabLabels = mainTabLabels;
	}

	public String[] getMainTabLabels() {
		return this.mainTabLabels;
	}

	/**
	 * Creates a new cache on every call, dropping anything loaded before.
	 */
	public final void loadMoreImages(Context ctx, String brokerId) {

		new StringBuilder("Cache Size:").append(cacheSize);
		// Because sizeOf reports kilobytes, the limit counts kilobytes rather than entries.
		moreImagesCache = new LruCache<String, Bitmap>(cacheSize) {

			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// The cache size will be measured in kilobytes rather than number of items.
				return bitmap.getByteCount() / 1024;
			}
		};

		try {
			Bitmap bitmap;
			for (MoreViewValue item : moreMenuItems) {
				// Only entries with imageId -1 and an image path are loaded, which matches the
				// custom entries built by buildTabItems.
				if (item.imageId == -1 && item.imagePath != null && item.imagePath.length() > 0) {
					String imagePath = item.imagePath;
					bitmap = ThemeFiles.loadThemeBitmap(ctx, imagePath, brokerId);
					moreImagesCache.put(imagePath, bitmap);
				}
			}
		}
		catch (Exception e) {
			// android.util.LruCache rejects a null value, so a bitmap that fails to load ends here
			// and empties the whole cache.
			moreImagesCache.evictAll();
		}

	}

	public LruCache<String, Bitmap> getMoreImagesCache() {
		return moreImagesCache;
	}

	public ArrayList<MoreViewValue> getMoreMenuListItem() {
		return moreMenuItems;
	}

	/**
	 * Rebuilds the fixed part of the menu each call, so the parsed custom entries must be appended
	 * again afterwards.
	 */
	public final void buildMoreMenu() {

		moreMenuItems = new ArrayList<MoreViewValue>();
		moreMenuItems.add(new MoreViewValue("Standard Menu", 0));
		moreMenuItems.add(new MoreViewValue("Historical Chart", -1, R.drawable.mo_more_menu_hist));
		moreMenuItems.add(new MoreViewValue("", 2));
		moreMenuItems.add(new MoreViewValue("Comparison Chart", 1, R.drawable.mo_more_menu_compare));
		moreMenuItems.add(new MoreViewValue("", 2));
		moreMenuItems.add(new MoreViewValue("News", 2, R.drawable.mo_more_menu_news));
		moreMenuItems.add(new MoreViewValue("", 2));
		moreMenuItems.add(new MoreViewValue("Notification", 6,
				R.drawable.mo_more_menu_noti));

		// The extra entry depends on the login message; without one, the menu goes straight to the
		// closing separator and settings.
		if (SessionState.getInstance().loginMessage != null) {
			final Boolean hasOppDay = SessionState.getInstance().loginMessage.getFvIsShowOppDay();
			final Boolean hasSETApp = SessionState.getInstance().loginMessage.getFvIsShowSETApp();

			new StringBuilder("hasOppDay:").append(hasOppDay);
			new StringBuilder("hasSETApp:").append(hasSETApp);

			// The null check comes first because the Boolean is unboxed in the comparison.
			if (hasSETApp != null && hasSETApp == true) {
				moreMenuItems.add(new MoreViewValue("", 2));
				MoreViewValue instId5 = new MoreViewValue("SET App", "com.dreamhatch.setapp");
				instId5.enabled = true;
				moreMenuItems.add(instId5);
			}
		}
		moreMenuItems.add(new MoreViewValue("", 2));

		moreMenuItems.add(new MoreViewValue("Settings", 3, R.drawable.mo_more_menu_settings));
	}

	public String getBrokerId() {
		return brokerId;
	}

	public void setBrokerId(String brokerId) {
		this.brokerId = brokerId;
	}
}
