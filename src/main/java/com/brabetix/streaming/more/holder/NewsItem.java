/*
 * Builds a news record from one JSON object by copying eleven keyed values into public fields. The
 * title is re-read from its ISO-8859-1 bytes as TIS-620, and getTypeId joins type and id into one
 * key.
 */
package com.brabetix.streaming.more.holder;

import org.json.JSONObject;

public final class NewsItem {
	public String date;
	public String filePath;
	public boolean hasAttach;
	public String id;
	public String instrumentId;
	public String language;
	public String link;
	public String source;
	public String time;
	public String title;
	public String type;

	public NewsItem(JSONObject nItem) {
		// All fields are read in order inside one try. A missing or mistyped key makes org.json
		// throw, the trace is printed, and that field and all later ones keep null or false.
		try {
			date = nItem.getString("date");
			filePath = nItem.getString("filePath");
			hasAttach = nItem.getBoolean("hasAttach");
			id = nItem.getString("id");
			instrumentId = nItem.getString("instrumentID");
			language = nItem.getString("language");
			link = nItem.getString("link");
			source = nItem.getString("source");
			time = nItem.getString("time");
			title = nItem.getString("title");
			// the title's bytes are Thai (TIS-620) text read as ISO-8859-1; decode them again
			title = new String(title.getBytes("ISO8859-1"), "TIS-620");
			type = nItem.getString("type");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This is plain concatenation, so type "news" and id "42" give "news42", and a null part
	 * appears as the text "null".
	 */
	public final String getTypeId() {
		return (type + id);
	}
};
