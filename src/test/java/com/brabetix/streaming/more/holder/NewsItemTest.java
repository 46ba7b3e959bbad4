/*
 * Builds one news row as a JSONObject and checks how the NewsItem constructor fills its public
 * fields from it. A title that arrives as single-byte characters must come out as Thai text, and a
 * key missing from the row stops the fields read after it from being set.
 */
package com.brabetix.streaming.more.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** One row of the news list reply ({result:"T",data:[...]}), as NewsList builds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsItemTest {

    /**
     * Gives every key NewsItem reads a value, so each test changes only what it is about. Type "N"
     * and id "42" are what getTypeId joins into "N42" below.
     */
    private static JSONObject row(String title) throws Exception {
        return new JSONObject()
                .put("date", "16/12/2026").put("filePath", "/news/42.xml").put("hasAttach", true)
                .put("id", "42").put("instrumentID", "PTT").put("language", "TH").put("link", "/news/42.pdf")
                .put("source", "SET").put("time", "09:30").put("title", title).put("type", "N");
    }

    @Test
    public void thaiTitleSentAsTis620BytesIsDecoded() throws Exception {
        byte[] tis620 = {(byte) 0xA2, (byte) 0xE8, (byte) 0xD2, (byte) 0xC7};
        // Under ISO-8859-1 each byte becomes one char of the same value, so the string carries the
        // raw single-byte text that NewsItem must turn into the four Thai characters asserted
        // next.
        NewsItem item = new NewsItem(row(new String(tis620, "ISO-8859-1")));

        assertEquals("\u0e02\u0e48\u0e32\u0e27", item.title);
        assertTrue(item.hasAttach);
        assertEquals("/news/42.pdf", item.link);
        assertEquals("N42", item.getTypeId());
    }

    @Test
    public void missingKeyLeavesTheLaterFieldsUnset() throws Exception {
        JSONObject json = row("News");
        // Removing one key from the middle shows the read order. filePath, read before hasAttach,
        // is still set; id and title, read after it, stay null; and hasAttach keeps its default of
        // false.
        json.remove("hasAttach");
        NewsItem item = new NewsItem(json);

        assertEquals("/news/42.xml", item.filePath);
        assertFalse(item.hasAttach);
        assertNull(item.id);
        assertNull(item.title);
    }
}
