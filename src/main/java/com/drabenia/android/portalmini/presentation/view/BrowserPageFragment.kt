/*
 * Shows one browser page as a bound layout whose image view holds that page's saved screenshot.
 * setArguments has to run before the view is created, because it supplies the layout id, the page
 * id and the page's creation time, and that time names the file the screenshot is read from
 * through FileUseCase. Building the view binds the hosting MultiBrowserActivity's view model, and
 * once the view exists the page id is published as an Int through selectedIndexLive.
 * setScreenshotView draws the bitmap at once, while showScreenshotAsync posts the load to the UI
 * thread and hands it to Glide.
 */
package com.drabenia.android.portalmini.presentation.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.drabenia.android.portalmini.ResourceIds
import com.drabenia.android.portalmini.databinding.ImageButtonBinding
import com.drabenia.android.portalmini.domain.usecase.FileUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BrowserPageFragment : Fragment(), KoinComponent {

    /**
     * Defaults are layout 0, page "-1" for no page and creation time -1; setArguments is the only
     * place that replaces them.
     */
    private var layoutId: Int = 0
    private var pageId: String = "-1"
    private var createdTime: Long = -1

    private var selectedIndex = 0

    private var imageView: ImageView? = null

    private val screenshotUseCase: FileUseCase by inject()

    private val mutableSelectedIndex = MutableLiveData(-1)
    /**
     * Exposes the mutable object itself, so anyone holding it can also set the value.
     */
    val selectedIndexLive = mutableSelectedIndex

    companion object {
        const val DEFAULT_LAYOUT_INDEX = 3
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<ImageButtonBinding>(inflater, layoutId, container, false)
        val view = binding.root
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        val activity: MultiBrowserActivity = getActivity() as MultiBrowserActivity
        binding.viewModel = activity.viewModel

        imageView = binding.button
        // A page id of "-1" means there is no page, so no screenshot is shown
        if (pageId.equals("-1", ignoreCase = true)) {
            return view
        }

        setScreenshotView(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // pageId must parse as an Int or toInt throws NumberFormatException; with no page the
        // value becomes -1.
        mutableSelectedIndex.value = pageId.toInt()
    }

    /**
     * The lock is on the fragment instance; if no screenshot can be read, the view keeps whatever
     * image it already had.
     */
    @Synchronized
    fun setScreenshotView(view: View) {
        val screenshot = getScreenshot()
        if (screenshot != null) {
            val imageView = view.findViewById<ImageView>(ResourceIds.StringIds.screenshotImage)
            imageView.setImageBitmap(screenshot)
        }
    }

    private fun getScreenshot(): Bitmap? {
        // The file is looked up under "screenshot" with the creation time as its name, so a time
        // of 1700 reads the name "1700" and the default -1 reads "-1".
        val screenshotByteArray: ByteArray? = screenshotUseCase.readFile("screenshot", createdTime.toString())
        if (screenshotByteArray != null) {
            // decodeByteArray returns null when the bytes are not a decodable image, which callers
            // treat the same as a missing file.
            return BitmapFactory.decodeByteArray(screenshotByteArray, 0, screenshotByteArray.size)
        }
        return null
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        if (args != null) {
            layoutId = args.getInt("layout")
            pageId = args.getString("page", "-1")
            createdTime = args.getLong("createdTime", -1)
        }
    }

    fun matchesCreatedTime(requestedTime: Long) = (createdTime == requestedTime)

    @Synchronized
    fun showScreenshotAsync(view: View) {
        val activity = getActivity()
        if (activity != null) {
            activity.runOnUiThread {
                val bitmap = getScreenshot()
                if (bitmap != null) {
                    try {
                        val imageView = view.findViewById<ImageView>(ResourceIds.StringIds.screenshotImage)
                        val target: DrawableImageViewTarget = DrawableImageViewTarget(imageView)

                        // With both memory and disk caching off, each call shows the bitmap just
                        // read rather than a cached copy; any exception while starting the load is
                        // swallowed and the old image stays.
                        Glide.with(this)
                            .load(bitmap)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(target)
                    } catch (ignored: Exception) {

                    }
                }
            }
        }
    }

    fun setImageVisibility(state: Int) {
        imageView?.visibility = state
    }

    /**
     * This position is a plain field, separate from pageId and selectedIndexLive; nothing here
     * keeps them in step.
     */
    fun getPosition(): Int {
        return selectedIndex
    }

    fun setPosition(value: Int) {
        selectedIndex = value
    }

}
