package com.brabetix.streaming.util;

public final class HangulSearch {

    // Compatibility jamo of the 19 initial consonants, in Hangul syllable order
    private static final char[] CONSONANTS = new char[] {
            0x3131,	0x3132, 0x3134, 0x3137,	0x3138,	0x3139,	0x3141,	0x3142,
            0x3143,	0x3145,	0x3146,	0x3147,	0x3148,	0x3149,	0x314a, 0x314b,
            0x314c,	0x314d,	0x314e };

    /**
     * Returns true when searchText matches consecutive chars of name, where a Hangul syllable may
     * also match its initial consonant. Leading chars that do not match are skipped, but after a
     * match begins, any mismatch returns false with no restart. For example, "aab" with "ab" is
     * false. Returns false for null input or a search longer than the name.
     */
    public static boolean matchesInitials(String name, String searchText) {
        if (name == null || searchText == null || !(searchText.length() <= name.length()))
            return false;

        int i = 0, j = 0;
        do {
            char charName = name.charAt(i);
            // The Hangul syllables block runs from U+AC00 to U+D7A3.
            boolean nameIsInKReg = charName >= 0xAC00 && charName <= 0xD7A3;
            if (nameIsInKReg) {
                // name char is a Hangul syllable; the search char may be its initial consonant

                char charSearchText = searchText.charAt(j);
                boolean searchIsInKRegInitial = false;
                for (char consonant : CONSONANTS) {
                    if (charSearchText == consonant) {
                        // search char is one of 'CONSONANTS'

                        searchIsInKRegInitial = true;
                        break;
                    }
                }

                if (searchIsInKRegInitial == false) {
                    // search char is not an initial consonant: compare it directly

                    if (searchText.charAt(j) == name.charAt(i)) {
                        ++i;
                        ++j;
                    } else {
                        if (j > 0) {
                            // mismatch after a partial match
                            return false;
                        } else {
                            // nothing matched yet, move on in name
                            ++i;
                        }
                    }
                } else {
                    // compare search char with the initial consonant of the syllable
                    int idx = (name.charAt(i) - 0xAC00) / 588;
                    if (searchText.charAt(j) == CONSONANTS[idx]) {
                        ++i;
                        ++j;
                    } else if (j > 0) {
                        // mismatch after a partial match
                        return false;
                    } else {
                        // nothing matched yet, move on in name
                        ++i;
                    }
                }
            } else {
                if (searchText.charAt(j) == name.charAt(i)) {
                    ++i;
                    ++j;
                } else if (j > 0) {
                    // mismatch after a partial match
                    return false;
                } else {
                    // nothing matched yet, move on in name
                    ++i;
                }
            }
        }
        while(i < name.length() && j < searchText.length()) ;
        // Matched only if every search char was consumed before name ran out.
        return j == searchText.length();
    }


}
