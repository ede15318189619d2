/*
 * Builds and holds the game's static catalogues. init fills the job, training, bed, item, gift and
 * bouquet tables from in-code rows and from the item asset, and the find methods look entries up
 * by id afterwards. Every field is static and shared, so the tables are empty or null until init
 * has run, and lookups made before then find nothing.
 */
package com.game.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class GameData {
    public static TradeData[] jobs;
    public static Training[] trainingTypes;
    public static Bed[] beds;
    public static String coinName = "\u91d1\u5e01";
    public static String cashName = "\u73b0\u91d1";
    public static String[] attributeNames = new String[] {
            "\u4f53\u9b44", "\u9b45\u529b", "\u667a\u529b", "\u7075\u5de7", "\u611f\u6027"
    };
    /**
     * Keyed by slot and level joined with an underscore, so two items sharing both keep only
     * the last one loaded.
     */
    public static Map itemsByKey = new HashMap<>();
    /**
     * One array per StoreItem.ITEMS group, holding a StoreItem for each of that group's rows.
     */
    public static StoreItem[][] trainingGroups;
    public static List gifts = new ArrayList<>();
    public static List bouquets = new ArrayList<>();

    /**
     * Linear scan in load order; returns the first gift with the id, or null when none matches.
     */
    public static Gift findGift(int giftId) {
        Gift gift;
        Iterator iterator = gifts.iterator();
        while (iterator.hasNext()) {
            gift = (Gift) iterator.next();
            if (gift.id == giftId) {
                return gift;
            }
        }
        return null;
    }

    private static void loadGifts() {
        for (int i = 0; i < GiftTable.rows.length; i++) {
            Gift gift = new Gift(GiftTable.rows[i]);
            gifts.add(gift);
        }
    }

    /**
     * The gift and bouquet lists are appended to and never cleared, so each further call adds
     * another copy of every gift and bouquet.
     */
    public static void init(Context context) {
        int index;

        jobs = new TradeData[3];
        jobs[0] = new TradeData(1, "\u521d\u7ea7\u6253\u5de5", 0, 1, 600, 15, 2, 2, 4, 4);
        jobs[1] = new TradeData(2, "\u4e2d\u7ea7\u6253\u5de5", 75, 2, 900, 20, 3, 3, 6, 6);
        jobs[2] = new TradeData(3, "\u9ad8\u7ea7\u6253\u5de5", 160, 3, 1500, 30, 5, 5, 10, 10);
        // Five groups are built, one for each of the first five StoreItem.ITEMS entries.
        trainingGroups = new StoreItem[5][];
        for (int i = 0; i < trainingGroups.length; i++) {
            trainingGroups[i] = new StoreItem[StoreItem.ITEMS[i].length];
            for (index = 0; index < StoreItem.ITEMS[i].length; index++) {
                trainingGroups[i][index] = new StoreItem(StoreItem.ITEMS[i][index]);
            }
        }
        // Sized five to match the five rows of Training.trainingTable that the loop walks.
        trainingTypes = new Training[5];
        for (int i = 0; i < Training.trainingTable.length; i++) {
            trainingTypes[i] = new Training(Training.trainingTable[i]);
        }
        beds = new Bed[3];
        beds[0] = new Bed(BedTable.beds[0]);
        beds[1] = new Bed(BedTable.beds[1]);
        beds[2] = new Bed(BedTable.beds[2]);
        // ItemLoader must run before the next loop, because that loop builds its items from
        // ItemLoader's rows.
        ItemLoader.load(context);
        for (index = 0; index < ItemLoader.items.size(); index++) {
            Item item = new Item((String[]) ItemLoader.items.get(index));
            // Example: an item with slot 2 and level 3 is stored under "2_3".
            itemsByKey.put(item.slot + "_" + item.level, item);
        }
        loadGifts();
        loadBouquets();
    }

    /**
     * Scans a copy of the map's values, so the scan follows HashMap order rather than load order.
     * An item replaced under its key can no longer be found, and null is returned when no id
     * matches.
     */
    public static Item findItem(int itemId) {
        Item result = null;
        List itemList = new ArrayList<>();
        itemList.addAll(itemsByKey.values());
        Iterator iterator = itemList.iterator();
        while (iterator.hasNext()) {
            Item item = (Item) iterator.next();
            if (item.id == itemId) {
                result = item;
                break;
            }
        }
        return result;
    }

    private static void loadBouquets() {
        for (int i = 0; i < Bouquet.rows.length; i++) {
            Bouquet bouquet = new Bouquet(Bouquet.rows[i]);
            bouquets.add(bouquet);
        }
    }
}
