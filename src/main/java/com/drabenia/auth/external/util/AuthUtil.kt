package com.drabenia.auth.external.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

/**
 * 인증 관련 유틸리티 클래스.
 *
 * User-Agent 생성, 앱 버전 조회, 사용자 ID 추출 기능을 제공한다.
 */
class AuthUtil {

    /**
     * 지정한 패키지에 대한 [PackageInfo]를 반환한다.
     *
     * @param context 애플리케이션 컨텍스트
     * @param packageName 조회할 패키지 이름
     * @param flags [PackageManager.getPackageInfo]에 전달할 플래그
     * @return 패키지 정보. 찾을 수 없으면 null
     */
    fun getPackageInfo(context: Context, packageName: String, flags: Int): PackageInfo? {

        var p: PackageInfo? = null

        // Any lookup failure, not only an unknown package, is logged with an empty tag and gives
        // null.
        try {
            p = context.packageManager.getPackageInfo(packageName, flags)
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("", e.toString())
        } catch (e: Exception) {
            Log.e("", e.toString())
        }

        return p
    }

    /**
     * 현재 설치된 애플리케이션 버전을 반환한다.
     *
     * @param context 애플리케이션 컨텍스트
     * @return 애플리케이션 버전 문자열. 조회 실패 시 빈 문자열
     */
    fun getApplicationVersion(context: Context): String {
        val packageName = context.packageName
        val info = getPackageInfo(context, packageName, 0)
        var version = ""

        if (info != null) {
            // A null versionName also yields "", the same as a failed lookup.
            version = info.versionName ?: ""
        }
        return version
    }

    /**
     * User-Agent 문자열을 생성한다.
     *
     * 형식: "Android;{SDK버전};{MD5(보안 정보)};{consumerKey};{appVersion}"
     *
     * @param context 애플리케이션 컨텍스트
     * @param consumerKey API consumer key
     * @return 생성된 User-Agent 문자열
     */
    @Synchronized
    fun getUserAgent(context: Context, consumerKey: String): String {
        val sdkVersion = Build.VERSION.SDK_INT
        val telephone = TelephoneInfo()
        val info = telephone.getSecureInfo(context)
        val packageName = context.packageName
        val pinfo = getPackageInfo(context, packageName, 0)
        // "1.0" survives only when the package lookup fails; a null versionName gives "".
        var version = "1.0"

        if (pinfo != null) version = pinfo.versionName ?: ""

        // Example: SDK 33, key "k", version "2.1.0" gives "Android;33;<MD5 of secure
        // info>;k;2.1.0".
        val agent = StringBuffer()
            .append("Android")
            .append(";")
            .append(sdkVersion)
            .append(";")
            .append(SecureUtil.enctyptByMD5(info))
            .append(";")
            .append(consumerKey)
            .append(";")
            .append(version)
            .toString()

        return agent
    }

    /**
     * 이메일 주소에서 사용자 ID(local part)를 추출한다.
     *
     * 서비스 도메인 주소인 경우 @ 앞부분만 반환하고, 아닌 경우 입력을 그대로 반환한다.
     *
     * @param id 사용자 ID 또는 이메일 주소
     * @return 추출된 사용자 ID
     */
    fun getAuthedId(id: String): String {
        var authedId = ""

        if (id.contains("@portal.example")) {
            val atIndex = id.indexOf("@")
            authedId = id.substring(0, atIndex)
        } else {
            authedId = id
        }

        return authedId
    }
}
