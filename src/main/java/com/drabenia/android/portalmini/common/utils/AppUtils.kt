/*
 * Collects stateless helpers that the app calls for package and version queries, screen size,
 * network state, date arithmetic and opening system or store screens. Most package lookups go
 * through getPackageInfo, which handles the API 33 overload split and turns every failure into
 * null, so callers only test for null or an empty versionName. The version comparisons split on
 * dots and compare segment by segment as integers. Store navigation starts at openAppStore, which
 * picks launchOneStore or openPlayStore, and launchOneStore falls back to openPlayStore when its
 * explicit intent cannot start. Methods with no Context parameter share the single appContext held
 * by the object.
 */
package com.drabenia.android.portalmini.common.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Process
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowManager
import android.view.WindowMetrics
import android.widget.Toast
import com.drabenia.android.portalmini.App
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.presentation.view.SplashActivity
import org.koin.core.component.KoinComponent
import com.drabenia.android.portalmini.common.utils.Logger.debugText
import com.drabenia.android.portalmini.common.utils.Logger.error
import java.util.Calendar
import kotlin.math.max

@SuppressLint("StaticFieldLeak")
object AppUtils : KoinComponent {

    /**
     * Read once, when the object is first used, and kept for the life of the process; the
     * StaticFieldLeak suppression covers this static reference.
     */
    private val appContext: Context = App.getContext()

    private const val MARKET_URL_PREFIX = "market://details?id="
    private const val WEB_STORE_URL_PREFIX = "https://play.google.com/store/apps/details?id="
    private const val SKT_PRODUCT_ID = "0000075384"
    private const val ZERO_CODE = "0"
    private const val APP_PACKAGE_NAME = "com.drabenia.android.portalmini"
    /**
     * Map keys shared by getScreenSizeMap and the two getters that read its result.
     */
    private const val KEY_WIDTH = "width"
    private const val KEY_HEIGHT = "height"


    @Deprecated("호출하는 쪽에서 portalUseCase.getDeviceId()으로 값 가져와야함")
    fun getDeviceId(): String {
        return ""
    }

    /**
     * App 버전 정보
     */
    fun getAppVersionName(): String {
        // Looks up the running app's own package; an empty string is returned if the package info
        // or its versionName is missing.
        val packageName: String = appContext.packageName
        val packageInfo = getPackageInfo(packageName, 0)

        return packageInfo?.versionName ?: ""
    }

    fun getScreenHeight(): Int {
        // getScreenSizeMap always writes both keys, so this lookup finds a value.
        return getScreenSizeMap()[KEY_HEIGHT]!!
    }

    fun getScreenResolution(): String {
        // Gives a string such as "1080*2211"; width and height come from two separate
        // getScreenSizeMap calls, so the window is measured twice.
        return "${getScreenWidth()}*${getScreenHeight()}"
    }

    fun getScreenWidth(): Int {
        return getScreenSizeMap()[KEY_WIDTH]!!
    }

    /**
     * 업데이트 필요여부 반환
     *
     * @param latestVersion 서버로부터 응답받은 버전명
     * @return int 2: 버전 확인 불가 / 0 : 최신버전 / 1 : 이전 버전
     */
    fun checkUpdateStatus(packageName: String, latestVersion: String): Int {
        //app 버전을 구할수 없음
        val pi = getPackageInfo(packageName, 0) ?: return 2
        val versionName = pi.versionName

        //app 버전이 비어 있음
        if (TextUtils.isEmpty(versionName)) {
            return 2
        }
        // A higher installed version also yields 0, because isVersionNewer only reports a higher
        // target; e.g. installed "2.3.1" against server "2.4" gives 1, and against "2.3" gives 0.
        return if (isVersionNewer(versionName, latestVersion)) {
            //업데이트 필요
            1
        } else {
            //최신버전
            0
        }
    }

    /**
     * App OS 버전 정보
     */
    fun getOsVersion(): String {
        // On a preview build SDK_INT equals CUR_DEVELOPMENT, and the label "DEV" is returned in
        // place of the RELEASE string.
        return if (Build.VERSION.SDK_INT == Build.VERSION_CODES.CUR_DEVELOPMENT) "DEV" else Build.VERSION.RELEASE
    }

    fun getPackageInfo(packageName: String, flag: Int): PackageInfo? {
        try {
            val packageManager: PackageManager = appContext.packageManager
            // API 33 added the PackageInfoFlags overload and deprecated the int one, so the flag
            // is widened to Long there; older releases only have the int overload.
            return if (isAndroid13OrLater()) {
                packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flag.toLong()))
            } else {
                packageManager.getPackageInfo(packageName, flag)
            }

        } catch (e: PackageManager.NameNotFoundException) {
            // A missing package and any other failure are both only logged, and the method falls
            // through to null, so callers can treat null as "not available" without their own try
            // block.
            debugText("NatePortalMini", e.toString())
        } catch (e: Exception) {
            debugText("NatePortalMini", e.toString())
        }
        return null
    }

    /**
     * 현재 실행 중인 프로세스 명 반환
     */
    fun getCurrentProcessName(context: Context): String? {
        var processName: String? = null
        try {
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Finds the running-process entry whose pid matches this process; if none matches, or
            // the call throws, processName stays null.
            for (value in activityManager.runningAppProcesses) {
                if (value.pid == Process.myPid()) {
                    processName = value.processName
                    break
                }
            }
        } catch (e: java.lang.Exception) {
            error("NatePortalMini", e)
        }
        return processName
    }

    /**
     * 현재 날짜 지정 일수 이후 날짜 계산
     */
    fun addDays(nowMillis: Long, addDays: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = nowMillis
        // Adding to DAY_OF_MONTH rolls over months and years in the default time zone, e.g. Jan 30
        // plus 3 days gives Feb 2; a negative addDays moves backwards.
        calendar.add(Calendar.DAY_OF_MONTH, addDays)
        return calendar.timeInMillis
    }

    /**
     * 알림 설정화면으로 이동
     */
    fun openNotificationSettings(context: Context?) {
        if(context == null) return
        try {
            val intent = Intent()
            // Both branches use the same action and differ only in extras: API 26+ reads the
            // package from the platform EXTRA_APP_PACKAGE key, older releases read app_package and
            // app_uid.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
            } else {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", context.packageName)
                intent.putExtra("app_uid", context.applicationInfo.uid)
            }
            // A failure to start the screen, such as no matching activity, is logged and otherwise
            // ignored.
            context.startActivity(intent)
        } catch (e: java.lang.Exception) {
            error(e.toString())
        }
    }
    fun startSplashWithDarkMode(context: Context) {
        val intent = Intent(context, SplashActivity::class.java)
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so SplashActivity
        // starts as the only one; the custom action and the false logo extra are for
        // SplashActivity to read.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        intent.action = "com.drabenia.intent.action.setting_dark_mode_to_portal"
        intent.putExtra("portal_to_splash_activity_logo_show", false)
        context.startActivity(intent)
    }

    /**
     * 안드로이드 Q 버전 이상 여부 반환
     */
    fun isAndroidQOrLater(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) true else false
    }

    /**
     * 안드로이드 13 버전 이상 여부 반환
     */
    fun isAndroid13OrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    /**
     * App 설치 여부 반환
     */
    fun isAppInstalled(packageName: String): Boolean {
        return try {
            // getPackageInfo already returns null on failure, so the result is true only when
            // package info is found for packageName.
            getPackageInfo(packageName, 0) != null
        } catch (e: java.lang.Exception) {
            false
        }
    }

    /**
     * SKT 관련 앱 설치여부 반환
     */
    fun isSktAppInstalled(): Boolean {
        val packageInfo1: PackageInfo? = getPackageInfo("com.skt.skaf.l000400002", 0)
        val versionName1 = packageInfo1?.versionName ?: ""
        val packageInfo2: PackageInfo? = getPackageInfo("com.skt.nate.l000400002", 0)
        val versionName2 = packageInfo2?.versionName
        // True when either of the two hard-coded packages is found with a non-empty versionName; a
        // found package with no versionName counts as absent.
        return versionName1.isNullOrEmpty().not() || versionName2.isNullOrEmpty().not()
    }

    /**
     * 현재 앱 버전과 주어진 버전을 비교해서 새로운 버전인지 반환
     *
     * @param currentVersion 현재 버전
     * @param targetVersion  타겟 버전, 비교 대상 버전
     * @return targetVersion > currentVersion
     */
    fun isVersionNewer(currentVersion: String?, targetVersion: String?): Boolean {
        // Empty cases: an empty current against a non-empty target counts as newer, two empty
        // values do not, and an empty target is never newer.
        if (TextUtils.isEmpty(currentVersion)) {
            return !TextUtils.isEmpty(targetVersion)
        } else if (TextUtils.isEmpty(targetVersion)) {
            return false
        }
        val current: List<String>? = currentVersion?.split(".")
        val target: List<String>? = targetVersion?.split(".")

        if (current != null && target != null) {
            val length = max(current.size, target.size)
            for (i in 0 until length) {
                // Missing and non-numeric segments read as 0, so "1.2" against "1.10" compares 2
                // with 10 and returns true, "1.2" against "1.2.0" ends the loop with no difference
                // and returns false, and "1.2a" is read as 1.0.
                val curVersion = current.getOrNull(i)?.toIntOrNull() ?: 0
                val tVersion = target.getOrNull(i)?.toIntOrNull() ?: 0
                if (tVersion > curVersion) {
                    return true
                } else if (tVersion < curVersion) {
                    return false
                }
            }
        }
        return false
    }

    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        // Only Wi-Fi, cellular and VPN transports count: an active network with another transport
        // such as Ethernet gives false, and the network is not checked for validated internet
        // access.
        return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
    }

    /**
     * 현재 앱 버전과 주어진 버전을 비교해서 같은 버전인지 여부를 반환 (같음, 같지 않음)
     *
     * @param currentVersion 현재 버전
     * @param targetVersion  타겟 버전, 비교 대상 버전
     * @return currentVersion == targetVersion
     */
    fun isVersionEqual(currentVersion: String?, targetVersion: String?): Boolean {
        // Two empty values count as equal; one empty value never equals a non-empty one.
        if (TextUtils.isEmpty(currentVersion)) {
            return TextUtils.isEmpty(targetVersion)
        } else if (TextUtils.isEmpty(targetVersion)) {
            return false
        }

        val current: List<String>? = currentVersion?.split(".")
        val target: List<String>? = targetVersion?.split(".")

        if (current != null && target != null) {
            val length = max(current.size, target.size)
            for (i in 0 until length) {
                // Uses the same zero padding as isVersionNewer, so "1.2" equals "1.2.0", and
                // "1.02" equals "1.2" because each segment is compared as an integer.
                val curVersion = current.getOrNull(i)?.toIntOrNull() ?: 0
                val tVersion = target.getOrNull(i)?.toIntOrNull() ?: 0
                if (tVersion != curVersion) {
                    return false
                }
            }
            return true
        }

        return false
    }

    private fun getScreenSizeMap(): HashMap<String, Int> {
        val listOfScreenSize: HashMap<String, Int> = HashMap()
        val windowManager = appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // On API 30+ the window bounds minus the system bar insets are used, and the insets ignore
        // visibility, so hidden bars are still subtracted; e.g. bounds of 1080x2400 with a 63 px
        // status bar and a 126 px navigation bar give 1080x2211. Older releases use the default
        // display's metrics instead.
        val width = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics: WindowMetrics = windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            windowMetrics.bounds.width() - insets.left - insets.right
        } else {
            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm)
            dm.widthPixels
        }

        val height = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics: WindowMetrics = windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            windowMetrics.bounds.height() - insets.bottom - insets.top
        } else {
            val  dm= DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm)
            dm.heightPixels
        }

        listOfScreenSize[KEY_WIDTH] = width
        listOfScreenSize[KEY_HEIGHT] = height

        return listOfScreenSize
    }

    private fun openPlayStore(appId: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            // The web URL is pinned to the Play Store app package, so no other handler is offered;
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a non-Activity context.
            intent.data = Uri.parse(WEB_STORE_URL_PREFIX + appId)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setPackage("com.android.vending")
            appContext.startActivity(intent)
        } catch (e: Exception) {
            // A failure, such as the store app being absent, only shows a short toast.
            Toast.makeText(appContext, R.string.play_store_open_failed, Toast.LENGTH_SHORT).show()
        }
    }

    private fun launchOneStore(packageName: String, pid: String) {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Explicit component of the alternate store; the product request is passed as the bytes of
        // the string "PRODUCT_VIEW/<pid>/0".
        intent.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040")
        intent.action = "COLLAB_ACTION"
        val uriValue = "PRODUCT_VIEW/$pid/0"
        intent.putExtra("com.skt.skaf.COL.URI", uriValue.toByteArray())
        intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040")

        try {
            appContext.startActivity(intent)
        } catch (e: Exception) {
            //문제 발생시 실행하는 부분
            debugText("NatePortalMini", e.toString())
            debugText("NatePortalMini", "Information : error in OneStore, move to GooglePlay!!")
            // When the explicit start fails, the user is sent to the Play listing for packageName
            // instead.
            openPlayStore(packageName)
        }
    }

    /**
     * 조건에 따라서 원스토어 또는 PlayStore로 이동
     */
    fun openAppStore(packageName: String = APP_PACKAGE_NAME, pid: String = SKT_PRODUCT_ID) {
        val telephonyManager = appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The alternate store is used only when the SIM is ready and that store's package is
        // found; every other case, including having no SIM, goes to Play.
        if ((telephonyManager.simState == TelephonyManager.SIM_STATE_READY) && isOneStoreInstalled()) {
            launchOneStore(packageName, pid)
        } else {
            openPlayStore(packageName)
        }
    }

    /**
     * OneStore 설치여부 반환
     */
    fun isOneStoreInstalled(): Boolean =
        getPackageInfo("com.skt.skaf.A000Z00040", 0)?.let { true } ?: false

}
