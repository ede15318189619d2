/*
 * Defines the five training rows, each holding an id, a name and the attribute it trains, and
 * turns one row into an object; GameData.init builds trainingTypes from them in table order. Each
 * attribute column equals GameData.attributeNames at index id minus one.
 */
package com.game.model;

public final class Training {
    public static String[][] trainingTable = new String[][] {
        new String[] {
            "1", "\u4f53\u9b44\u953b\u70bc", "\u4f53\u9b44"
        },
        new String[] {
            "2", "\u9b45\u529b\u953b\u70bc", "\u9b45\u529b"
        },
        new String[] {
            "3", "\u667a\u529b\u953b\u70bc", "\u667a\u529b"
        },
        new String[] {
            "4", "\u7075\u5de7\u953b\u70bc", "\u7075\u5de7"
        },
        new String[] {
            "5", "\u611f\u6027\u953b\u70bc", "\u611f\u6027"
        }
    };
    public int id;
    public String name;
    public String attribute;

    public Training(String[] trainingData) {
        this.id = Integer.valueOf(trainingData[0]);
        this.name = trainingData[1];
        this.attribute = trainingData[2];
    }
}
