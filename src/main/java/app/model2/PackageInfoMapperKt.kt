/*
 * Maps package entities to PackageInfo, singly or as a list, keeping the list's order and size.
 */
package app.model2

import app.entity.PackageEntity

fun List<PackageEntity>.toPackageInfoList(): List<PackageInfo> = map { it.toPackageInfo() }

fun PackageEntity.toPackageInfo(): PackageInfo =
        PackageInfo(packageName, lastVer)
