/*
 * Builds one record from a row that has already been split into string fields, read by position.
 * Fields 0 to 3 and 11 hold single values. Fields 4 to 10 are '|'-separated integer lists, and
 * each is parsed by its own helper into a raw List of Integer. The list getters return 0 when the
 * requested position lies past the parsed values.
 */
package com.game.model;

import java.util.ArrayList;
import java.util.List;

public final class ConfigRecord {
    int id;
    List nextLines;
    List affections;
    List valuesG;
    List valuesH;
    List missionIds;
    List showSprite;
    List faces;
    int type;
    int role;
    String text;
    int soundEffect;
    int cgIndex;
    
    /**
     * Elements 0 to 11 must be present, and each numeric one must parse, or the constructor
     * throws. Field 9 fills faces before field 10 fills showSprite, so the list order differs from
     * the field order.
     */
    public ConfigRecord(String[] data) {
        nextLines = new ArrayList();
        affections = new ArrayList();
        valuesG = new ArrayList();
        valuesH = new ArrayList();
        missionIds = new ArrayList();
        showSprite = new ArrayList();
        faces = new ArrayList();
        id = Integer.valueOf(data[0]);
        type = Integer.valueOf(data[1]);
        role = Integer.valueOf(data[2]);
        text = data[3];
        parseNextLines(data[4]);
        parseAffections(data[5]);
        parseValuesG(data[6]);
        parseValuesH(data[7]);
        parseMissionIds(data[8]);
        parseFaces(data[9]);
        parseShowSprite(data[10]);
        soundEffect = Integer.valueOf(data[11]);
        // A missing or non-numeric field 12 gives cgIndex 0. Bad numbers in the other fields
        // throw out of the constructor.
        try {
            cgIndex = Integer.valueOf(data[12]);
        } catch (Exception e) {
            cgIndex = 0;
        }
    }
    
    /**
     * The pattern escapes '|' because split takes a regular expression, so "3|7|12" yields 3, 7
     * and 12. An empty piece, as in "3||7", reaches Integer.valueOf("") and throws
     * NumberFormatException.
     */
    private void parseNextLines(String text) {
        String[] parts = text.split("\\|");
        for (String part : parts) {
            nextLines.add(Integer.valueOf(part));
        }
    }
    
    /**
     * Uses the same '|' list format as parseNextLines, and the remaining helpers repeat it for
     * their own lists.
     */
    private void parseAffections(String text) {
        String[] parts = text.split("\\|");
        for (String part : parts) {
            affections.add(Integer.valueOf(part));
        }
    }
    
    private void parseValuesG(String text) {
        String[] parts = text.split("\\|");
        for (String part : parts) {
            valuesG.add(Integer.valueOf(part));
        }
    }
    
    private void parseValuesH(String text) {
        String[] parts = text.split("\\|");
        for (String part : parts) {
            valuesH.add(Integer.valueOf(part));
        }
    }
    
    private void parseMissionIds(String text) {
        String[] parts = text.split("\\|");
        for (String part : parts) {
            missionIds.add(Integer.valueOf(part));
        }
    }
    
    private void parseShowSprite(String text) {
        String[] parts = text.split("\\|");
        for (String part : parts) {
            showSprite.add(Integer.valueOf(part));
        }
    }
    
    private void parseFaces(String text) {
        String[] parts = text.split("\\|");
        for (String part : parts) {
            faces.add(Integer.valueOf(part));
        }
    }
    
    public final int getId() {
        return id;
    }
    
    public final int getRole() {
        return role;
    }
    
    public final String getText() {
        return text;
    }
    
    /**
     * Only the upper bound is checked. With two parsed values, index 2 or more returns 0.
     */
    public final int getAffection(int index) {
        return index < affections.size() ? ((Integer) affections.get(index)).intValue() : 0;
    }
    
    public final int getMissionId(int index) {
        return index < missionIds.size() ? ((Integer) missionIds.get(index)).intValue() : 0;
    }
    
    /**
     * Only the first element is used. An input made only of '|' characters splits to nothing,
     * leaves the list empty, and gives 0.
     */
    public final int getShowSprite() {
        return showSprite.size() > 0 ? ((Integer) showSprite.get(0)).intValue() : 0;
    }
    
    public final int getFace() {
        return faces.size() > 0 ? ((Integer) faces.get(0)).intValue() : 0;
    }
    
    public final int getSoundEffect() {
        return soundEffect;
    }
    
    public final int getCgIndex() {
        return cgIndex;
    }
}
