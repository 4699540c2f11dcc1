/*
 * Shows a screenshot whose path arrives in the intent, crops the rectangle chosen on the
 * cropClipping view, saves the result and closes. onCreate hands the path to PathViewModel, whose
 * path LiveData drives showScreenshot. The view model's resetEvent drives cropBitmap and
 * saveBitmap, and the save callback ends the activity. onDestroy tries to delete the source
 * screenshot and recycles the overlay's bitmap, so the screenshot lasts only as long as this
 * screen.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Display
import android.view.Surface
import android.widget.ImageView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.AppUtils
import com.drabenia.android.portalmini.common.utils.Logger
import com.drabenia.android.portalmini.common.utils.createJpgFileName
import com.drabenia.android.portalmini.common.utils.deleteFile as deleteMediaFile
import com.drabenia.android.portalmini.common.utils.saveBitmap
import com.drabenia.android.portalmini.databinding.CropBinding
import com.drabenia.android.portalmini.presentation.viewmodel.PathViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CropActivity : NateBaseActivity() {

    companion object {
        const val SCREEN_SHOT_PATH_KEY = "screen_shot_path"
    }

    private val viewModel: PathViewModel by viewModel()
    private lateinit var binding: CropBinding

    /**
     * On Android Q and later the path is a content URI string, removed through the
     * ContentResolver; earlier it goes to the file-deletion helper. Failures are only logged, and
     * the overlay bitmap is recycled either way.
     */
    private fun deleteScreenshot() {
        try {
            if (AppUtils.isAndroidQOrLater()) {
                viewModel.path.value?.run { contentResolver.delete(Uri.parse(this), null, null) }
            } else {
                viewModel.path?.run { deleteMediaFile(this@CropActivity, value) }
            }
        } catch (e: Exception) {
            Logger.error("SampleBrowser", e)
        }
        binding.cropClipping.recycleBitmap()
    }

    private fun observeScreenshotPath() = viewModel.path.observe(this@CropActivity) { path ->
        if (path != null) showScreenshot(path)
    }

    /**
     * CENTER_CROP fixes how the image fills the view, and cropBitmap later captures exactly that
     * scaled rendering. Before Q the file is decoded in full.
     */
    private fun showScreenshot(path: String) = if (AppUtils.isAndroidQOrLater()) {
        with(binding.cropOriginal) {
            setImageURI(Uri.parse(path))
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
    } else {
        with(binding.cropOriginal) {
            setImageBitmap(BitmapFactory.decodeFile(path))
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    /**
     * Each resetEvent emission crops, saves under a fresh file name and shows a toast. The
     * activity finishes after the callback whether or not saving succeeded.
     */
    private fun observeCrop() = viewModel.resetEvent.observe(this) {
        cropBitmap(binding.cropClipping.cilpRectF)?.also {
            saveBitmap(
                context = this@CropActivity,
                bitmap = it,
                fileName = createJpgFileName(),
                callback = { isSuccess, _ ->
                    if (isSuccess) {
                        Toast.makeText(
                            this@CropActivity,
                            R.string.image_saved,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            this@CropActivity,
                            R.string.image_fail,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    finish()
                }
            )
        }
    }


    /**
     * Draws the view as it appears on screen into a bitmap of the view's size, then cuts the
     * rectangle out in view coordinates. Example: in a 1080x1920 view, a rect at (100,200) sized
     * 500x300 yields a 500x300 bitmap. The rect must lie inside the view, or createBitmap throws.
     */
    fun cropBitmap(rectF: RectF): Bitmap {
        val width = binding.cropOriginal.width
        val height = binding.cropOriginal.height
        val currentBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(currentBitmap)
        binding.cropOriginal.draw(canvas)
        return Bitmap.createBitmap(
            currentBitmap,
            rectF.left.toInt(),
            rectF.top.toInt(),
            rectF.width().toInt(),
            rectF.height().toInt()
        );
    }


    /**
     * Any configuration change delivered here closes the screen, which then runs the onDestroy
     * cleanup.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_crop)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        observeScreenshotPath()
        observeCrop()
        val path: String? = intent.getStringExtra(SCREEN_SHOT_PATH_KEY)

        // finish() does not return from onCreate, so the rest of the method still runs when the
        // extra is missing.
        if (path == null) {
            finish()
        }
        if (path is String) {
            viewModel.setPath(path)
        } else {
            finish()
        }

        val display: Display? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this@CropActivity.display
        } else {
            @Suppress("DEPRECATION")
            this@CropActivity.windowManager.defaultDisplay
        }
        // ROTATION_0, 90 and 270 all lock the current orientation. ROTATION_180 matches no branch
        // and leaves the requested orientation unchanged.
        display?.run {
            // Lock the orientation to the one the screen currently has
            when (rotation) {
                Surface.ROTATION_0 -> requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_LOCKED

                Surface.ROTATION_90 -> requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_LOCKED

                Surface.ROTATION_270 -> requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_LOCKED
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        deleteScreenshot()
    }
}
