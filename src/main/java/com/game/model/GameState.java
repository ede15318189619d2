/*
 * Holds one player's progress: base attributes with percentage bonuses from owned items, gold,
 * stamina, a day counter, crystal shards, mission cards in hand and discard piles, per-id gift and
 * bouquet counters, and visit flags. Action methods such as rest, applyEventResult,
 * applyTradeResult and discardCard each change several of these fields at once and return short
 * status strings for display. The bonus fields are derived: applyItem rebuilds them from every
 * stored item, and getAttribute applies them to the base values. save writes every field in a
 * fixed order and the stream constructor reads them back in that same order, so the two must
 * change together.
 */
package com.game.model;

import com.game.util.GameUtil;
import com.game.util.RandomSource;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class GameState {
    String playerName;      //主角名字
    int profileId;
    int physique;            //体魄
    int power;               //魅力
    int wisdom;              //智力
    int agility;             //灵巧
    int sensitivity;         //感性
    int gold;                //金币
    int physiqueBonus;       //体魄加成
    int powerBonus;          //魅力加成
    int wisdomBonus;         //智力加成
    int agilityBonus;        //灵巧加成
    int sensitivityBonus;    //感性加成
    int dayCount;            //天数
    int extraCounter;
    /**
     * Set to a value 0..99 by rest and read by rollSuccess.
     */
    int lastRoll;
    int stamina;            //体力
    public int unlockedSlots;
    /**
     * Maps an item's slot to the item. Both applyItem and the stream constructor key by slot, so
     * at most one item is kept per slot.
     */
    Map itemsById;
    /**
     * Four counters, addressed 0..3. Both getCrystalShards and addCrystalShards guard that range.
     */
    int[] crystalShards;     //水晶碎片
    /**
     * Counter records looked up by id. getGiftState appends a new record on the first lookup of an
     * id, so this list only grows.
     */
    List giftStates;
    /**
     * Tally records, kept with the same find-or-create pattern through findBouquetRecord.
     */
    List bouquetRecords;
    int eventFlag;
    int introSeen;
    int chapter;
    int speedLevel;
    int newCardFlag;
    int lastCardId;
    /**
     * addCard puts new cards at the front of this list, and discardCard moves a card from here to
     * the front of discardCards.
     */
    public List handCards;    //卡牌
    public List discardCards; //弃牌
    /**
     * A flat table of 18 flags, three per friendship id, addressed as friendshipId*3 + index. For
     * example, friendshipId 2 with index 1 is slot 7.
     */
    int[] visitedFlags;
    String lastRewardDate;
    int letterCount;
    int crystals;

    /**
     * Indexed by chapter, so valid indexes are 0..3.
     */
    public static final int[] DAY_LIMITS = {92, 92, 92, 92};    //最大天数
    /**
     * Also serves as the case label for attribute key 5 in the attribute switches.
     */
    private static final int MAX_ATTRIBUTES = 5;  //最大属性个数
    public static final String[] ATTRIBUTE_NAMES = {"体魄","魅力","智力","灵巧","感性"};  //属性名称

    /**
     * Starting values for a new game: every base attribute is 10, gold is 1000, stamina is full at
     * 100, three slots are unlocked and the speed level is 1.
     */
    public GameState() {
        playerName = "我";
        profileId = 0;
        physique = 10;				//体魄
        power = 10;             //魅力
        wisdom = 10;				//智力
        agility = 10;				//灵巧
        sensitivity = 10;		//感性
        gold = 1000;          //金币
        physiqueBonus = 0;		//体魄加成
        powerBonus = 0;       //魅力加成
        wisdomBonus = 0;		//智力加成
        agilityBonus = 0;     //灵巧加成
        sensitivityBonus = 0; //感性加成
        dayCount = 0;
        extraCounter = 0;
        lastRoll = 0;
        stamina = 100;       //体力
        unlockedSlots = 3;
        itemsById = new HashMap();  //游戏内商品
        crystalShards = new int[4];    //水晶碎片
        giftStates = new ArrayList();
        bouquetRecords = new ArrayList();
        eventFlag = 0;
        introSeen = 0;     //提示
        chapter = 0;
        speedLevel = 1;
        newCardFlag = 0;
        lastCardId = 0;
        handCards = new ArrayList();
        discardCards = new ArrayList();
        visitedFlags = new int[18];
        // The state is stamped with GameUtil.today() when it is created; save writes this value as
        // a UTF string.
        lastRewardDate = GameUtil.today();
        // This overrides the 0 set above, so a fresh state has no chapter until setChapter is
        // called.
        chapter = -1;
    }

    public final int getPhysique() { //体魄
        return physique;
    }

    public final int getPower() { //魅力
        return power;
    }

    public final int getWisdom() { //智力
        return wisdom;
    }

    public final int getAgility() { //灵巧
        return agility;
    }

    public final int getSensitivity() { //感性
        return sensitivity;
    }

    public final int getLetterCount() {
        return letterCount;
    }

    public final String getLastRewardDate() {
        return lastRewardDate;
    }

    public final int getCrystals() {
        return crystals;
    }

    public final String getName() { //名称
        return playerName;
    }

    public final int getPhysiqueBonus() { //体魄加成
        return physiqueBonus;
    }

    public final int getPowerBonus() { //魅力加成
        return powerBonus;
    }

    public final int getWisdomBonus() { //智力加成
        return wisdomBonus;
    }

    public final int getAgilityBonus() { //灵巧加成
        return agilityBonus;
    }

    public final int getSensitivityBonus() { //感性加成
        return sensitivityBonus;
    }

    public final int getGold() { //游戏内金币
        return gold;
    }

    public final int getStamina() { //体力
        return stamina;
    }

    /**
     * Returns base times (100 + bonus) / 100 in integer arithmetic, so fractions are dropped. For
     * example, physique 10 with physiqueBonus 25 gives 1250 / 100 = 12. Keys outside 1..5 fall
     * back to the physique value.
     */
    public final int getAttribute(int attrKey) {  //属性
        int value;
        switch (attrKey) {
        case 1:
            value = physique * (physiqueBonus + 100) / 100;  //体魄
            break;
        case 2:
            value = power * (powerBonus + 100) / 100;  //魅力
            break;
        case 3:
            value = wisdom * (wisdomBonus + 100) / 100;  //智力
            break;
        case 4:
            value = agility * (agilityBonus + 100) / 100;  //灵巧
            break;
        case MAX_ATTRIBUTES:        //5为最大
            value = sensitivity * (sensitivityBonus + 100) / 100;  //感性
            break;
        default:
            value = physique * (physiqueBonus + 100) / 100;
            break;
        }
        return value;
    }

    public final int getUnlockedSlots() {
        return unlockedSlots;
    }

    /**
     * Indexes outside 0..3 return 0 rather than throwing.
     */
    public final int getCrystalShards(int index) {  //水晶碎片
        if (index >= 0 && index <= 3) {
            return crystalShards[index];
        }
        return 0;
    }

    public final int getIntroSeen() {
        return introSeen;
    }

    /**
     * chapter must be 0..3 before this is called. The -1 left by the default constructor is
     * outside DAY_LIMITS and throws.
     */
    public final boolean isDayLimitReached() {
        return dayCount >= DAY_LIMITS[chapter];
    }

    public final int getChapter() {
        return chapter;
    }
    
    public final void setChapter(int chapter) {
        this.chapter = chapter;
    }
    
    public final int getSpeedLevel() {
        return speedLevel;
    }
    
    public final void setSpeedLevel(int level) {
        speedLevel = level;
    }
    
    /**
     * Builds a new list on each call, so changing the returned list leaves itemsById as it is,
     * though the Item objects themselves are shared.
     */
    public final List getItems() {
        List items = new ArrayList();
        items.addAll(itemsById.values());
        return items;
    }
    
    /**
     * True when card id 6 is in hand with progress 2, or is in the discard pile at any progress.
     * Cards in the discard pile carry progress 3, set by discardCard.
     */
    public final boolean hasFinalCard() {
        Iterator it = handCards.iterator();
        while (it.hasNext()) {
            Mission card = (Mission) it.next();
            if (card.getId() == 6 && card.getProgress() == 2) {
                return true;
            }
        }
        
        it = discardCards.iterator();
        while (it.hasNext()) {
            Mission card = (Mission) it.next();
            if (card.getId() == 6) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Compares base values only, without item bonuses. With threshold 10, a default state passes.
     */
    public final boolean allAttributesAtLeast(int threshold) {
        return physique >= threshold && power >= threshold && wisdom >= threshold && agility >= threshold && sensitivity >= threshold;
    }

    /**
     * Formats the date that lies dayCount days after a fixed start date, using
     * GameUtil.formatDate.
     */
    public final String getCalendarText() {
        return GameUtil.formatDate("2013-07-08", dayCount);
    }
    
    public final void markIntroSeen() {
        introSeen = 1;
    }
    
    /**
     * Sets gold directly, without the clamp at 0 that addGold applies.
     */
    public final void setGold(int value) {
        gold = value;
    }
    
    /**
     * A negative value subtracts, and the result is clamped at 0. For example, gold 100 with
     * addGold(-150) ends at 0.
     */
    public final void addGold(int value) {
        gold += value;
        if (gold < 0) {
            gold = 0;
        }
    }
    
    public final void addLetters(int count) {
        letterCount += count;
    }
    
    public final void setCrystals(int count) {
        crystals = count;
    }
    
    /**
     * Unlike addGold, this has no lower clamp.
     */
    public final void addCrystals(int count) {
        crystals += count;
    }
    
    /**
     * Indexes outside 0..3 are ignored.
     */
    public final void addCrystalShards(int index, int count) {
        if (index >= 0 && index <= 3) {
            crystalShards[index] += count;
        }
    }
    
    public final void setLastRewardDate(String date) {
        lastRewardDate = date;
    }
    
    public final void clearNewCardFlag() {
        newCardFlag = 0;
    }
    
    /**
     * Items are keyed by their slot field, so an item with the same slot replaces the stored one
     * and its count is reset to 1.
     */
    public final void applyItem(Item item) {
        // Looks up the current item in the same slot. Either branch then stores the new item under
        // that slot with count 1.
        Item existing = getOwnedItem(item.slot);
        if (existing == null) {
            item.count = 1;
            itemsById.put(item.slot, item);
        } else {
            item.count = 1;
            itemsById.put(existing.slot, item);
        }
        
        // The bonuses are rebuilt from scratch over all stored items rather than adjusted for the
        // one just applied, so replacing an item also drops the old item's bonus. Two items on
        // attribute 1 with bonusPercent 10 and 15 give physiqueBonus 25.
        physiqueBonus = 0;
        powerBonus = 0;
        wisdomBonus = 0;
        agilityBonus = 0;
        sensitivityBonus = 0;
        
        Iterator it = getItems().iterator();
        while (it.hasNext()) {
            Item itm = (Item) it.next();
            // attribute selects the attribute (1..5, matching getAttribute) and bonusPercent is the
            // percentage added. Any other attribute adds no bonus.
            switch (itm.attribute) {
            case 1:
                physiqueBonus += itm.bonusPercent;
                break;
            case 2:
                powerBonus += itm.bonusPercent;
                break;
            case 3:
                wisdomBonus += itm.bonusPercent;
                break;
            case 4:
                agilityBonus += itm.bonusPercent;
                break;
            case MAX_ATTRIBUTES:
                sensitivityBonus += itm.bonusPercent;
                break;
            }
        }
    }
    
    /**
     * Matching is by id, so the hand copy is moved to the front of the discard pile even when a
     * different instance is passed in. Only reward type 1 pays out, adding getRewardAmount() as gold.
     */
    public final String discardCard(Mission card) {
        // Looks up the hand copy by id. If there is none, no card moves and no reward is paid.
        int cardId = card.getId();
        Mission handCard = null;
        Iterator it = handCards.iterator();
        while (it.hasNext()) {
            Mission c = (Mission) it.next();
            if (c.getId() == cardId) {
                handCard = c;
                break;
            }
        }
        String rewardMsg;
        if (handCard != null) {
            handCard.setProgress(3);
            discardCards.add(0, handCard);
            handCards.remove(handCard);
            switch (handCard.getRewardType()) {
            case 1:
                addGold(handCard.getRewardAmount());
                rewardMsg = "获得金币" + handCard.getRewardAmount();
                break;
            default:
                rewardMsg = "";
                break;
            }
        } else {
            rewardMsg = "";
        }
        
        // The card passed in is marked progress 3 even when its id was not in hand.
        card.setProgress(3);
        return rewardMsg;
    }

    /**
     * Ignores null and any card whose id is already in hand. The discard pile is not checked, so a
     * discarded id can be added again. A new card goes to the front and is recorded in newCardFlag
     * and lastCardId; clearNewCardFlag resets the flag.
     */
    public final void addCard(Mission card) {
        if (card == null) {
            return;
        }
        
        int cardId = card.getId();
        boolean exists = false;
        Iterator it = handCards.iterator();
        while (it.hasNext()) {
            Mission c = (Mission) it.next();
            if (c.getId() == cardId) {
                exists = true;
                break;
            }
        }
        
        if (!exists) {
            handCards.add(0, card);
            newCardFlag = 1;
            lastCardId = card.getId();
        }
    }
    
    /**
     * Sets the counter to 1, while both constructors start it at 0.
     */
    public final void resetDayCount() {
        dayCount = 1;
    }
    
    /**
     * Advances one day, pays the bed's price as gold and restores its bonus stamina, capped
     * at 100. For example, stamina 80 with a bed bonus of 50 is capped at 100 and the message
     * reports 20 recovered.
     */
    public final String[] rest(int bedIndex) {
        dayCount++;
        int oldStamina = stamina;
        // Draws lastRoll, 0..99, from a generator seeded with the current time; rollSuccess
        // compares against it later.
        Random rand = new Random();
        rand.setSeed(System.currentTimeMillis());
        lastRoll = rand.nextInt(100);
        // bedIndex indexes GameData.beds directly, so it must lie within that array. addGold keeps
        // gold at 0 or above even when the price is larger than the gold held.
        addGold(-GameData.beds[bedIndex].price);
        stamina += GameData.beds[bedIndex].bonus;
        
        String statusMsg = "";
        if (stamina > 100) {
            stamina = 100;
        }
        statusMsg = statusMsg + "金币 - " + GameData.beds[bedIndex].price;
        // A free bed drops the gold text. The result then starts with the stamina text, or is
        // empty when nothing was recovered.
        if (GameData.beds[bedIndex].price == 0) {
            statusMsg = "";
        }
        int recovered = stamina - oldStamina;
        // If stamina fell, for instance from a negative bonus, the difference is treated as 0 and
        // no recovery text is added.
        if (recovered < 0) {
            recovered = 0;
        }
        if (recovered > 0) {
            statusMsg = statusMsg + "  恢复" + recovered + "体力";
        }
        
        String saveMsg = "自动保存完成";
        // The second string is a fixed auto-save message; this method writes nothing itself.
        return new String[]{statusMsg, saveMsg};
    }

    /**
     * friendshipId*3 + index must be below 18. With index 0..2, that allows friendshipId 0..5.
     */
    public final void markVisited(int friendshipId, int index) {
        visitedFlags[friendshipId*3 + index] = 1;
    }
    
    public final boolean isVisited(int friendshipId, int index) {
        return visitedFlags[friendshipId*3 + index] == 1;
    }
    
    public final void setUnlockedSlots(int unlockedSlots) {
        this.unlockedSlots = unlockedSlots;
    }

    /**
     * Charges goldCost gold and staminaCost stamina, clamped at 0. It then raises the chosen
     * attribute by attributeGain times quantity; for example, attributeGain 2 with quantity 3
     * adds 6.
     */
    public final String[] applyEventResult(StoreItem storeItem, int quantity) {
        String statusMsg = "";
        
        addGold(-storeItem.goldCost);
        // Gold and stamina are charged once per call whatever the quantity; only the attribute
        // gain is multiplied by quantity.
        stamina -= storeItem.staminaCost;
        if (stamina < 0) {
            stamina = 0;
        }
        
        int value = storeItem.attributeGain * quantity;
        
        String valueMsg = "";
        // A category outside 1..5 changes no attribute and leaves valueMsg empty.
        switch (storeItem.category) {
        case 1:
            valueMsg = "体魄 + " + value;
            physique += value;
            break;
        case 2:
            valueMsg = "魅力 + " + value;
            power += value;
            break;
        case 3:
            valueMsg = "智力 + " + value;
            wisdom += value;
            break;
        case 4:
            valueMsg = "灵巧 + " + value;
            agility += value;
            break;
        case MAX_ATTRIBUTES:
            valueMsg = "感性 + " + value;
            sensitivity += value;
            break;
        }
        
        statusMsg = statusMsg + "体力 - " + storeItem.staminaCost + "  " + "金币 - " + storeItem.goldCost;
        // Each else-if draws a fresh roll, so at most one shard is awarded, and a later shard is
        // tried only after the earlier ones miss. With chanceOne 20 and chanceTwo 50, shard index
        // 0 comes 20% of the time and shard index 1 comes 80% × 50% = 40%.
        Random rand = RandomSource.get();
        if (rand.nextInt(100) < storeItem.chanceOne) {   //奖励
            addCrystalShards(0, 1);
            statusMsg = statusMsg + " 获得水晶碎片1";
        } else if (rand.nextInt(100) < storeItem.chanceTwo) {
            addCrystalShards(1, 1);
            statusMsg = statusMsg + " 获得水晶碎片2";
        } else if (rand.nextInt(100) < storeItem.chanceThree) {
            addCrystalShards(2, 1);
            statusMsg = statusMsg + " 获得水晶碎片3";
        } else if (rand.nextInt(100) < storeItem.chanceFour) {
            addCrystalShards(3, 1);
            statusMsg = statusMsg + " 获得水晶碎片4";
        }
        
        return new String[]{statusMsg, valueMsg};
    }
    
    /**
     * Pays coins times quantity as gold, so coins 20 with quantity 3 adds 60. staminaCost is
     * charged once, and stamina is clamped at 0. The shard rolls work as in applyEventResult, with
     * one fresh roll per branch and at most one shard.
     */
    public final String[] applyTradeResult(TradeData tradeData, int quantity) {
        addGold(tradeData.coins * quantity);
        stamina -= tradeData.staminaCost;
        if (stamina < 0) {
            stamina = 0;
        }
        
        String statusMsg = "";
        statusMsg = statusMsg + "获得金币 + " + tradeData.coins * quantity + ",";
        statusMsg = statusMsg + "消耗体力 - " + tradeData.staminaCost;
        
        String rewardMsg = "";
        Random rand = RandomSource.get();
        if (rand.nextInt(100) < tradeData.chanceOne) {
            addCrystalShards(0, 1);
            rewardMsg = rewardMsg + " 获得水晶碎片1";
        } else if (rand.nextInt(100) < tradeData.chanceTwo) {
            addCrystalShards(1, 1);
            rewardMsg = rewardMsg + " 获得水晶碎片2";
        } else if (rand.nextInt(100) < tradeData.chanceThree) {
            addCrystalShards(2, 1);
            rewardMsg = rewardMsg + " 获得水晶碎片3";
        } else if (rand.nextInt(100) < tradeData.chanceFour) {
            addCrystalShards(3, 1);
            rewardMsg = rewardMsg + " 获得水晶碎片4";
        }
        
        return new String[]{statusMsg, rewardMsg};
    }
    
    /**
     * Returns the record with this id, or creates and appends one when none exists. A lookup alone
     * can therefore add an entry that save will write.
     */
    public final Counter getGiftState(int giftId) {
        Iterator it = giftStates.iterator();
        Counter record;
        while (it.hasNext()) {
            record = (Counter) it.next();
            if (record.id == giftId) {
                return record;
            }
        }
        record = new Counter(giftId);
        giftStates.add(record);
        return record;
    }
    
    /**
     * Uses the same find-or-create pattern as getGiftState, over bouquetRecords.
     */
    public final Tally findBouquetRecord(int bouquetId) {
        Iterator it = bouquetRecords.iterator();
        Tally record;
        while (it.hasNext()) {
            record = (Tally) it.next();
            if (record.id == bouquetId) {
                return record;
            }
        }
        record = new Tally(bouquetId);
        bouquetRecords.add(record);
        return record;
    }
    
    /**
     * Returns null when the slot holds no item; applyItem uses that to recognise a new slot.
     */
    public final Item getOwnedItem(int slot) {    //查找物品
        return (Item)itemsById.get(slot);
    }
    
    /**
     * Succeeds when a 0..99 draw is at most lastRoll × 0.2. For example, lastRoll 50 gives a
     * threshold of 10, so 11 of the 100 possible draws succeed. With lastRoll 0, a draw of 0 still
     * succeeds.
     */
    public final boolean rollSuccess() {
        Random rand = new Random();
        rand.setSeed(System.currentTimeMillis());
        return rand.nextInt(100) <= lastRoll * 0.2F;
    }

    /**
     * Both card getters return the live lists, so a caller's changes act on this state directly.
     */
    public final List getDiscardCards() {
        return discardCards;
    }
    
    public final List getHandCards() {
        return handCards;
    }
    
    /**
     * Empties both card lists; items, counters and flags are kept.
     */
    public final void clearCards() {
        handCards.clear();
        discardCards.clear();
    }
    
    /**
     * Writes the fields in exactly the order the stream constructor reads them. Adding or
     * reordering a field needs the same change in that constructor.
     */
    public final void save(DataOutputStream dos) throws IOException {   //save 存档
        try {
            dos.writeUTF(playerName);
            dos.writeInt(profileId);
            dos.writeInt(physique);
            dos.writeInt(power);
            dos.writeInt(wisdom);
            dos.writeInt(agility);
            dos.writeInt(sensitivity);
            dos.writeInt(gold);
            dos.writeInt(physiqueBonus);
            dos.writeInt(powerBonus);
            dos.writeInt(wisdomBonus);
            dos.writeInt(agilityBonus);
            dos.writeInt(sensitivityBonus);
            dos.writeInt(dayCount);
            dos.writeInt(extraCounter);
            dos.writeInt(lastRoll);
            dos.writeInt(stamina);
            dos.writeInt(unlockedSlots);
            dos.writeInt(introSeen);
            dos.writeInt(eventFlag);
            dos.writeInt(newCardFlag);
            dos.writeInt(lastCardId);
            dos.writeInt(chapter);
            dos.writeInt(speedLevel);
            
            // The stream constructor reads each item back through Item.load. A failure while
            // writing one item is printed, and the loop goes on to the next item.
            dos.writeInt(itemsById.size()); //写入数量
            List items = new ArrayList();
            items.addAll(itemsById.values());//写入内容
            for (Object entry : items) { //写入
                Item itm = (Item) entry;
                try {
                    dos.writeInt(itm.slot);
                    dos.writeInt(itm.level);
                    dos.writeUTF(itm.name);
                    dos.writeInt(itm.currency);
                    dos.writeInt(itm.amount);
                    dos.writeUTF(itm.description);
                    dos.writeInt(itm.attribute);
                    dos.writeInt(itm.bonusPercent);
                    dos.writeInt(itm.cost);
                    dos.writeInt(itm.count);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            
            // The discard pile is written before the hand, matching the order the reader fills
            // them. Each card writes itself through Mission.save.
            dos.writeInt(discardCards.size()); //写入数量
            for (Object entry : discardCards) { //写入
                ((Mission) entry).save(dos);
            }
            
            dos.writeInt(handCards.size()); //写入数量
            for (Object entry : handCards) {   //写入
                ((Mission) entry).save(dos);
            }
            
            dos.writeInt(crystalShards[0]);    //写入
            dos.writeInt(crystalShards[1]);
            dos.writeInt(crystalShards[2]);
            dos.writeInt(crystalShards[3]);
            dos.writeInt(letterCount);
            dos.writeInt(crystals);
            
            dos.writeInt(giftStates.size()); //写入数量
            for (Object entry : giftStates) { //写入
                Counter counter = (Counter) entry;
                dos.writeInt(counter.id);
                dos.writeInt(counter.value);
            }
            
            dos.writeInt(bouquetRecords.size()); //写入数量
            for (Object entry : bouquetRecords) { //写入
                Tally tally = (Tally) entry;
                dos.writeInt(tally.id);
                dos.writeInt(tally.value);
            }
            
            // Visit flags come last. Version 1 saves end after lastRewardDate and carry no flags.
            dos.writeUTF(lastRewardDate); //写入状态
            for (int i = 0; i < visitedFlags.length; i++) {   //写入访问标记
                dos.writeInt(visitedFlags[i]);
            } 
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        }
    }
    
    /**
     * Starts from the same defaults as the no-argument constructor, then overwrites them from the
     * stream. Version 2 reads everything save() writes, and a version 2 stream that ends early
     * throws. Version 1 stops before the visit flags, which stay 0. Any other version keeps the
     * defaults.
     */
    public GameState(DataInputStream in, int version) throws IOException {
        playerName = "我";
        profileId = 0;
        physique = 10;
        power = 10;
        wisdom = 10;
        agility = 10;
        sensitivity = 10;
        gold = 1000;
        physiqueBonus = 0;
        powerBonus = 0;
        wisdomBonus = 0;
        agilityBonus = 0;
        sensitivityBonus = 0;
        dayCount = 0;
        extraCounter = 0;
        lastRoll = 0;
        stamina = 100;
        unlockedSlots = 3;
        itemsById = new HashMap();
        crystalShards = new int[4];
        giftStates = new ArrayList();
        bouquetRecords = new ArrayList();
        eventFlag = 0;
        introSeen = 0;
        // Here chapter starts at 0, unlike the -1 set by the default constructor.
        chapter = 0;
        speedLevel = 1;
        newCardFlag = 0;
        lastCardId = 0;
        handCards = new ArrayList();
        discardCards = new ArrayList();
        // Unlike the default constructor, lastRewardDate is not set here. With an unknown version, or
        // a version 1 read that fails before lastRewardDate, it stays null.
        visitedFlags = new int[18];
        // Versions 1 and 2 read the same layout up to lastRewardDate; only version 2 goes on to
        // read the visit flags.
        if (version != 1) {
            if (version == 2) {
                try {
                    playerName = in.readUTF();
                    profileId = in.readInt();
                    physique = in.readInt();
                    power = in.readInt();
                    wisdom = in.readInt();
                    agility = in.readInt();
                    sensitivity = in.readInt();
                    gold = in.readInt();
                    physiqueBonus = in.readInt();
                    powerBonus = in.readInt();
                    wisdomBonus = in.readInt();
                    agilityBonus = in.readInt();
                    sensitivityBonus = in.readInt();
                    dayCount = in.readInt();
                    extraCounter = in.readInt();
                    lastRoll = in.readInt();
                    stamina = in.readInt();
                    unlockedSlots = in.readInt();
                    introSeen = in.readInt();
                    eventFlag = in.readInt();
                    newCardFlag = in.readInt();
                    lastCardId = in.readInt();
                    chapter = in.readInt();
                    speedLevel = in.readInt();
                    int count = in.readInt();
                    for (int i = 0; i < count; i++) {   //读取物品
                        Item item = new Item();
                        item.load(in);
                        // Items are keyed by slot again, matching applyItem's key.
                        itemsById.put(item.slot, item);
                    }
                    int discardCount = in.readInt();
                    for (int i = 0; i < discardCount; i++) {   //读取弃牌
                        // Cards are appended in stream order, so the front-first order that save
                        // wrote is kept.
                        Mission card = new Mission(in);
                        discardCards.add(card);
                    }
                    int handCount = in.readInt();
                    for (int i = 0; i < handCount; i++) {   //读取手牌
                        Mission card = new Mission(in);
                        handCards.add(card);
                    }
                    crystalShards[0] = in.readInt();
                    crystalShards[1] = in.readInt();
                    crystalShards[2] = in.readInt();
                    crystalShards[3] = in.readInt();
                    letterCount = in.readInt();
                    crystals = in.readInt();
                    
                    int eventCount = in.readInt();
                    for (int i = 0; i < eventCount; i++) {
                        Counter counter = new Counter(in);
                        giftStates.add(counter);
                    }
                    int questCount = in.readInt();
                    for (int i = 0; i < questCount; i++) {
                        Tally tally = new Tally(in);
                        bouquetRecords.add(tally);
                    }
                    lastRewardDate = in.readUTF(); //读取状态信息
                    for (int i = 0; i < visitedFlags.length; i++) {  //读取访问标记
                        visitedFlags[i] = in.readInt();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    throw ex;
                }
            } 
        } else {
            try {
                playerName = in.readUTF();
                profileId = in.readInt();
                physique = in.readInt();
                power = in.readInt();
                wisdom = in.readInt();
                agility = in.readInt();
                sensitivity = in.readInt();
                gold = in.readInt();
                physiqueBonus = in.readInt();
                powerBonus = in.readInt();
                wisdomBonus = in.readInt();
                agilityBonus = in.readInt();
                sensitivityBonus = in.readInt();
                dayCount = in.readInt();
                extraCounter = in.readInt();
                lastRoll = in.readInt();
                stamina = in.readInt();
                unlockedSlots = in.readInt();
                introSeen = in.readInt();
                eventFlag = in.readInt();
                newCardFlag = in.readInt();
                lastCardId = in.readInt();
                chapter = in.readInt();
                speedLevel = in.readInt();
                int count = in.readInt();
                for (int i = 0; i < count; i++) {   //读取物品
                    Item item = new Item();
                    item.load(in);
                    itemsById.put(item.slot, item);
                }
                int discardCount = in.readInt();
                for (int i = 0; i < discardCount; i++) {   //读取弃牌
                    Mission card = new Mission(in);
                    discardCards.add(card);
                }
                int handCount = in.readInt();
                for (int i = 0; i < handCount; i++) {   //读取手牌
                    Mission card = new Mission(in);
                    handCards.add(card);
                }
                crystalShards[0] = in.readInt();
                crystalShards[1] = in.readInt();
                crystalShards[2] = in.readInt();
                crystalShards[3] = in.readInt();
                letterCount = in.readInt();
                crystals = in.readInt();
                
                int eventCount = in.readInt();
                for (int i = 0; i < eventCount; i++) {
                    Counter counter = new Counter(in);
                    giftStates.add(counter);
                }
                int questCount = in.readInt();
                for (int i = 0; i < questCount; i++) {
                    Tally tally = new Tally(in);
                    bouquetRecords.add(tally);
                }
                lastRewardDate = in.readUTF();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
