package app.model2

// 패키지 정보 데이터 클래스
data class PackageInfo2(
    var packageName: String,
    var lastVer: String
) {
    /**
     * The label reads PackageInfo, not PackageInfo2.
     */
    override fun toString(): String = "PackageInfo(packageName=$packageName, lastVer=$lastVer)"
}
