package app.model2

import app.entity.PackageEntity

/**
 * Keeps input order and size; an empty list maps to an empty list.
 */
fun List<PackageEntity>.toPackageInfoList(): List<PackageInfo2> = map { it.toPackageInfo() }

fun PackageEntity.toPackageInfo(): PackageInfo2 =
        PackageInfo2(packageName, lastVer)
