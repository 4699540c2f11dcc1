/*
 * Builds a VersionInfo from a ServiceEntity's SDK version, version and release date.
 */
package app.model2

import app.entity.ServiceEntity

// ServiceEntity를 VersionInfo로 변환한다.
fun ServiceEntity.toItemSummary(): VersionInfo {
    return VersionInfo(
        sdkVer = sdkVer,
        version = version,
        releaseDate = releaseDate
    )
}
