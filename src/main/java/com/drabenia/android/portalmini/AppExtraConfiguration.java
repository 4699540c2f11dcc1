/*
 * Keeps a second, smaller group of alarm settings, using the same reflective JSON scheme as
 * AppConfiguration but in its own SharedPreferences file named by NATE_PORTAL_EXTRA_CONFIG_PREF.
 * Each constructor fills the fields from storage, either from the class-name key or from a key the
 * caller gives, whose JSON uses one-letter names. Every setter ends in doSave, which rewrites all
 * boolean, int and String fields as one JSON string. Unlike AppConfiguration, save() here starts
 * no background task.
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
 * portal mini 설정 값 저장 & 가져오는 부분
 */
public class AppExtraConfiguration {
    /**
     * Separate preferences file from AppConfiguration. The JSON key here is
     * "com_drabenia_android_portalmini_AppExtraConfiguration", taken from the runtime class name with
     * dots replaced by underscores.
     */
    public static final String NATE_PORTAL_EXTRA_CONFIG_PREF = "prefNatePortalExtraConfig";
    /**
     * Used only to reach the application Context. Its type is none of the three handled by the
     * reflective loops, so it is never stored.
     */
    protected App app;

    /**
     * 설정값들
     */
    protected boolean notiServiceAlarmEnable = true; // 서비스 알람 기능 사용 할 것인지 (기본값 T)
    protected boolean notiContentsAlarmEnable = false; // 콘텐츠 알람 기능 사용 할 것인지 (기본값 F)
    protected boolean contentsAlarmConfirmDialogDisabled = false; // 콘텐츠 알람 확인 팝업 비활성 여부 (기본값 F)
    /**
     * Stored and restored as a plain string; this class never parses it as a time.
     */
    protected String contentsAlarmConfirmAlertTime = ""; // 콘텐츠 알람 확인 시간

    /**
     * Loads from the class-name key. With nothing stored, the defaults declared above remain.
     */
    AppExtraConfiguration(App app) {
        init(app);
    }

    /**
     * Loads from the given key using the one-letter mapping, while later setters still write to
     * the class-name key.
     */
    AppExtraConfiguration(App app, String prefName) {
        init(app, prefName);
    }

    private void init(App app) {
        this.app = app;
        getCache();
    }

    private void init(App app, String prefName) {
        this.app = app;
        getCache(prefName);
    }

    public String getContentsAlarmConfirmAlertTime() {
        return contentsAlarmConfirmAlertTime;
    }

    /**
     * Calls doSave directly. Here save() only forwards to doSave, so the effect matches the other
     * setters.
     */
    public void setContentsAlarmConfirmAlertTime(String time) {
        contentsAlarmConfirmAlertTime = time;
        doSave();
    }

    public boolean isNotiServiceAlarmEnable() {
        return notiServiceAlarmEnable;
    }

    public void setNotiServiceAlarmEnable(boolean notiServiceAlarmEnable) {
        this.notiServiceAlarmEnable = notiServiceAlarmEnable;
        save();
    }

    public boolean isNotiContentsAlarmEnable() {
        return notiContentsAlarmEnable;
    }

    public void setNotiContentsAlarmEnable(boolean notiContentsAlarmEnable) {
        this.notiContentsAlarmEnable = notiContentsAlarmEnable;
        save();
    }

    public boolean isContentsAlarmConfirmDialogDisabled() {
        return contentsAlarmConfirmDialogDisabled;
    }

    public void setContentsAlarmConfirmDialogDisabled(boolean contentsAlarmConfirmDialogDisabled) {
        this.contentsAlarmConfirmDialogDisabled = contentsAlarmConfirmDialogDisabled;
        save();
    }

    /**
     * Forwards to doSave and nothing more. Overriding it in a subclass would change the boolean
     * setters but not setContentsAlarmConfirmAlertTime, which bypasses it.
     */
    protected void save() {
        doSave();
    }

    @Override
    public String toString() {
        StringBuffer builder = new StringBuffer();
        builder.append("notiServiceAlarmEnabled=").append(notiServiceAlarmEnable).append(" | ")
                .append("notiContentsAlarmEnabled=").append(notiContentsAlarmEnable).append(" | ")
                .append("contentsAlarmConfirmDialogDisabled=").append(contentsAlarmConfirmDialogDisabled).append(" | ")
                .append("contentsAlarmConfirmAlertTime=").append(contentsAlarmConfirmAlertTime).append(" | ");
        return builder.toString();
    }


    /**
     * 실제 SharedPreferences에 저장하는 부분.
     */
    protected void doSave() {
        final String key = this.getClass().getName().replaceAll("\\.", "_");
        new StringBuilder().append("(1) key:").append(key);

        final Class<?> curClass = this.getClass();

        // The declared fields include the file-name constant, a String, so it is written into the
        // JSON as well.
        Field[] fields = curClass.getDeclaredFields();
        int propSize = fields.length;

        JSONObject savedObj = new JSONObject();

        // With the defaults, the JSON holds notiServiceAlarmEnable true, notiContentsAlarmEnable
        // false, contentsAlarmConfirmDialogDisabled false and contentsAlarmConfirmAlertTime "",
        // next to the constant's entry.
        for (int n = 0; n < propSize; n++) {
            Class<?> fieldType = fields[n].getType();

            // A failure on one field is printed and skipped, so the other fields are still
            // written.
            try {
                if ("boolean".equals(fieldType.getName())) {
                    savedObj.put(fields[n].getName(), fields[n].getBoolean(this));
                    new StringBuilder().append("doSave : (1) getName: ").append(fields[n].getName()).append("getBoolean:").append(fields[n].getBoolean(this));
                } else if ("int".equals(fieldType.getName())) {
                    savedObj.put(fields[n].getName(), fields[n].getInt(this));
                    new StringBuilder().append("doSave : (2) getName: ").append(fields[n].getName()).append("getInt:").append(fields[n].getInt(this));
                } else if ("java.lang.String".equals(fieldType.getName())) {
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

        SharedPreferences sharedPreferences = app.getApplicationContext().getSharedPreferences(NATE_PORTAL_EXTRA_CONFIG_PREF, Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        // Replaces the whole previous value under the class-name key.
        editor.putString(key, savedObj.toString());
        PrefUtil.applyEditor(editor);
    }

    /**
     * 캐쉬 가져오기.
     */
    public boolean getCache() {
        final String key = this.getClass().getName().replaceAll("\\.", "_");
        JSONObject savedObj = null;

        SharedPreferences sharedPreferences = app.getApplicationContext().getSharedPreferences(NATE_PORTAL_EXTRA_CONFIG_PREF, Context.MODE_PRIVATE);
        try {
            // An empty stored value makes the JSONObject constructor throw. savedObj then stays
            // null and the method returns false with the fields unchanged.
            savedObj =  new JSONObject(sharedPreferences.getString(key, ""));
        } catch (JSONException e) {

        }
        if(null != savedObj){
            Field[] fields = this.getClass().getDeclaredFields();
            int fieldsSize = fields.length;

            for (int n = 0; n < fieldsSize; n++) {
                Class<?> fieldType = fields[n].getType();
                try {
                    if ("boolean".equals(fieldType.getName())) {
                        // A missing or wrongly typed entry throws JSONException, which is
                        // swallowed, so only that field keeps its current value.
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
            return true;
        }
        return false;
    }

    /**
     * 캐쉬 가져오기.
     */
    public boolean getCache(String prefName) {
        // Same flow as getCache(), but it reads the caller's key, where fields sit under
        // one-letter names.
        JSONObject savedObj = null;

        SharedPreferences sharedPreferences = app.getApplicationContext().getSharedPreferences(NATE_PORTAL_EXTRA_CONFIG_PREF, Context.MODE_PRIVATE);

        String stringSaved = null;
        try {
            stringSaved = sharedPreferences.getString(prefName, "");
            savedObj =  new JSONObject(stringSaved);
        } catch (JSONException e) {
        }

        // Fields are loaded only when a non-empty string was stored and parsed. Otherwise the
        // method returns false and nothing changes.
        if(null != savedObj && !stringSaved.equalsIgnoreCase("")){
            Field[] fields = this.getClass().getDeclaredFields();
            int fieldsSize = fields.length;

            for (int n = 0; n < fieldsSize; n++) {
                Class<?> fieldType = fields[n].getType();
                try {
                    if ("boolean".equals(fieldType.getName())) {
                        // Field names are compared case-insensitively, and each boolean reads the
                        // fixed one-letter key in its branch.
                        if(fields[n].getName().equalsIgnoreCase("notiServiceAlarmEnable")){
                            fields[n].setBoolean(this, savedObj.getBoolean("c"));
                        }else if(fields[n].getName().equalsIgnoreCase("notiContentsAlarmEnable")){
                            fields[n].setBoolean(this, savedObj.getBoolean("d"));
                        }else if(fields[n].getName().equalsIgnoreCase("contentsAlarmConfirmDialogDisabled")){
                            fields[n].setBoolean(this, savedObj.getBoolean("e"));
                        }
                    } else if ("int".equals(fieldType.getName())) {
                        // This class declares no int field, so this branch never runs for it.
                        fields[n].setInt(this, savedObj.getInt(fields[n].getName()));
                    } else if ("java.lang.String".equals(fieldType.getName())) {
                        // contentsAlarmConfirmAlertTime is the only String field loaded, so the
                        // file-name constant is left alone.
                        if(fields[n].getName().equalsIgnoreCase("contentsAlarmConfirmAlertTime")){
                            fields[n].set(this, new String(savedObj.getString("f")));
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

            // Returns true even if some one-letter keys were missing, because those failures are
            // swallowed per field.
            return true;
        }

        return false;
    }

    /**
     * Returns the stored JSON for the class-name key without changing any field. Returns null when
     * nothing is stored or the text does not parse.
     */
    public JSONObject getCacheObject(){
        final String key = this.getClass().getName().replaceAll("\\.", "_");
        JSONObject savedObj = null;

        SharedPreferences sharedPreferences = app.getApplicationContext().getSharedPreferences(NATE_PORTAL_EXTRA_CONFIG_PREF, Context.MODE_PRIVATE);
        try {
            savedObj =  new JSONObject(sharedPreferences.getString(key, ""));
        } catch (JSONException e) {
            this.getClass().getSimpleName();
            e.getMessage();
        }

        return  savedObj;
    }

    /**
     * Static check, needing no instance, that the given key holds a non-empty string in the extra
     * settings file. Whether that string parses is not checked.
     */
    public static boolean isProperPrefKey(App app, String name) {
        SharedPreferences sharedPreferences = app.getApplicationContext().getSharedPreferences(NATE_PORTAL_EXTRA_CONFIG_PREF, Context.MODE_PRIVATE);
        return !sharedPreferences.getString(name, "").equalsIgnoreCase("");
    }
}
