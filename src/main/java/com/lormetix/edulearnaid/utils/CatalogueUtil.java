/*
 * Maps the display text of navigation labels to numeric catalogue ids. initMainCatalogue fills a
 * static map from string resources, and getMainCatalogueId looks names up in it. Keys are the
 * label text in the current locale, so lookups must pass exactly that text, and any lookup made
 * before initialization finds nothing.
 */
package com.lormetix.edulearnaid.utils;

import android.content.Context;

import com.lormetix.edulearnaid.R;

import java.util.HashMap;

public class CatalogueUtil {

    // 目录
    private static HashMap<String, Long> mainCatalogue = new HashMap<>(8);

    public static void initMainCatalogue(Context context){
        mainCatalogue.put(context.getText(R.string.nav_encyclopaedia).toString(), 1L);
        mainCatalogue.put(context.getText(R.string.nav_songs_and_chants).toString(), 2L);
        mainCatalogue.put(context.getText(R.string.nav_chinese_classics).toString(), 3L);
        mainCatalogue.put(context.getText(R.string.nav_poetry).toString(), 4L);
        mainCatalogue.put(context.getText(R.string.nav_foreign_classics).toString(), 5L);
        mainCatalogue.put(context.getText(R.string.nav_story).toString(), 6L);
        mainCatalogue.put(context.getText(R.string.nav_english_starter).toString(), 7L);
        mainCatalogue.put(context.getText(R.string.nav_chinese_music).toString(), 8L);
        mainCatalogue.put(context.getText(R.string.nav_age_0_3).toString(), 9L);
        mainCatalogue.put(context.getText(R.string.nav_age_3_6).toString(), 10L);
        mainCatalogue.put(context.getText(R.string.nav_age_6_13).toString(), 11L);
        mainCatalogue.put(context.getText(R.string.nav_age_13_above).toString(), 12L);
        // The second set of age labels maps to the same ids 9 to 11 as the first set, so either
        // label text leads to the same catalogue.
        mainCatalogue.put(context.getText(R.string.nav_age_0_3_2).toString(), 9L);
        mainCatalogue.put(context.getText(R.string.nav_age_3_6_2).toString(), 10L);
        mainCatalogue.put(context.getText(R.string.nav_age_6_13_2).toString(), 11L);
    }

    /**
     * Returns null for an unknown name or when initMainCatalogue has not run yet.
     */
    public static Long getMainCatalogueId(String name){
        return mainCatalogue.get(name);
    }
}
