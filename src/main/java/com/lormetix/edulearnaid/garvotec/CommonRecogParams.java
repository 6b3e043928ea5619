package com.lormetix.edulearnaid.garvotec;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Speech recognition parameters kept in SharedPreferences. Subclasses add their keys to the three
 * typed lists; fetch reads each key that is set.
 */
public class CommonRecogParams {

    /**
     * Keys are sorted by type: each list is read with its own getter.
     */
    protected ArrayList<String> stringParams = new ArrayList<>();
    protected ArrayList<String> intParams = new ArrayList<>();
    protected ArrayList<String> boolParams = new ArrayList<>();

    /**
     * String keys are put as stored, int keys are stored as text and parsed, boolean keys as
     * stored.
     */
    public Map<String, Object> fetch(SharedPreferences sp) {
        Map<String, Object> map = new HashMap<>();
        for (String key : stringParams) {
            if (sp.contains(key)) {
                // A key stored as a non-String makes getString throw ClassCastException.
                map.put(key, sp.getString(key, ""));
            }
        }
        for (String key : intParams) {
            if (sp.contains(key)) {
                // An empty or non-numeric stored value makes parseInt throw NumberFormatException,
                // and fetch does not catch it.
                map.put(key, Integer.parseInt(sp.getString(key, "")));
            }
        }
        // If a key is in more than one list, the later loop overwrites the earlier value in the
        // map.
        for (String key : boolParams) {
            if (sp.contains(key)) {
                map.put(key, sp.getBoolean(key, false));
            }
        }
        return map;
    }
}
