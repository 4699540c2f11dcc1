/*
 * Holds the app's settings in fields and keeps them as one JSON string in a private
 * SharedPreferences file named by NATE_PORTAL_CONFIG_PREF. Each constructor fills the fields from
 * storage before use. It reads either from the key built from the runtime class name, or from a
 * key the caller gives, whose JSON uses one-letter names. Setters change one field and then write
 * the whole set back: doSave turns every declared boolean, int and String field into JSON by
 * reflection, and save also starts a SaveConfigTask. The class-name key that doSave writes is the
 * same key that getCache() and getCacheObject() read back.
 */
package com.drabenia.android.portalmini;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabenia.android.portalmini.tracking.PrefUtil;

/**
 * 포탈미니 설정 저장
 */
public class AppConfiguration {
    /**
     * Name of the settings file. Because it is a String field declared in this class, the
     * reflective doSave also writes it into the JSON under its own field name.
     */
    public static final String NATE_PORTAL_CONFIG_PREF = "prefNatePortalConfig";
    /**
     * Used only to reach the application Context for SharedPreferences. Its type is not boolean,
     * int or String, so the reflective loops pass over it.
     */
    protected App app;

    /**
     * 설정값들
     */
    protected int mainScreenIdx = 0;
    protected boolean notiAlarmEnable = true; // 알람 기능 사용 할 것인지 (기본값 T)
    protected boolean notiAlarmNews = true;
    protected boolean notiAlarmPann = true;
    protected boolean autoRefresh = true; // 자동 새로고침 여부 (기본값 T)
    protected boolean onlyWifiRefresh = false; // Wi-Fi일 경우에만 새로고침 (기본값 F)
    protected String strWeatherCode = ""; // 현재 날씨 코드값
    protected String appLaunchTime = ""; // 마지막 launch 실행 시간

    // card 배열 저장
    protected String onCardIndex = "";
    /**
     * The card lists are stored and restored as plain strings; this class never parses their
     * contents.
     */
    protected String timeCardIndex = "";
    protected String userCardIndex = "";


    /**
     * Loads saved values from the class-name key. If nothing is stored there, the defaults
     * declared above stay in place.
     */
    AppConfiguration(App app) {
        init(app);
    }

    /**
     * Loads from the given key instead, using the one-letter mapping in getCache(String). Setters
     * still write through doSave to the class-name key, so later loads through the other
     * constructor see what setters saved.
     */
    AppConfiguration(App app, String name) {
        init(app, name);
    }

    private void init(App app) {
        this.app = app;

        getCache();
    }

    private void init(App app, String name) {
        this.app = app;

        getCache(name);
    }

    public String getStrWeatherCode() {
        return strWeatherCode;
    }

    public void setStrWeatherCode(String w) {
        strWeatherCode = w;
        save();
    }

    public String getOnCardIndex() {
        return onCardIndex;
    }

    /**
     * The card-index and launch-time setters call doSave directly. They only write
     * SharedPreferences and do not start the SaveConfigTask that save() starts.
     */
    public void setOnCardIndex(String idx) {
        onCardIndex = idx;
        doSave();
    }

    public String getUserCardIndex() {
        return userCardIndex;
    }

    public void setUserCardIndex(String idx) {
        userCardIndex = idx;
        doSave();
    }

    public String getTimeCardIndex() {
        return timeCardIndex;
    }

    public void setTimeCardIndex(String idx) {
        timeCardIndex = idx;
        doSave();
    }

    public String getAppLaunchTime() {
        return appLaunchTime;
    }

    public void setAppLaunchTime(String idx) {
        appLaunchTime = idx;
        doSave();
    }

    public int getMainScreenIdx() {
        return mainScreenIdx;
    }

    public void setMainScreenIdx(int mainScreenIdx) {
        this.mainScreenIdx = mainScreenIdx;
        save();
    }

    public boolean isNotiAlarmEnable() {
        return notiAlarmEnable;
    }

    public void setNotiAlarmEnable(boolean notiAlarmEnable) {
        this.notiAlarmEnable = notiAlarmEnable;
        save();
    }

    public boolean isNotiAlarmNews() {
        return notiAlarmNews;
    }

    public void setNotiAlarmNews(boolean notiAlarmNews) {
        this.notiAlarmNews = notiAlarmNews;
        save();
    }

    public boolean isNotiAlarmPann() {
        return notiAlarmPann;
    }

    public void setNotiAlarmPann(boolean notiAlarmPann) {
        this.notiAlarmPann = notiAlarmPann;
        save();
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(boolean refresh) {
        autoRefresh = refresh;
        save();
    }

    public boolean isOnlyWifiRefresh() {
        return onlyWifiRefresh;
    }

    public void setOnlyWifiRefresh(boolean onlyWifi) {
        onlyWifiRefresh = onlyWifi;
        save();
    }

    protected void save() {
        doSave();
        // Started after doSave has handed the new JSON to the editor. The task receives both the
        // app and this instance.
        new SaveConfigTask(this.app, this).start();
    }

    @Override
    public String toString() {
        StringBuffer builder = new StringBuffer();
        builder.append("mainScreenIdx=").append(mainScreenIdx).append(" | ")
                .append("notiAlarmEnabled=").append(notiAlarmEnable).append(" | ")
                .append("notiAlarmNews=").append(notiAlarmNews).append(" | ")
                .append("notiAlarmPann=").append(notiAlarmPann).append(" | ")
                .append("autoRefresh=").append(autoRefresh).append(" | ")
                .append("onlyWifiRefresh=").append(onlyWifiRefresh).append(" | ")
                .append("strWeatherCode=").append(this.strWeatherCode).append(" | ")
                .append("onCardIndex=").append(onCardIndex)
                .append("|")
                .append("userCardIndex=").append(userCardIndex)
                .append("|")
                .append("timeCardIndex=").append(timeCardIndex)
                .append("|");

        return builder.toString();
    }

    /**
     * 실제 SharedPreferences에 저장하는 부분.
     */
    protected void doSave() {
        // ex) com_drabenia_android_portalmini_AppConfiguration
        final String key = this.getClass().getName().replaceAll("\\.", "_");
        new StringBuilder().append("(1) key:").append(key);
        // Fields come from the runtime class, so an instance of a subclass would write only the
        // fields that subclass declares.
        final Class<?> curClass = this.getClass();

        Field[] fields = curClass.getDeclaredFields();
        int propSize = fields.length;

        JSONObject savedObj = new JSONObject();

        // Each field is matched by its type name, and any type other than primitive boolean,
        // primitive int or String is skipped. For example, mainScreenIdx = 2 becomes
        // "mainScreenIdx":2 and notiAlarmEnable = true becomes "notiAlarmEnable":true.
        for (int n = 0; n < propSize; n++) {
            Class<?> fieldType = fields[n].getType();

            // A failure on one field is printed and skipped, so the remaining fields are still
            // written.
            try {
                if ("boolean".equals(fieldType.getName())) {
                    savedObj.put(fields[n].getName(), fields[n].getBoolean(this));
                    new StringBuilder().append("doSave : (1) getName: ").append(fields[n].getName()).append("getBoolean:").append(fields[n].getBoolean(this));
                } else if ("int".equals(fieldType.getName())) {
                    savedObj.put(fields[n].getName(), fields[n].getInt(this));
                    new StringBuilder().append("doSave : (2) getName: ").append(fields[n].getName()).append("getInt:").append(fields[n].getInt(this));
                } else if ("java.lang.String".equals(fieldType.getName())) {
                    // JSONObject.put with a null value removes the name. A null String field is
                    // therefore absent from the saved JSON and keeps its current value on the next
                    // load.
                    savedObj.put(fields[n].getName(), fields[n].get(this));
                    new StringBuilder().append("doSave : (3) getName: ").append(fields[n].getName()).append("getString:").append(fields[n].get(this));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        SharedPreferences sharedPreferences = app.getApplicationContext().getSharedPreferences(NATE_PORTAL_CONFIG_PREF, Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        // The new object replaces the whole previous value under the key; nothing is merged field
        // by field.
        editor.putString(key, savedObj.toString());
        PrefUtil.applyEditor(editor);
    }

    /**
     * 캐쉬 가져오기.
     */
    public boolean getCache() {
        // Same key that doSave writes.
        final String key = this.getClass().getName().replaceAll("\\.", "_");
        JSONObject savedObj = null;

        SharedPreferences sharedPreferences = app.getApplicationContext().getSharedPreferences(NATE_PORTAL_CONFIG_PREF, Context.MODE_PRIVATE);
        try {
            // When nothing is stored, the default "" is rejected by the JSONObject constructor.
            // The exception leaves savedObj null, so the method returns false and leaves every
            // field unchanged.
            savedObj =  new JSONObject(sharedPreferences.getString(key, ""));
        } catch (JSONException e) {

        }
        if(null != savedObj){
            Field[] fields = this.getClass().getDeclaredFields();
            int fieldsSize = fields.length;

            for (int n = 0; n < fieldsSize; n++) {
                Class<?> fieldType = fields[n].getType();
                // Each field is looked up by its own name. A missing or wrongly typed entry throws
                // JSONException, which is swallowed: that field keeps its current value and the
                // rest still load.
                try {
                    if ("boolean".equals(fieldType.getName())) {
                        fields[n].setBoolean(this, savedObj.getBoolean(fields[n].getName()));
                    } else if ("int".equals(fieldType.getName())) {
                        fields[n].setInt(this, savedObj.getInt(fields[n].getName()));
                    } else if ("java.lang.String".equals(fieldType.getName())) {
                        fields[n].set(this, new String(savedObj.getString(fields[n].getName())));
                    }
                } catch (IllegalArgumentException e) {
                    this.getClass().getSimpleName();
                    e.getMessage();
                } catch (IllegalAccessException e) {
                    this.getClass().getSimpleName();
                    e.getMessage();
                } catch (JSONException e) {
                    this.getClass().getSimpleName();
                    e.getMessage();
                }
            }
            // True only means a JSON object was parsed, not that every field was found in it.
            return true;
        }
        return false;
    }

    /**
     * 캐쉬 가져오기.
     */
    public boolean getCache(String name) {
            // Same flow as getCache(), but it reads the caller's key. In that JSON most fields sit
            // under one-letter names instead of their field names.
            JSONObject savedObj = null;

            SharedPreferences sharedPreferences = app.getApplicationContext().getSharedPreferences(NATE_PORTAL_CONFIG_PREF, Context.MODE_PRIVATE);
            try {
                savedObj =  new JSONObject(sharedPreferences.getString(name, ""));
            } catch (JSONException e) {

            }

            if(null != savedObj){
                Field[] fields = this.getClass().getDeclaredFields();
                int fieldsSize = fields.length;

                for (int n = 0; n < fieldsSize; n++) {
                    Class<?> fieldType = fields[n].getType();
                    try {
                        if ("boolean".equals(fieldType.getName())) {
                            // Field names are compared case-insensitively, and each boolean is
                            // read from the fixed one-letter key in its branch. A boolean field
                            // not listed here is left as it is.
                            if(fields[n].getName().equalsIgnoreCase("notiAlarmEnable")){
                                fields[n].setBoolean(this, savedObj.getBoolean("d"));
                            }else if(fields[n].getName().equalsIgnoreCase("notiAlarmNews")){
                                fields[n].setBoolean(this, savedObj.getBoolean("e"));
                            }else if(fields[n].getName().equalsIgnoreCase("notiAlarmPann")){
                                fields[n].setBoolean(this, savedObj.getBoolean("f"));
                            }else if(fields[n].getName().equalsIgnoreCase("autoRefresh")){
                                fields[n].setBoolean(this, savedObj.getBoolean("g"));
                            }else if(fields[n].getName().equalsIgnoreCase("onlyWifiRefresh")){
                                fields[n].setBoolean(this, savedObj.getBoolean("h"));
                            }
                        } else if ("int".equals(fieldType.getName())) {
                            // mainScreenIdx is the only int field, and in this format it is still
                            // read under its own name.
                            fields[n].setInt(this, savedObj.getInt(fields[n].getName()));
                        } else if ("java.lang.String".equals(fieldType.getName())) {
                            // Only the five listed String fields are loaded. The file-name
                            // constant matches none of them, so nothing is ever assigned to it.
                            if(fields[n].getName().equalsIgnoreCase("strWeatherCode")){
                                fields[n].set(this, new String(savedObj.getString("i")));
                            }else if(fields[n].getName().equalsIgnoreCase("appLaunchTime")){
                                fields[n].set(this, new String(savedObj.getString("j")));
                            }else if(fields[n].getName().equalsIgnoreCase("onCardIndex")){
                                fields[n].set(this, new String(savedObj.getString("k")));
                            }else if(fields[n].getName().equalsIgnoreCase("timeCardIndex")){
                                fields[n].set(this, new String(savedObj.getString("l")));
                            }else if(fields[n].getName().equalsIgnoreCase("userCardIndex")){
                                fields[n].set(this, new String(savedObj.getString("m")));
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        this.getClass().getSimpleName();
                        e.getMessage();
                    } catch (IllegalAccessException e) {
                        this.getClass().getSimpleName();
                        e.getMessage();
                    } catch (JSONException e) {
                        this.getClass().getSimpleName();
                        e.getMessage();
                    }
                }
                // Returns true even if some of the one-letter keys were missing, since those
                // failures are swallowed per field.
                return true;
            }

        return false;

    }

    /**
     * Returns the stored JSON for the class-name key without touching the fields. Returns null
     * when nothing is stored or the text does not parse.
     */
    public JSONObject getCacheObject(){
        final String key = this.getClass().getName().replaceAll("\\.", "_");
        JSONObject savedObj = null;

        SharedPreferences sharedPreferences = app.getApplicationContext().getSharedPreferences(NATE_PORTAL_CONFIG_PREF, Context.MODE_PRIVATE);
        try {
            savedObj =  new JSONObject(sharedPreferences.getString(key, ""));
        } catch (JSONException e) {
            this.getClass().getSimpleName();
            e.getMessage();
        }

        return  savedObj;
    }

    /**
     * Static check, needing no instance, that the given key holds a non-empty string in the
     * settings file. It does not check that the string is valid JSON.
     */
    public static boolean isProperPrefKey(App app, String name) {
        SharedPreferences sharedPreferences = app.getApplicationContext().getSharedPreferences(NATE_PORTAL_CONFIG_PREF, Context.MODE_PRIVATE);
        return !sharedPreferences.getString(name, "").equalsIgnoreCase("");
    }
}
