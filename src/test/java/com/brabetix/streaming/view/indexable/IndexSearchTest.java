/*
 * Builds the symbol-list adapter from seven unsorted symbols and checks two things: the flat row
 * layout of headers and entries, and how an index section maps to a list position. A third test
 * checks the Hangul initial-consonant matcher on its own.
 */
package com.brabetix.streaming.view.indexable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brabetix.streaming.util.HangulSearch;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The symbol picker's A-Z index: grouping under headers and jumping from an index letter. */
@RunWith(RobolectricTestRunner.class)
public class IndexSearchTest {

    private IndexableListAdapter adapter() {
        return new IndexableListAdapter(RuntimeEnvironment.getApplication(), true,
                Arrays.asList("PTT", "AOT", "CPALL", "BBL", ".SET", "2S", "ADVANC"));
    }

    @Test
    public void symbolsAreGroupedUnderSortedHeaders() {
        IndexableListAdapter a = adapter();
        // Seven symbols plus six headers, for '.', digits, A, B, C and P. Rows run .:0 .SET:1, #:2
        // 2S:3, A:4 ADVANC:5 AOT:6, B:7 BBL:8, C:9 CPALL:10, P:11 PTT:12.
        assertEquals(13, a.getCount());
        assertTrue(a.isHeader(0));
        assertEquals(".SET", a.getEntry(1));
        assertEquals("2S", a.getEntry(3));
        assertEquals("ADVANC", a.getEntry(5));
        assertEquals("AOT", a.getEntry(6));
        assertEquals("PTT", a.getEntry(12));
    }

    @Test
    public void indexLetterJumpsToItsHeaderOrTheOneBefore() {
        IndexableListAdapter a = adapter();
        // sections ".#ABC...": 0 index symbols, 1 digits, then A = 2
        assertEquals(".", a.getSections()[0]);
        assertEquals(0, a.getPositionForSection(0));
        assertEquals(2, a.getPositionForSection(1));
        assertEquals(4, a.getPositionForSection(2));
        // Section 4 is C, whose header is row 9.
        assertEquals(9, a.getPositionForSection(4));
        // no symbol under D to O: the jump stays on C
        assertEquals(9, a.getPositionForSection(16));
        // P is section 17 (two leading sections plus P's place, 15, counting A as 0), and its
        // header is row 11.
        assertEquals(11, a.getPositionForSection(17));
    }

    @Test
    public void hangulSyllablesMatchTheirInitialConsonant() {
        assertTrue(HangulSearch.matchesInitials("삼성", "ㅅㅅ"));
        // A full syllable in the query matches the same syllable, so initials and syllables can be
        // mixed.
        assertTrue(HangulSearch.matchesInitials("삼성", "ㅅ성"));
        // The query may match at any position: ㄱ is the initial of the second syllable.
        assertTrue(HangulSearch.matchesInitials("한국", "ㄱ"));
        assertFalse(HangulSearch.matchesInitials("한국", "ㄴ"));
        assertTrue(HangulSearch.matchesInitials("XAOT", "AO"));
        assertFalse(HangulSearch.matchesInitials("B", "A"));
        // A query longer than the text never matches.
        assertFalse(HangulSearch.matchesInitials("A", "AB"));
    }
}
