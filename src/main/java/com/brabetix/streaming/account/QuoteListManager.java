/*
 * Indexes quote items by key and lays them out in a fixed set of fifteen display slots. register
 * files each new item once by key, into the realtime or plain list, into a per-group list and into
 * a case-insensitive key map. rebuildSlots then sorts realtime items into numbered buckets by
 * matching their group against the bucket key lists, and fills each slot either with the item
 * named at a layoutNames position or, when that name is blank, with an item from the matching
 * bucket. The package-visible bucket key lists and layoutNames must be set before rebuildSlots
 * runs, and slots keeps its old contents until rebuildSlots is called again.
 */
package com.brabetix.streaming.account;

import com.brabetix.streaming.account2.QuoteItem;
import com.brabetix.streaming.account2.TradeAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class QuoteListManager {

    /**
     * Holds every accepted key in registration order, with realtime and plain keys mixed; it never
     * holds duplicates because register skips keys already in itemByKey.
     */
    public List<String> allKeys = new ArrayList<String>();
    /**
     * Maps a key's uppercase form to the key as registered; when two keys differ only in case the
     * later one wins, so registering "abc" then "ABC" leaves "ABC" mapped to "ABC".
     */
    HashMap<String, String> keysByUpper = new HashMap<String, String>();
    public List<TradeAccount> pageItems = new ArrayList<TradeAccount>();
    HashMap<String, TradeAccount> itemsByKey = new HashMap<String, TradeAccount>();
    public List<String> pageNames = new ArrayList<String>();
    HashMap<String, List<TradeAccount>> itemsByPageName = new HashMap<String, List<TradeAccount>>();
    public List<String> groupNames = new ArrayList<>();
    HashMap<String, List<TradeAccount>> itemsByGroup = new HashMap<String, List<TradeAccount>>();
    public List<String> indexNames = new ArrayList();
    HashMap<String, List<TradeAccount>> itemsByIndex = new HashMap<String, List<TradeAccount>>();
    public List<String> sectionNames = new ArrayList();
    HashMap<String, List<TradeAccount>> itemsBySection = new HashMap<String, List<TradeAccount>>();
    public List<QuoteItem> plainItems = new ArrayList<QuoteItem>();
    public List<QuoteItem> realtimeItems = new ArrayList<QuoteItem>();
    HashMap<String, QuoteItem> itemByKey = new HashMap<String, QuoteItem>();
    HashMap<String, List<QuoteItem>> realtimeByGroup = new HashMap<String, List<QuoteItem>>();
    HashMap<String, List<QuoteItem>> plainByGroup = new HashMap<String, List<QuoteItem>>();
    /**
     * Group names per bucket: classify puts a realtime item into bucket N when its group is in
     * bucketNKeys, and bucket8Keys feeds extraItems; all start empty, so nothing is bucketed until
     * they are filled.
     */
    List<String> bucket0Keys = new ArrayList<String>();
    List<String> bucket1Keys = new ArrayList<String>();
    List<String> bucket2Keys = new ArrayList<String>();
    List<String> bucket3Keys = new ArrayList<String>();
    List<String> bucket4Keys = new ArrayList<String>();
    List<String> bucket5Keys = new ArrayList<String>();
    List<String> bucket6Keys = new ArrayList<String>();
    List<String> bucket7Keys = new ArrayList<String>();
    List<String> bucket8Keys = new ArrayList<String>();
    /**
     * Rebuilt on each rebuildSlots call from realtimeItems in registration order; one item can sit
     * in several buckets when its group appears in several key lists.
     */
    public List<QuoteItem> bucket0Items = new ArrayList<QuoteItem>();
    public List<QuoteItem> bucket1Items = new ArrayList<QuoteItem>();
    public List<QuoteItem> bucket2Items = new ArrayList<QuoteItem>();
    public List<QuoteItem> bucket3Items = new ArrayList<QuoteItem>();
    public List<QuoteItem> bucket4Items = new ArrayList<QuoteItem>();
    public List<QuoteItem> bucket5Items = new ArrayList<QuoteItem>();
    public List<QuoteItem> bucket6Items = new ArrayList<QuoteItem>();
    /**
     * Holds non-realtime items, which classify never puts into a numbered bucket; only its first
     * entry is used, for slot 12.
     */
    public List<QuoteItem> unbucketedItems = new ArrayList<QuoteItem>();
    public List<QuoteItem> extraItems = new ArrayList<QuoteItem>();
    /**
     * Positions 0 to 17 name the item wanted for each slot; a null or empty entry lets the slot's
     * bucket supply the item instead.
     */
    List<String> layoutNames;
    /**
     * Has fifteen entries after rebuildSlots; an entry is null when its layout name matches no
     * registered key.
     */
    public QuoteItem[] slots;

    protected QuoteListManager() {
    }

    public final TradeAccount getPageItem(String key) {
        return itemsByKey.get(key);
    }

    /**
     * Adds a realtime item to every bucket whose key list holds its group, checking contains first
     * so the same item is never added twice; a non-realtime item goes only to unbucketedItems,
     * whatever its group.
     */
    private void classify(QuoteItem item) {
        if (item.realtime) {
            if (bucket0Keys != null && bucket0Keys.contains(item.group) && !bucket0Items.contains(item)) {
                bucket0Items.add(item);
            }
            if (bucket1Keys != null && bucket1Keys.contains(item.group) && !bucket1Items.contains(item)) {
                bucket1Items.add(item);
            }
            if (bucket2Keys != null && bucket2Keys.contains(item.group) && !bucket2Items.contains(item)) {
                bucket2Items.add(item);
            }
            if (bucket3Keys != null && bucket3Keys.contains(item.group) && !bucket3Items.contains(item)) {
                bucket3Items.add(item);
            }
            if (bucket4Keys != null && bucket4Keys.contains(item.group) && !bucket4Items.contains(item)) {
                bucket4Items.add(item);
            }
            if (bucket5Keys != null && bucket5Keys.contains(item.group) && !bucket5Items.contains(item)) {
                bucket5Items.add(item);
            }
            if (bucket6Keys != null && bucket6Keys.contains(item.group) && !bucket6Items.contains(item)) {
                bucket6Items.add(item);
            }
            if (bucket8Keys != null && bucket8Keys.contains(item.group) && !extraItems.contains(item)) {
                extraItems.add(item);
            }
        } else if (!unbucketedItems.contains(item)) {
            unbucketedItems.add(item);
        }
    }

    public final void rebuildSlots() {
        // Clearing first makes the buckets reflect only the items in the current realtime and
        // plain lists, not those from earlier calls.
        bucket0Items.clear();
        bucket1Items.clear();
        bucket2Items.clear();
        bucket3Items.clear();
        bucket4Items.clear();
        bucket5Items.clear();
        bucket6Items.clear();
        unbucketedItems.clear();
        extraItems.clear();
        for (QuoteItem item : realtimeItems) {
            classify(item);
        }
        for (QuoteItem item : plainItems) {
            classify(item);
        }
        // A new array is made on each call, so code holding the previous array keeps the old
        // slots; each slot starts as a placeholder built from two empty strings and true.
        slots = new QuoteItem[15];
        for (int slotIndex = 0; slotIndex < slots.length; slotIndex++) {
            slots[slotIndex] = new QuoteItem("","", true);
        }
        // With null or empty layoutNames every slot stays a placeholder. Otherwise the pairs are:
        // slot 0 from position 0 or bucket0, 1 from 13 or bucket1, 2–3 from 3–4 or bucket2, 4–5
        // from 8–9 or bucket3, 6–7 from 10–11 or bucket4, 8–9 from 6–7 or bucket5, 10–11 from 2
        // and 15 or bucket6, 12 from 5 or unbucketedItems, and 13–14 from 16–17 or extraItems.
        // Positions up to 15 are always read, so layoutNames needs at least sixteen entries.
        if (layoutNames != null && layoutNames.size() > 0) {
            if ((layoutNames.get(0) == null || layoutNames.get(0).length() == 0) && bucket0Items.size() > 0) {
                slots[0] = bucket0Items.get(0);
            } else {
                // When the name is blank and the bucket is empty, getItem is still called with
                // that blank name, which gives null unless an item was registered under that exact
                // key.
                slots[0] = getItem(layoutNames.get(0));
            }
            if ((layoutNames.get(13) == null || layoutNames.get(13).length() == 0) && bucket1Items.size() > 0) {
                slots[1] = bucket1Items.get(0);
            } else {
                slots[1] = getItem(layoutNames.get(13));
            }
            if ((layoutNames.get(3) == null || layoutNames.get(3).length() == 0) && bucket2Items.size() > 0) {
                slots[2] = bucket2Items.get(0);
            } else {
                slots[2] = getItem(layoutNames.get(3));
            }
            // The second slot of a pair takes the bucket's second item, or the third if the first
            // slot already holds the second; for example, with bucket2 = [A, B, C] and position 3
            // naming B, slot 2 = B and slot 3 = C, while with only [A, B] slot 3 is B as well.
            if ((layoutNames.get(4) == null || layoutNames.get(4).length() == 0) && bucket2Items.size() > 1) {
                if (slots[2] != null && slots[2].equals(bucket2Items.get(1)) && bucket2Items.size() > 2) {
                    slots[3] = bucket2Items.get(2);
                } else {
                    slots[3] = bucket2Items.get(1);
                }
            } else {
                slots[3] = getItem(layoutNames.get(4));
            }
            if ((layoutNames.get(8) == null || layoutNames.get(8).length() == 0) && bucket3Items.size() > 0) {
                slots[4] = bucket3Items.get(0);
            } else {
                slots[4] = getItem(layoutNames.get(8));
            }
            if ((layoutNames.get(9) == null || layoutNames.get(9).length() == 0) && bucket3Items.size() > 1) {
                if (slots[4] != null && slots[4].equals(bucket3Items.get(1)) && bucket3Items.size() > 2) {
                    slots[5] = bucket3Items.get(2);
                } else {
                    slots[5] = bucket3Items.get(1);
                }
            } else {
                slots[5] = getItem(layoutNames.get(9));
            }
            if ((layoutNames.get(10) == null || layoutNames.get(10).length() == 0) && bucket4Items.size() > 0) {
                slots[6] = bucket4Items.get(0);
            } else {
                slots[6] = getItem(layoutNames.get(10));
            }
            if ((layoutNames.get(11) == null || layoutNames.get(11).length() == 0) && bucket4Items.size() > 1) {
                if (slots[6] != null && slots[6].equals(bucket4Items.get(1)) && bucket4Items.size() > 2) {
                    slots[7] = bucket4Items.get(2);
                } else {
                    slots[7] = bucket4Items.get(1);
                }
            } else {
                slots[7] = getItem(layoutNames.get(11));
            }
            if ((layoutNames.get(6) == null || layoutNames.get(6).length() == 0) && bucket5Items.size() > 0) {
                slots[8] = bucket5Items.get(0);
            } else {
                slots[8] = getItem(layoutNames.get(6));
            }
            if ((layoutNames.get(7) == null || layoutNames.get(7).length() == 0) && bucket5Items.size() > 1) {
                if (slots[8] != null && slots[8].equals(bucket5Items.get(1)) && bucket5Items.size() > 2) {
                    slots[9] = bucket5Items.get(2);
                } else {
                    slots[9] = bucket5Items.get(1);
                }
            } else {
                slots[9] = getItem(layoutNames.get(7));
            }
            if ((layoutNames.get(2) == null || layoutNames.get(2).length() == 0) && bucket6Items.size() > 0) {
                slots[10] = bucket6Items.get(0);
            } else {
                slots[10] = getItem(layoutNames.get(2));
            }
            if ((layoutNames.get(15) == null || layoutNames.get(15).length() == 0) && bucket6Items.size() > 1) {
                if (slots[10] != null && slots[10].equals(bucket6Items.get(1)) && bucket6Items.size() > 2) {
                    slots[11] = bucket6Items.get(2);
                } else {
                    slots[11] = bucket6Items.get(1);
                }
            } else {
                slots[11] = getItem(layoutNames.get(15));
            }
            // Slots 13 and 14 keep their placeholders unless extraItems is non-empty and
            // layoutNames has more than sixteen entries.
            if (extraItems.size() > 0 && layoutNames.size() > 16) {
                if ((layoutNames.get(16) == null || layoutNames.get(16).length() == 0) && extraItems.size() > 0) {
                    slots[13] = extraItems.get(0);
                } else {
                    slots[13] = getItem(layoutNames.get(16));
                }
                if ((layoutNames.get(17) == null || layoutNames.get(17).length() == 0) && extraItems.size() > 1) {
                    if (slots[13] != null && slots[13].equals(extraItems.get(1)) && extraItems.size() > 2) {
                        slots[14] = extraItems.get(2);
                    } else {
                        slots[14] = extraItems.get(1);
                    }
                } else {
                    slots[14] = getItem(layoutNames.get(17));
                }
            }
            if ((layoutNames.get(5) == null || layoutNames.get(5).length() == 0) && unbucketedItems.size() > 0) {
                slots[12] = unbucketedItems.get(0);
            } else {
                slots[12] = getItem(layoutNames.get(5));
            }
        }
    }

    /**
     * Only the first item registered under a key is kept; a later item with the same key is
     * ignored entirely, even if its realtime flag or group differs. The key must be non-null,
     * because toUpperCase is called on it.
     */
    public final void register(QuoteItem item) {
        if (!itemByKey.containsKey(item.key)) {
            itemByKey.put(item.key, item);
            if (item.realtime) {
                realtimeItems.add(item);
                allKeys.add(item.key);
                keysByUpper.put(item.key.toUpperCase(), item.key);
                // A group list is created on first use, so every group present in the map has at
                // least one item; plain items follow the same pattern below.
                List<QuoteItem> list = realtimeByGroup.get(item.group);
                if (list != null) {
                    list.add(item);
                } else {
                    List<QuoteItem> itemList = new ArrayList<QuoteItem>();
                    itemList.add(item);
                    realtimeByGroup.put(item.group, itemList);
                }
            } else {
                plainItems.add(item);
                allKeys.add(item.key);
                keysByUpper.put(item.key.toUpperCase(), item.key);
                List<QuoteItem> list = plainByGroup.get(item.group);
                if (list != null) {
                    list.add(item);
                } else {
                    List<QuoteItem> itemList = new ArrayList<QuoteItem>();
                    itemList.add(item);
                    plainByGroup.put(item.group, itemList);
                }
            }
        }
    }

    public final QuoteItem getItem(String key) {
        return itemByKey.get(key);
    }

    /**
     * Uppercases the argument itself, so the lookup ignores case: "abc" and "ABC" both return a
     * key registered as "Abc". A null argument returns null rather than throwing.
     */
    public final String getKeyByUpper(String upperCaseKey) {
        return upperCaseKey == null ? null : keysByUpper.get(upperCaseKey.toUpperCase());
    }
}
