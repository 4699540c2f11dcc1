package app.model2

import app.entity.SplashEntity

/**
 * Every field comes from a SplashEntity getter, so IntroInfo defaults apply only elsewhere.
 */
fun SplashEntity.toIntroInfo(): IntroInfo =
    IntroInfo(
        itemCount = this.getItemCountValue(),
        startDate = this.getStartDateValue(),
        endDate = this.getEndDateValue(),
        updateDate = this.getUpdateDateValue(),
        centerImage = this.getCenterImageValue(),
        backgroundImage = this.getBackgroundImageValue()
    )
