/*
 * Persists play display settings, print density, the translation state and the connected device's
 * id, MAC, AI flag and content version. Everything goes in one private preferences file named by
 * CURRENT_PLAY_SETTING. Each setter opens an editor, puts one or more values and writes them. Each
 * getter returns a fixed default when the key is absent.
 */
package com.lormetix.edulearnaid.utils;

import static android.content.Context.MODE_PRIVATE;

import android.content.Context;
import android.content.SharedPreferences;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.model.PlaySetting;

public class SharedPreferencesUtils {

    /**
     * Every method uses this name as the file name, so all keys below live together. removeKey can
     * delete any of them.
     */
    public static final String CURRENT_PLAY_SETTING = "CurrentPlaySetting";

    /**
     * These strings are the stored key names. Changing one makes values saved under the old name
     * unreachable.
     */
    public static final String BACKGROUP_TYPE = "backgroupType";
    public static final String BACKGROUND = "background";
    public static final String FONT_SIZE = "fontSize";
    public static final String DEVICE_ID = "DeviceId";
    public static final String BLUE_DEVICE_MAC = "BlueDeviceMac";
    public static final String BLUE_DEVICE_VERSION = "BlueDeviceVersion";
    public static final String CLAUSE_STATE = "clause_state";
    public static final String IS_AI_DEVICE = "AIDevice";
    public static final String PRINT_DENSITY = "PrintDensity";

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background.
     */
    public static void saveCurrentPlaySetting(Context context, PlaySetting playSetting) {

        SharedPreferences.Editor editor = context.getSharedPreferences(CURRENT_PLAY_SETTING, MODE_PRIVATE).edit();

        editor.putInt(BACKGROUP_TYPE, playSetting.getBackgroundType());
        editor.putString(BACKGROUND, playSetting.getBackground());
        editor.putFloat(FONT_SIZE, playSetting.getFontSize());

        // 提交修改
        editor.apply();
    }

    public static void saveCurrentPrintDensity(Context context, int print_density) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CURRENT_PLAY_SETTING, MODE_PRIVATE).edit();
        editor.putInt(PRINT_DENSITY, print_density);
        editor.apply();
    }

    public static int getCurrentPrintDensity(Context context) {

        SharedPreferences sp = context.getSharedPreferences(CURRENT_PLAY_SETTING, MODE_PRIVATE);
        // Defaults to density 1 when nothing has been saved.
        return sp.getInt(PRINT_DENSITY, 1);
    }

    /**
     * Builds a PlaySetting from stored values. The defaults are background type 0, the play_bg_2
     * resource id as decimal text, and the medium font dimension in pixels as a float.
     */
    public static PlaySetting getCurrentPlaySetting(Context context) {

        PlaySetting playSetting = new PlaySetting();
        SharedPreferences sp = context.getSharedPreferences(CURRENT_PLAY_SETTING, MODE_PRIVATE);

        playSetting.setBackgroundType(sp.getInt(BACKGROUP_TYPE, 0));
        playSetting.setBackground(sp.getString(BACKGROUND, String.valueOf(R.mipmap.play_bg_2)));
        playSetting.setFontSize(sp.getFloat(FONT_SIZE, context.getResources().getDimensionPixelSize(R.dimen.play_font_size_medium)));

        // A stored empty string is replaced by the default background id, so callers always get a
        // non-empty background.
        if (playSetting.getBackground().isEmpty())
            playSetting.setBackground(Integer.toString(R.mipmap.play_bg_2));

        return playSetting;
    }

    public static void saveCurrentDeviceId(Context context, String deviceId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CURRENT_PLAY_SETTING, MODE_PRIVATE).edit();
        // commit() writes synchronously on the calling thread. The apply() that follows has no
        // further changes to write.
        editor.putString(DEVICE_ID, deviceId).commit();
        editor.apply();
    }

    public static String getCurrentDeviceId(Context context) {
        PlaySetting playSetting = new PlaySetting();
        SharedPreferences sp = context.getSharedPreferences(CURRENT_PLAY_SETTING, MODE_PRIVATE);
        // Returns an empty string when no device id has been saved.
        return sp.getString(DEVICE_ID, "");
    }

    public static void saveCurrentDeviceMac(Context context, String deviceMac) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CURRENT_PLAY_SETTING, MODE_PRIVATE).edit();
        editor.putString(BLUE_DEVICE_MAC, deviceMac).commit();
        editor.apply();
    }

    public static void saveCurrentDeviceAIVersion(Context context, boolean isAi) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CURRENT_PLAY_SETTING, MODE_PRIVATE).edit();
        editor.putBoolean(IS_AI_DEVICE, isAi);
        editor.apply();
    }

    public static Boolean getCurrentDeviceAiVersion(Context context) {
        PlaySetting playSetting = new PlaySetting();
        SharedPreferences sp = context.getSharedPreferences(CURRENT_PLAY_SETTING, MODE_PRIVATE);
        // Returns true when the flag was never saved.
        return sp.getBoolean(IS_AI_DEVICE, true);
    }

    public static String getCurrentDeviceMac(Context context) {
        PlaySetting playSetting = new PlaySetting();
        SharedPreferences sp = context.getSharedPreferences(CURRENT_PLAY_SETTING, MODE_PRIVATE);
        // Returns an empty string until a MAC is saved. VersionUtils.isNewer reads this value.
        return sp.getString(BLUE_DEVICE_MAC, "");
    }

    /**
     * 存储译文状态
     */
    public static void saveClauseState(Context context, int state) {

        SharedPreferences.Editor editor = context.getSharedPreferences(CURRENT_PLAY_SETTING, MODE_PRIVATE).edit();

        editor.putInt(CLAUSE_STATE, state);

        // 提交修改
        editor.apply();
    }

    /**
     * 获取译文状态（默认0）
     */
    public static int getClauseState(Context context) {

        SharedPreferences sp = context.getSharedPreferences(CURRENT_PLAY_SETTING, MODE_PRIVATE);
        return sp.getInt(CLAUSE_STATE, 0);
    }

    /**
     * 存储设备内容版本
     */
    public static void saveCurrentDeviceVersion(Context context, int version) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CURRENT_PLAY_SETTING, MODE_PRIVATE).edit();
        editor.putInt(BLUE_DEVICE_VERSION, version);
        editor.apply();
    }

    /**
     * 获取现在设备内容的版本（默认0）
     */
    public static int getCurrentDeviceVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CURRENT_PLAY_SETTING, MODE_PRIVATE);
        return sp.getInt(BLUE_DEVICE_VERSION, 0);
    }

    /**
     * 清除指定的SP键
     */
    public static void removeKey(Context context, String key) {
        // The key may be any of the constants above. Removing an absent key has no effect.
        SharedPreferences.Editor editor = context.getSharedPreferences(CURRENT_PLAY_SETTING, MODE_PRIVATE).edit();
        editor.remove(key);
        editor.apply();
    }
}
