/*
 * Holds five app settings in memory and keeps them as one JSON string in the NatePortal config
 * preferences. Construction restores the fields from that JSON. After that, the setters change
 * only memory, except setAppLaunchTime, which also calls save and so saveToPrefs. saveToPrefs and
 * restoreFromPrefs both walk this class's declared fields by reflection and map the boolean, int
 * and String fields to JSON entries named after each field. observeConfiguration and
 * setConfiguration move all five values at once through AppConfigurationEntity.
 */
package com.drabenia.android.portalmini.data.source.local

import app.entity.AppConfigurationEntity
import com.drabenia.android.portalmini.common.utils.Logger
import preferences.PreferenceStore
import io.reactivex.Single
import org.json.JSONException
import org.json.JSONObject

/**
 * 앱 설정 값을 보관하고, 필드 값을 JSON 으로 환경설정에 저장/복원한다.
 */
public class AppConfigurationDataSource: AppConfigurationStore {

    /**
     * Field names double as the JSON keys, so renaming a field means a value saved under the old
     * name is not found on restore, and that field keeps its initializer.
     */
    private var mainScreenIdx:Int = 0
    private var autoRefresh:Boolean = true
    private var onlyWifiRefresh:Boolean = false
    private var strWeatherCode:String = ""
    private var weatherUpdateTime:String = ""

    /**
     * The property initializers above run before this block because they are declared first, so
     * restored values replace the defaults; moving this block above the properties would let the
     * defaults overwrite what was restored.
     */
    init {
        restoreFromPrefs()
    }

    override fun setOnlyWifiRefresh(verified: Boolean) {
        onlyWifiRefresh = verified
    }

    override fun setAutoRefresh(active: Boolean) {
        autoRefresh = active
    }

    override fun isAutoRefresh(): Boolean {
        return autoRefresh
    }

    override fun isOnlyWifiRefresh(): Boolean {
        return onlyWifiRefresh
    }

    override fun setWeatherCode(code: String) {
        strWeatherCode = code
    }

    override fun getWeatherCode(): String {
        return strWeatherCode
    }

    override fun getMainScreenIdx(): Int {
        return mainScreenIdx
    }

    override fun getAppLaunchTime(): String {
        return weatherUpdateTime
    }

    override fun setMainScreenIdx(version: Int) {
        mainScreenIdx = version
    }

    override fun setAppLaunchTime(time: String) {
        weatherUpdateTime = time
        // Only this setter persists. Values changed through the other setters or setConfiguration
        // reach storage only when this runs, and it then writes every field at once.
        save()
    }

    override fun observeConfiguration(): Single<AppConfigurationEntity> {
        // Single.just builds the entity here, so subscribers get the field values as they were
        // when this method was called, not when they subscribe.
        return Single.just(
            AppConfigurationEntity(
                mainScreenIdx,
                autoRefresh,
                onlyWifiRefresh,
                strWeatherCode,
                weatherUpdateTime,
            )
        )
    }

    /**
     * Replaces all five fields in memory only; nothing is written until the next save.
     */
    override fun setConfiguration(entity: AppConfigurationEntity) {
        mainScreenIdx = entity.mainScreenIdx
        autoRefresh = entity.autoRefresh
        onlyWifiRefresh = entity.onlyWifiRefresh
        strWeatherCode = entity.strWeatherCode
        weatherUpdateTime = entity.appLaunchTime
    }

    /**
     * 클래스를 환경설정에 저장
     */
    protected fun saveToPrefs() {
        Logger.verboseText("NatePortalMini", "AppConfiguration.doSave..")

        val prefName = AppConfigurationDataSource::class.java.name
        // Every dot becomes an underscore, e.g.
        // "com.drabenia.android.portalmini.data.source.local.AppConfigurationDataSource" becomes
        // "com_drabenia_android_portalmini_data_source_local_AppConfigurationDataSource";
        // restoreFromPrefs derives the same key the same way.
        val prefKey = prefName.replace(Regex("\\."), "_")
        Logger.verboseText("AppConfiguration", "(1) key:" + prefKey)

        var jobject = JSONObject()
        // Fields whose type is not boolean, int or String fall through every branch and are not
        // written.
        val fields = AppConfigurationDataSource::class.java.declaredFields
        val fieldsLen = fields.size
        for (i in 0..<fieldsLen) {
            val type = fields[i].type
            try {
                // Kotlin's non-null Boolean and Int properties are stored as JVM primitives, so
                // their type names are "boolean" and "int", while String fields report
                // "java.lang.String".
                if ("boolean" == type.name) {
                    jobject.put(fields[i].name, fields[i].getBoolean(this))
                    Logger.verboseText(
                        "AppConfiguration", "doSave : (1) getName: " + fields[i]
                            .name + "getBoolean:" + fields[i].getBoolean(this)
                    )
                } else if ("int" == type.name) {
                    jobject.put(fields[i].name, fields[i].getInt(this))
                    Logger.verboseText(
                        "AppConfiguration", "doSave : (2) getName: " + fields[i]
                            .name + "getInt:" + fields[i].getInt(this)
                    )
                } else if ("java.lang.String" == type.name) {
                    jobject.put(fields[i].name, fields[i].get(this))
                    Logger.verboseText(
                        "AppConfiguration", "doSave : (3) getName: " + fields[i]
                            .name + "getString:" + fields[i].get(this)
                    )
                }
            } catch (e: JSONException) {
                // A failure is printed and the loop goes on, so only that field's entry is absent
                // from the JSON.
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
        Logger.verboseText("NatePortalMini", "AppConfiguration.doSave..: PrefUtil.putString ..")
        // The whole JSON replaces whatever was stored under this one key.
        PreferenceStore.useNatePortalConfigPrefs().putString(prefKey, jobject.toString())

        Logger.verboseText("NatePortalMini", "AppConfiguration.doSave was completed")
    }

    /**
     * 환경설정에서 클래스를 복원
     */
    fun restoreFromPrefs(): Boolean {
        val prefName = AppConfigurationDataSource::class.java.name
        val prefKey = prefName.replace(Regex("\\."), "_")
        var jobject: JSONObject? = null
        try {
            // With nothing stored, the fallback "" reaches JSONObject, which throws JSONException;
            // jobject stays null, the method returns false and every field keeps its initializer.
            val prefValue = PreferenceStore.useNatePortalConfigPrefs().getString(prefKey, "")
            jobject = JSONObject(prefValue)
        } catch (e: JSONException) {
        }
        if (jobject == null) return false

        val fields = AppConfigurationDataSource::class.java.declaredFields
        val fieldsLen = fields.size
        for (i in 0..<fieldsLen) {
            val type = fields[i].type
            try {
                if ("boolean" == type.name) {
                    // Each field is read on its own, so an entry missing from the JSON throws
                    // JSONException for that field only, which is logged while the remaining
                    // fields are still restored.
                    fields[i].setBoolean(this, jobject.getBoolean(fields[i].name))
                } else if ("int" == type.name) {
                    fields[i].setInt(this, jobject.getInt(fields[i].name))
                } else if ("java.lang.String" == type.name) {
                    fields[i].set(this, jobject.getString(fields[i].name))
                }
            } catch (e: IllegalArgumentException) {
                if (e.message != null) Logger.debugText(
                    AppConfigurationDataSource::class.java.simpleName,
                    e.message!!
                )
            } catch (e: IllegalAccessException) {
                if (e.message != null) Logger.debugText(
                    AppConfigurationDataSource::class.java.simpleName,
                    e.message!!
                )
            } catch (e: JSONException) {
                if (e.message != null) Logger.debugText(
                    AppConfigurationDataSource::class.java.simpleName,
                    e.message!!
                )
            }
        }

        // True means the JSON parsed, not that every field was restored.
        return true
    }

    /**
     * 데이터를 환경설정에 저장
     */
    protected fun save(): Unit {
        Logger.verboseText("NatePortalMini", "AppConfiguration.save..")
        saveToPrefs()

        Logger.verboseText("NatePortalMini", "AppConfiguration.save was completed")
    }

    /**
     * Lists four of the fields; weatherUpdateTime is not included.
     */
    override fun toString() :String {
        val sb = StringBuffer()
        sb.append("mainScreenIdx=").append(mainScreenIdx).append(" | ")
        sb.append("autoRefresh=").append(autoRefresh).append(" | ")
        sb.append("onlyWifiRefresh=").append(onlyWifiRefresh).append(" | ")
        sb.append("strWeatherCode=").append(strWeatherCode).append(" | ")

        return sb.toString()
    }
}
