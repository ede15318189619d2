/*
 * Reads the mission asset into a shared static list of field arrays, one per record.
 */
package com.game.model;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public final class MissionLoader {
    public static final List rows = new ArrayList<>();

    /**
     * Decodes the bytes as gb2312, splits records on "&&" and fields on "@@", and keeps only
     * pieces with at least two fields. A failure prints the trace and keeps the rows already
     * added, and each call appends without clearing.
     */
    public static void load(Context context) {
        try {
            InputStream inputStream = context.getResources().getAssets().open("data/mission.txt");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String content = EncodingUtils.getString(buffer, "gb2312");
            for (String line : content.split("&&")) {
                String[] parts = line.split("@@");
                if (parts != null && parts.length > 1) {
                    rows.add(parts);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
