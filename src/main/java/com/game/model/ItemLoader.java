/*
 * Reads the item asset into a shared static list of field arrays, which GameData.init turns into
 * Item objects.
 */
package com.game.model;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public final class ItemLoader {
    public static final List items = new ArrayList<>();

    /**
     * Decodes with the "UNICODE" charset name, splits records on "&&" and fields on "@@", and
     * drops any piece with fewer than two fields. A failure prints the trace and keeps the rows
     * added so far.
     */
    public static void load(Context context) {
        try {
            InputStream inputStream = context.getResources().getAssets().open("data/item.txt");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String[] rows = EncodingUtils.getString(buffer, "UNICODE").split("&&");
            for (String row : rows) {
                String[] cols = row.split("@@");
                if (cols != null && cols.length > 1) {
                    items.add(cols);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
