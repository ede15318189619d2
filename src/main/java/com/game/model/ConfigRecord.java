package com.game.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses one configuration row of at least 12 fields. Fields 4..10 are '|'-separated integer
 * lists, and field 12 is optional.
 */
public final class ConfigRecord {
    int id;
    List valuesE;
    List valuesF;
    List valuesG;
    List valuesH;
    List valuesI;
    List valuesJ;
    List valuesK;
    int type;
    int rank;
    String title;
    int sceneId;
    int extraValue;
    
    public ConfigRecord(String[] data) {
        valuesE = new ArrayList();
        valuesF = new ArrayList();
        valuesG = new ArrayList();
        valuesH = new ArrayList();
        valuesI = new ArrayList();
        valuesJ = new ArrayList();
        valuesK = new ArrayList();
        id = Integer.valueOf(data[0]);
        type = Integer.valueOf(data[1]);
        rank = Integer.valueOf(data[2]);
        title = data[3];
        parseValuesE(data[4]);
        parseValuesF(data[5]);
        parseValuesG(data[6]);
        parseValuesH(data[7]);
        parseValuesI(data[8]);
        // Field 9 fills valuesK and field 10 fills valuesJ, so the order is not alphabetical.
        parseValuesK(data[9]);
        parseValuesJ(data[10]);
        sceneId = Integer.valueOf(data[11]);
        // A missing or non-numeric field 12 gives extraValue 0. Bad numbers in the other fields
        // throw out of the constructor.
        try {
            extraValue = Integer.valueOf(data[12]);
        } catch (Exception e) {
            extraValue = 0;
        }
    }
    
    private void parseValuesE(String text) {
        // The bar is escaped because split takes a regular expression. An empty field yields one
        // empty part, and parsing it throws.
        String[] parts = text.split("\\|");
        for (String part : parts) {
            valuesE.add(Integer.valueOf(part));
        }
    }
    
    private void parseValuesF(String text) {
        String[] parts = text.split("\\|");
        for (String part : parts) {
            valuesF.add(Integer.valueOf(part));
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
    
    private void parseValuesI(String text) {
        String[] parts = text.split("\\|");
        for (String part : parts) {
            valuesI.add(Integer.valueOf(part));
        }
    }
    
    private void parseValuesJ(String text) {
        String[] parts = text.split("\\|");
        for (String part : parts) {
            valuesJ.add(Integer.valueOf(part));
        }
    }
    
    private void parseValuesK(String text) {
        String[] parts = text.split("\\|");
        for (String part : parts) {
            valuesK.add(Integer.valueOf(part));
        }
    }
    
    public final int getId() {
        return id;
    }
    
    /**
     * Returns the rank field, not the type field.
     */
    public final int getType() {
        return rank;
    }
    
    /**
     * Returns the title text.
     */
    public final String getRank() {
        return title;
    }
    
    /**
     * An index past the end returns 0, but a negative index throws.
     */
    public final int getValueF(int index) {
        return index < valuesF.size() ? ((Integer) valuesF.get(index)).intValue() : 0;
    }
    
    public final int getValueI(int index) {
        return index < valuesI.size() ? ((Integer) valuesI.get(index)).intValue() : 0;
    }
    
    public final int getFirstValueJ() {
        return valuesJ.size() > 0 ? ((Integer) valuesJ.get(0)).intValue() : 0;
    }
    
    public final int getFirstValueK() {
        return valuesK.size() > 0 ? ((Integer) valuesK.get(0)).intValue() : 0;
    }
    
    public final int getSceneId() {
        return sceneId;
    }
    
    public final int getExtraValue() {
        return extraValue;
    }
}
