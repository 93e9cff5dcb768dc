/*
 * Stores app settings and the saved account in the default shared preferences. Account fields
 * other than the numeric id are AES-encrypted with one fixed key string through encryptText,
 * written as hex, and read back through decryptText. The remaining settings are plain values whose
 * getters return defaults when unset. Every accessor obtains the preferences through the
 * application context.
 */
package com.lorrovia.poetry.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lorrovia.poetry.PoetryApplication;
import com.lorrovia.poetry.bean.UserBean;

/**
 * App preferences.
 */
public class AppPrefs {
    private static SharedPreferences prefsInstance = null;

    public static SharedPreferences getPrefs(Context context) {
        // Cached on first use; later calls return it whatever context they pass.
        if (prefsInstance == null) {
            prefsInstance = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return prefsInstance;
    }
    
    public static UserBean getAccount() {
    	SharedPreferences prefs = getPrefs(PoetryApplication.getAppContext());
        // Missing keys read as empty strings, and decryptText returns null whenever decryption
        // throws, so unreadable fields come back null.
        String username = decryptText(prefs.getString("name", ""));
        String password = decryptText(prefs.getString("pwd", ""));
        String accessKey = decryptText(prefs.getString("access_key", ""));
        int id = prefs.getInt("id", -1);
        // An account needs both a name and an access key; the password may be null and the id
        // defaults to -1.
        if(TextUtils.isEmpty(username) || TextUtils.isEmpty(accessKey)){
        	return null;
        }
        return new UserBean(username, password, id, accessKey);
    }
    
    public static void saveAccount(String username, String password, int id, String accessKey){
        SharedPreferences.Editor editor = getPrefs(PoetryApplication.getAppContext()).edit();
        editor.putString("name", encryptText(username));
        editor.putString("pwd", encryptText(password));
        editor.putInt("id", id);
        editor.putString("access_key", encryptText(accessKey));
        // commit writes synchronously; its success flag is not returned here.
        editor.commit();
    }

    public static boolean isNewVersion() {
    	SharedPreferences prefs = getPrefs(PoetryApplication.getAppContext());
        return prefs.getBoolean("key_newversion", false);
    }
    
    public static long getLastTime() {
    	SharedPreferences prefs = getPrefs(PoetryApplication.getAppContext());
        return prefs.getLong("lasttime", 0);
    }
    
    public static void setLastTime(long time) {
        SharedPreferences.Editor editor = getPrefs(PoetryApplication.getAppContext()).edit();
        editor.putLong("lasttime", time);
        editor.commit();
    }
    
    public static boolean incrementRecordHelp() {
    	SharedPreferences prefs = getPrefs(PoetryApplication.getAppContext());
        // Starts from -1 when unset, so the first call stores 0 and the next 1; returns whether
        // the commit succeeded.
        int count = prefs.getInt("recordhelp", -1);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("recordhelp", count+1);
        return editor.commit();
    }
    
    public static int getRecordHelp(){
    	SharedPreferences prefs = getPrefs(PoetryApplication.getAppContext());
        // -1 means the record help counter was never incremented.
        int count = prefs.getInt("recordhelp", -1);
        return count;
    }
    
    public static boolean incrementExamHelp() {
    	SharedPreferences prefs = getPrefs(PoetryApplication.getAppContext());
        // Same scheme as the record help counter: unset reads -1, and the first call stores 0.
        int count = prefs.getInt("examhelp", -1);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("examhelp", count+1);
        return editor.commit();
    }
    
    public static int getExamHelp(){
    	SharedPreferences prefs = getPrefs(PoetryApplication.getAppContext());
        int count = prefs.getInt("examhelp", -1);
        return count;
    }
    
    public static void setRememberPwd(boolean rememberPwd){
        SharedPreferences.Editor editor = getPrefs(PoetryApplication.getAppContext()).edit();
        editor.putBoolean("key_rememberpwd", rememberPwd);
        editor.commit();
    }
    
    public static boolean isRememberPwd(){
    	SharedPreferences prefs = getPrefs(PoetryApplication.getAppContext());
        return prefs.getBoolean("key_rememberpwd",false);
    }
    
    public static void setPlayMode(int mode){
        SharedPreferences.Editor editor = getPrefs(PoetryApplication.getAppContext()).edit();
        editor.putInt("key_playmode", mode);
        editor.commit();
    }
    
    public static int getPlayMode(){
    	SharedPreferences prefs = getPrefs(PoetryApplication.getAppContext());
        // Play mode 0 is returned when none was saved.
        return prefs.getInt("key_playmode",0);
    }
    
    /**
     * Uses the same key string as encryptText so stored values round-trip; any failure is logged
     * and yields null instead of throwing.
     */
    public static String decryptText(String text){
    	String result = null;
    	try {
			result = AesUtil.decrypt("PREFS_KEY_PLACEHOLDER", text);
		} catch (Exception e) {
			Logger.log("aaaa", "decrypt error, may empty text");
		}
    	return result;
    }
    
    /**
     * Returns null instead of throwing when encryption fails.
     */
    public static String encryptText(String text){
    	String result = null;
    	try {
			result = AesUtil.encrypt("PREFS_KEY_PLACEHOLDER", text);
		} catch (Exception e) {
			Logger.log("aaaa", "encrypt error, may empty text");
		}
    	return result;
    }
}
