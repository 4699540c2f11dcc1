package com.drabenia.android.portalmini.domain.usecase

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.account.DeviceInfoStore
import app.account.FileCache
import app.account.FileStorage
import app.model2.IntroInfo
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * 인트로(커스텀 스플래시) Use Case. The service info names an intro period and two images; the
 * images are downloaded into the app's files and the splash screen shows them while the period
 * lasts.
 */
class IntroUseCase(
    private val introRepository: DeviceInfoStore,
    private val downloadRepository: FileCache,
    private val fileRepository: FileStorage
) {
    private val dateTimeFormat = "yyyy-MM-dd HH:mm:ss"
    private val introDirectory = "intro"

    /** Local path of the intro image (light theme). */
    fun getIntroImagePath(): String = introRepository.deviceName

    /** Local path of the intro background image (dark theme). */
    fun getIntroBackgroundPath(): String = introRepository.platform

    /** Start of the intro period. */
    fun getIntroStartDate(): String = introRepository.osVersion

    /** End of the intro period. */
    fun getIntroEndDate(): String = introRepository.deviceModel

    fun clearIntro() {
        introRepository.clearCache()
    }

    /**
     * Both image files exist and now lies within the period (both ends included). An empty or
     * unparseable date makes the intro invalid.
     */
    fun isIntroValid(imagePath: String, backgroundPath: String, startDate: String, endDate: String): Boolean {
        if (imagePath.isEmpty() || !File(imagePath).exists()) return false
        if (backgroundPath.isEmpty() || !File(backgroundPath).exists()) return false
        return try {
            val format = SimpleDateFormat(dateTimeFormat)
            val start = format.parse(startDate) ?: return false
            val end = format.parse(endDate) ?: return false
            val now = System.currentTimeMillis()
            start.time <= now && now <= end.time
        } catch (e: ParseException) {
            false
        }
    }

    /** Decodes the file, sampled down to about the screen size; null when it cannot be read. */
    fun decodeSampledBitmap(path: String): Bitmap? {
        if (path.isEmpty()) return null
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        val metrics = Resources.getSystem().displayMetrics
        var sampleSize = 1
        while (options.outWidth / (sampleSize * 2) >= metrics.widthPixels &&
            options.outHeight / (sampleSize * 2) >= metrics.heightPixels
        ) {
            sampleSize *= 2
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
        return BitmapFactory.decodeFile(path, options)
    }

    /**
     * Stores the intro period and downloads its images (off the calling thread). An intro with no
     * items is cleared; one whose update date is already stored is not downloaded again.
     */
    fun saveIntro(info: IntroInfo) {
        if (info.itemCount <= 0 || info.centerImage.isEmpty() || info.backgroundImage.isEmpty()) {
            clearIntro()
            return
        }
        if (info.updateDate == introRepository.locale && File(getIntroImagePath()).exists() && File(getIntroBackgroundPath()).exists()) {
            return
        }
        Schedulers.io().scheduleDirect {
            val image = download(info.centerImage, "intro_image")
            val background = download(info.backgroundImage, "intro_background")
            if (image != null && background != null) {
                introRepository.putEntry(image.absolutePath, background.absolutePath)
                introRepository.putExtras(info.startDate, info.endDate, info.updateDate)
            }
        }
    }

    private fun download(url: String, fileName: String): File? {
        val cached = downloadRepository.getFile(url) ?: return null
        return fileRepository.copyFile(cached, introDirectory, fileName)
    }
}
