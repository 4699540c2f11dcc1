/*
 * Builds an IntroInfo from a SplashEntity by copying all six same-named fields one to one, so none
 * of IntroInfo's defaults apply.
 */
package app.model2

import app.entity.SplashEntity

fun SplashEntity.toIntroInfo(): IntroInfo =
    IntroInfo(
        itemCount = this.itemCount,
        startDate = this.startDate,
        endDate = this.endDate,
        updateDate = this.updateDate,
        centerImage = this.centerImage,
        backgroundImage = this.backgroundImage
    )
