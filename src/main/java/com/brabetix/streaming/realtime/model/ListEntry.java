/*
 * Describes one entry of a list menu, either a plain header or a category, and turns its category
 * into a six-string request. buildRequest reads the login flags and stock types from SessionState.
 * applyUpdate stores the sub list that a matching server reply carries.
 */
package com.brabetix.streaming.realtime.model;

import com.brabetix.binary.ReplyMessage;
import com.brabetix.net.response.SixStringSet;
import com.brabetix.streaming.account.SessionState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ListEntry implements Serializable {

	/**
	 * Encodes a flag as "T" or "F" for the request.
	 */
	private static String toString(boolean b) {
		return b ? "T" : "F";
	}

	public ListEntry(String string) {
		this(string, new CategoryChild());
	}

	public ListEntry(String string, CategoryChild categoryId) {
		// Gives dataType 0 with no flags set; ListProvider uses this form for section headers.
		this((byte) 0, string, categoryId, false, null, false, false, false);
	}

	/**
	 * Argument names differ from the fields they set: canExpand sets more, data sets subData,
	 * hasSymbols sets symbolBased and hasSubList sets filterable.
	 */
	public ListEntry(byte dataType, String listName, CategoryChild categoryId, boolean canExpand, List<String> data, boolean isEditable, boolean hasSymbols, boolean hasSubList) {
		this.dataType = dataType;
		name = listName;
		more = canExpand;
		categoryType = categoryId;
		subData = data;
		editable = isEditable;
		symbolBased = hasSymbols;
		filterable = hasSubList;
		subList = null;
	}

	public byte dataType;
	public String name;
	public boolean more;
	public CategoryChild categoryType;
	public List<String> subData;
	public boolean selectable = false;
	public boolean expanded = false;
	public boolean editable = false;
	public boolean symbolBased = false;
	public boolean filterable = false;
	// Sub list values received from the server, null until received
	public List<String> subList = null;

	public static String subBrokerFlag;
	public static String goldOnlyFlag;

	public final SixStringSet buildRequest() {
		// Both statics are rewritten on every call, so they hold the flags of the latest request.
		subBrokerFlag = toString(SessionState.getInstance().loginMessage.getFvSubBroker().booleanValue());
		goldOnlyFlag = toString(SessionState.getInstance().loginMessage.getFvGoldOnly().booleanValue());

		// A missing category is replaced by an empty CategoryChild so its parts can be read.
		if (categoryType == null) {
			categoryType = new CategoryChild();
		}

		String s = categoryType.key;
		String m = categoryType.value;
		String p = categoryType.extra;
		String t;
		if (symbolBased) {
			SessionState session = SessionState.getInstance();
			t = "";
			// Joins the session's stock types in lower case with commas; "CS" and "PF" give t =
			// "cs,pf", and no types leave it empty.
			for (int i = 0; i < session.stockTypes.size(); i++) {
				t = (i == 0) ? (t + session.stockTypes.get(i).toLowerCase()) : (t + "," + session.stockTypes.get(i).toLowerCase());
			}
		} else {
			t = "common stock";
		}

		return SixStringSet.of(s, m, p, t, goldOnlyFlag, subBrokerFlag);
	}

	public final void applyUpdate(ReplyMessage message) {
		// Only a filterable entry accepts a reply, and only one whose name, market and price equal
		// the category's key, value and extra.
		if (filterable && message.name.equals(categoryType.key) && message.market.equals(categoryType.value) && message.price.equals(categoryType.extra)) {
			if (subList == null) {
				subList = new ArrayList<String>();
			} else {
				subList.clear();
			}
			// The values of the reply's first field replace any earlier sub list.
			subList.addAll(Arrays.asList(message.fieldValues.get(message.fields.get(0))));
		}
	}

	/**
	 * True after the first matching reply, even one that carried no values.
	 */
	public final boolean hasSubData() {
		return subList != null;
	}

	@Override
	public final String toString() {
		String str = "dataType=" + this.dataType;
		str += ", name=" + name;
		str += ", more=" + more;
		str += ", categoryType=" + this.categoryType;
		str += ", subData=" + this.subData;
		return str;
	}
}
