/*
 * Backs an alphabet-indexed list of strings. With headers on, entries are grouped by first
 * character, and each sorted group is preceded by a header string made of the key, the marker
 * "thisIsheader^" and the key again. getView draws headers as small grey bars and plain entries as
 * larger rows. Fast-scroll sections come from the letters of the indexable_listview_section string
 * and are matched against entry initials through HangulSearch. setItems replaces the content and
 * notifies the list.
 */
package com.brabetix.streaming.view.indexable;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.util.HangulSearch;
import com.brabetix.streaming.view.listItem.IndexableListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class IndexableListAdapter extends BaseAdapter implements SectionIndexer
{

	public IndexableListAdapter(Context context, boolean flag, List<String> list)
	{
		headerMarker = "thisIsheader^";
		showHeader = false;
		// Each character of this resource becomes one section for getSections and
		// getPositionForSection.
		sectionLetters = context.getString(R.string.indexable_listview_section);
		System.out.println((new StringBuilder("dos :showHeader = ")).append(flag).toString());
		showHeader = flag;
		if (showHeader)
			items = buildSectionedList(list);
		else
		{
			// Without headers, entries are copied unsorted, in the order given.
			items = new ArrayList<String>();
			items.addAll(list);
		}
	}

	// Groups entries by first letter; a leading "." goes to ".INDEX", any other non-letter to "0-9".
	// Each sorted group is preceded by a header entry.
	private static ArrayList<String> buildSectionedList(List<String> list)
	{
		JSONObject jsonobject = new JSONObject();
		ArrayList<String> arraylist = new ArrayList<String>();
		for (String entry : list)
		{
			// An empty entry makes charAt(0) throw StringIndexOutOfBoundsException.
			String s = String.valueOf(entry.charAt(0));
			// The key is a single character, so it matches only an ASCII letter, and case is kept,
			// so "a" and "A" form separate groups.
			if (!Pattern.matches("[a-zA-Z]+", s))
			{
				if (s.equals("."))
					s = ".INDEX";
				else
					s = "0-9";
			}
			// The JSONObject is used only as a map from each key to its ArrayList, while the list
			// of keys is kept separately so it can be sorted.
			if (jsonobject.has(s))
			{
				try
				{
					((ArrayList<String>)jsonobject.get(s)).add(entry);
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
				}
				continue;
			}
			ArrayList<String> arraylist1 = new ArrayList<String>();
			arraylist1.add(entry);
			try
			{
				arraylist.add(s);
				jsonobject.put(s, arraylist1);
			}
			catch (Exception exception1)
			{
				exception1.printStackTrace();
			}
		}
		// Keys sort in natural String order, so ".INDEX" comes before "0-9", which comes before
		// uppercase letters, which come before lowercase ones.
		Collections.sort(arraylist);
		ArrayList<String> arraylist3 = new ArrayList<String>();
		try
		{
			for (String s1 : arraylist)
			{
				ArrayList<String> arraylist4 = (ArrayList<String>)jsonobject.get(s1);
				Collections.sort(arraylist4);
				// For example, key "B" yields the header "BthisIsheader^B", and getView shows the
				// part after "^".
				arraylist3.add((new StringBuilder(String.valueOf(s1))).append("thisIsheader^").append(s1).toString());
				arraylist3.addAll(arraylist4);
			}
		}
		catch (Exception exception4)
		{
			exception4.printStackTrace();
		}
		return arraylist3;
	}

	public final void setItems(ArrayList<String> arraylist, boolean flag)
	{
		items.clear();
		// Grouping happens only when both this call and the constructor asked for headers;
		// otherwise entries are added as given.
		if (flag && showHeader)
			items.addAll(buildSectionedList(arraylist));
		else
			items.addAll(arraylist);
		notifyDataSetChanged();
	}

	public final boolean isHeader(int i)
	{
		// An ordinary entry whose text contains the marker is also treated as a header.
		return getEntry(i).contains("thisIsheader^");
	}

	public final String getEntry(int i)
	{
		return (String)items.get(i);
	}

	@Override
	public final int getCount()
	{
		return items.size();
	}

	@Override
	public final Object getItem(int i)
	{
		return getEntry(i);
	}

	@Override
	public final long getItemId(int i)
	{
		return (long)i;
	}

	// Walks back from the given section to the first one that has a matching entry; section 1 matches any digit.
	@Override
	public final int getPositionForSection(int i)
	{
		for (; i >= 0; i--)
		{
			for (int j = 0; j < getCount(); j++)
			{
				// Section 1 is matched against the digits 0 to 9 instead of
				// sectionLetters.charAt(1). Each header starts with its key and comes before its
				// group, so when the key matches, the result lands on the header row.
				if (i == 1)
				{
					for (int k = 0; k <= 9; k++)
					{
						if (HangulSearch.matchesInitials(String.valueOf(getEntry(j).charAt(0)), String.valueOf(k)))
							return j;
					}
				}
				else if (HangulSearch.matchesInitials(String.valueOf(getEntry(j).charAt(0)), String.valueOf(sectionLetters.charAt(i))))
				{
					return j;
				}
			}
		}
		return 0;
	}

	@Override
	public final int getSectionForPosition(int i)
	{
		int j;
		j = 0;
		return j;
	}

	@Override
	public final Object[] getSections()
	{
		String as[] = new String[sectionLetters.length()];
		for(int i = 0; i < sectionLetters.length(); i++)
			as[i] = String.valueOf(sectionLetters.charAt(i));

		return as;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		View view1;
		// A recycled view is reused only when it is an IndexableListItem; any other view is
		// replaced with a new one.
		if(view == null || !(view instanceof IndexableListItem))
			view1 = new IndexableListItem(viewgroup.getContext());
		else
			view1 = view;
		
		String symbol = (String)items.get(i);
		// Headers get a dark grey background, 14sp text and tight padding. Entries get colour 0
		// (transparent), 18sp text and taller padding. All four values are set every time because
		// rows are recycled between the two kinds.
		if(symbol.contains("thisIsheader^"))
		{
			// Splitting on a quoted "^" gives the key after the marker at index 1, and text size
			// unit 2 means scaled pixels.
			String as[] = symbol.split(Pattern.quote("^"));
			((IndexableListItem)view1).symboltv.setText(as[1]);
			((IndexableListItem)view1).setBackgroundColor(((IndexableListItem)view1).getResources().getColor(R.color.dark_gray));
			((IndexableListItem)view1).symboltv.setTextSize(2, 14F);
			((IndexableListItem)view1).symboltv.setPadding(10, 2, 10, 2);
		} else
		{
			((IndexableListItem)view1).symboltv.setText(symbol);
			((IndexableListItem)view1).setBackgroundColor(0);
			((IndexableListItem)view1).symboltv.setTextSize(2, 18F);
			((IndexableListItem)view1).symboltv.setPadding(10, 20, 10, 20);
		}
		return view1;
	}

	final String headerMarker;
	boolean showHeader;
	ArrayList<String> items;
	private String sectionLetters;
}
