/*
 * Reads the asset file data/sentence<storeId>.txt and decodes it as GB2312. It splits the text
 * into records on "&&" and each record into fields on "@@". Every record with at least two fields
 * is appended to a shared static list, and any failure is printed.
 */
package com.game.model;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public final class SentenceLoader {
    /**
     * Nothing here clears this list, so repeated loads add up the records from every file read.
     */
    public static final List sentences = new ArrayList();
    
    public static void loadSentences(Context context, int storeId) {
        String filePath = "data/sentence" + storeId + ".txt";
        try {
            InputStream is = context.getResources().getAssets().open(filePath);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            String content = EncodingUtils.getString(buffer, "gb2312");
            String[] rawSentences = content.split("&&");
            System.out.println("SentenceData length :" + rawSentences.length);
            
            String[] rawSentence;
            for (String sentence : rawSentences) {
                rawSentence = sentence.split("@@");
                if (rawSentence != null && rawSentence.length > 1) {
                    sentences.add(rawSentence);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
