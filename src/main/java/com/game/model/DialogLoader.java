/*
 * Reads the dialog asset into a shared static list, where each entry is one record split into its
 * fields; the list stays empty until load has run.
 */
package com.game.model;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public final class DialogLoader {
    public static final List dialogs = new ArrayList<>();

    /**
     * Records are separated by "&&" and fields by "@@"; a piece with fewer than two fields, such
     * as the empty tail after a final "&&", is dropped. Any failure prints the trace and keeps
     * whatever was added before it, and each call appends again without clearing.
     */
    public static void load(Context context) {
        try {
            InputStream inputStream = context.getResources().getAssets().open("data/dialog.txt");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String content = EncodingUtils.getString(buffer, "utf-8");
            for (String line : content.split("&&")) {
                String[] parts = line.split("@@");
                if (parts != null && parts.length > 1) {
                    dialogs.add(parts);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
