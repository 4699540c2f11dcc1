/*
 * A dialog that lets the user name a home-screen shortcut for the URL the browser is showing and
 * then pins that shortcut. The constructor builds the data-binding layout and then subscribes to
 * two view models through the context, which must be a LifecycleOwner. Each URL from
 * WebUrlViewModel starts a Glide bitmap load. The result is stored in
 * HomeIconEditorViewModel.bitmap and comes back through an observer as the icon preview. The view
 * model's refresh event runs onConfirm, which reads the typed title. On API 26 and up it asks
 * ShortcutManager to pin the shortcut, and on older versions it sends the legacy launcher
 * broadcast. The dialog is cancelled after either path. The darkMode value decides which of two
 * colour sets is applied to the same views.
 */
package com.drabenia.android.portalmini.presentation.view

import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.showKeyboard
import com.drabenia.android.portalmini.databinding.HomeIconEditBinding
import com.drabenia.android.portalmini.presentation.viewmodel.HomeIconEditorViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.WebUrlViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The constructor context is cast to LifecycleOwner in three places, so passing anything else,
 * such as an application context, throws ClassCastException while the dialog is being built.
 */
class HomeIconEditorDialog(
    private val context: Context,
    private val browserViewModel: WebUrlViewModel,
) : Dialog(context, R.style.HomeIconEditorDialogTheme), KoinComponent {

    // Legacy launcher broadcast used to install shortcuts before API 26
    companion object Constants {
        /**
         * The action that sendInstallShortcutBroadcast stamps on its intent before sending it.
         */
        val INSTALL_SHORTCUT_ACTION = "com.android.launcher.action.INSTALL_SHORTCUT"
        /**
         * An extra key that the legacy broadcast always sends with the value false.
         */
        val EXTRA_DUPLICATE = "duplicate"
    }

    private lateinit var binding: HomeIconEditBinding
    /**
     * Koin resolves this lazily on first access, which happens in setupBinding.
     */
    val viewModel: HomeIconEditorViewModel by inject()

    /**
     * setupBinding must run before both observe calls, because LiveData hands an existing value to
     * an observer as soon as the owner is active, and those callbacks write to the lateinit
     * binding.
     */
    init {
        setupBinding()
        observeEvents()
        observeViewModel()
    }

    override fun show() {
        super.show()
        // Focus and the keyboard are requested 10 ms later on the main looper, so they run after
        // show() has returned instead of during it.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.homeIconEdit.requestFocus()
            showKeyboard(getContext(), binding.homeIconEdit)
        }, 10)
    }

    private fun setupBinding() {
        val layoutInflater = LayoutInflater.from(getContext())
        // Inflated with no parent and not attached; setContentView below makes the root the
        // dialog's content.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_home_icon, null, false)
        binding.lifecycleOwner = context as LifecycleOwner
        binding.viewModel = viewModel

        setContentView(binding.root)
    }

    private fun observeViewModel() {
        val lifecycleOwner = context as LifecycleOwner

        viewModel.title.observe(lifecycleOwner, Observer<String> { title ->
            updateInputText(title)
        })

        // Every non-null URL starts a fresh load. A null URL is ignored, so the preview keeps
        // whatever bitmap it last had.
        browserViewModel.webUrl.observe(lifecycleOwner, Observer<String?> { url ->
            if (url != null) loadIconFromUrl(url)
        })

        viewModel.bitmap.observe(lifecycleOwner, Observer<Bitmap> { bitmap ->
            updateIconPreview(bitmap)
        })
    }

    private fun observeEvents() {
        val lifecycleOwner = context as LifecycleOwner

        viewModel.save.observe(lifecycleOwner, Observer<Any> { event: Any ->
            clearInput(event)
        })

        viewModel.clear.observe(lifecycleOwner, Observer<Any> { event: Any ->
            dismissDialog(event)
        })

        viewModel.refresh.observe(lifecycleOwner, Observer<Any> { event: Any ->
            onConfirm(event)
        })

        // A null darkMode value throws here, so darkMode must only ever hold true or false.
        viewModel.darkMode.observe(lifecycleOwner, Observer<Boolean> { darkMode: Boolean? ->
            applyTheme(darkMode!!)
        })
    }

    private fun updateInputText(text: String?) {
        binding.homeIconEdit.setText(text)
    }

    private fun loadIconFromUrl(url: String) {
        try {
            Glide.with(getContext()).asBitmap().load(url)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // This drops stale results. If webUrl moved from A to B while A was still
                        // loading, A's bitmap no longer matches the current value and is
                        // discarded.
                        if (url == browserViewModel.webUrl.value) viewModel.setBitmap(resource)
                    }

                    // Nothing is cleared here, because the preview is driven by viewModel.bitmap
                    // and not by this target.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        } catch (ex: Exception) {
        }
    }

    /**
     * A null bitmap means no icon has been loaded yet, so the bundled default drawable is shown.
     */
    private fun updateIconPreview(bitmap: Bitmap?) {
        if(bitmap != null) {
            binding.homeIconImg.setImageBitmap(bitmap)
        }
        else {
            binding.homeIconImg.setImageResource(R.drawable.home_icon_default)
        }
    }

    private fun clearInput(v: Any) {
        binding.homeIconEdit.setText("")
    }

    private fun dismissDialog(v: Any) {
        cancel()
    }

    /**
     * The dialog is cancelled after either path returns, including when that path only showed a
     * toast.
     */
    private fun onConfirm(v: Any) {
        val title = binding.homeIconEdit.text.toString()
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createPinnedShortcut(title)
        }
        else {
            sendInstallShortcutBroadcast(title)
        }
        cancel()
    }

    /**
     * Both branches set the same six views, so switching darkMode either way fully replaces the
     * previous colours.
     */
    private fun applyTheme(isDarkTheme: Boolean) {
        if(!isDarkTheme) {
            binding.homeIconLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.home_icon_bg_light));
            binding.homeIconTitle.setTextColor(ContextCompat.getColor(context, R.color.home_icon_text_light))
            binding.homeIconEditor.setBackgroundResource(R.drawable.home_icon_edit_bg_light)
            binding.homeIconEdit.setTextColor(ContextCompat.getColor(context, R.color.home_icon_edit_text_light))
            binding.homeIconConfirm.setTextColor(ContextCompat.getColor(context, R.color.home_icon_text_light))
            binding.homeIconCancel.setTextColor(ContextCompat.getColor(context, R.color.home_icon_text_light))
        }
        else {
            binding.homeIconLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.home_icon_bg_dark));
            binding.homeIconTitle.setTextColor(ContextCompat.getColor(context, R.color.home_icon_text_dark))
            binding.homeIconEditor.setBackgroundResource(R.drawable.home_icon_edit_bg_dark)
            binding.homeIconEdit.setTextColor(ContextCompat.getColor(context, R.color.home_icon_edit_text_dark))
            binding.homeIconConfirm.setTextColor(ContextCompat.getColor(context, R.color.home_icon_text_dark))
            binding.homeIconCancel.setTextColor(ContextCompat.getColor(context, R.color.home_icon_text_dark))
        }
    }

    /**
     * This writes straight into darkMode, so the value reaches applyTheme through the observer set
     * up in observeEvents.
     */
    fun setLoading(v: Boolean) {
        viewModel.darkMode.value = v
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    fun requestPinShortcut(info: ShortcutInfo) {
        val shortcutManager = context.getSystemService(ShortcutManager::class.java)
        // When the launcher cannot pin shortcuts, only a toast is shown and nothing is requested.
        if (shortcutManager.isRequestPinShortcutSupported) {
            val pinnedShortcutCallbackIntent =
                shortcutManager.createShortcutResultIntent(info)
            // The launcher fires this immutable broadcast, with request code 0 and the result
            // intent, through its intentSender once the pin is accepted.
            val successCallback = PendingIntent.getBroadcast(
                /* context = */ context,
                /* requestCode = */ 0,
                /* intent = */ pinnedShortcutCallbackIntent,
                /* flags = */ PendingIntent.FLAG_IMMUTABLE
            )
            shortcutManager.requestPinShortcut(info, successCallback.intentSender)
        }
        else {
            Toast.makeText(context, R.string.shortcut_pin_not_supported, Toast.LENGTH_SHORT).show()
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createPinnedShortcut(title: String?) {
        // A null bitmap falls back to the default resource icon further down.
        val bitmap = viewModel.bitmap.value as Bitmap?
        val uri = browserViewModel.getCurrentUrl()
        var label = title

        // A blank title gets a fallback label chosen by a substring of the URL. For example, a URL
        // containing news.sample.example is labelled 샘플 뉴스, and a URL matching neither host gets
        // 샘플.
        if(label == null || label.isEmpty() || label.isBlank()) {
            if(uri!!.contains("news.sample.example")) {
                label = "샘플 뉴스"
            }
            else if(uri.contains("pann.sample.example")) {
                label = "샘플 판"
            }
            else {
                label = "샘플"
            }
        }

        // A shortcut is built only for a non-empty URL; otherwise the shortcut_url_missing toast
        // is shown.
        if (uri != null && uri.isNotEmpty()) {
            val shortcutManager = context.getSystemService(ShortcutManager::class.java)
            if (shortcutManager.isRequestPinShortcutSupported) {
                val icon =
                    if (bitmap != null) Icon.createWithBitmap(bitmap)
                    else Icon.createWithResource(context, R.drawable.home_icon_default)
                // The shortcut opens LauncherCheckActivity explicitly, with the URL as its data.
                // NEW_TASK is needed because the launcher starts it from outside any of this app's
                // tasks.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                intent.setClassName(context, LauncherCheckActivity::class.java.name)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

                // The id is the current time in milliseconds, so each confirm gives a new id and
                // never replaces an earlier pinned shortcut.
                val shortCut = ShortcutInfo.Builder(context, System.currentTimeMillis().toString())
                    .setShortLabel(label)
                    .setLongLabel(label)
                    .setIcon(icon)
                    .setIntent(intent)
                    .build()

                requestPinShortcut(shortCut)
            }
            else {
                Toast.makeText(context, R.string.shortcut_pin_not_supported, Toast.LENGTH_SHORT).show()
            }
        }
        else {
            Toast.makeText(context, getContext().resources.getString(R.string.shortcut_url_missing), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * This is the pre-API-26 path. It builds the same view intent but wraps it in extras for the
     * launcher's install broadcast instead of a ShortcutInfo.
     */
    private fun sendInstallShortcutBroadcast(title: String?) {
        val bitmap = viewModel.bitmap.value as Bitmap?
        val uri = browserViewModel.getCurrentUrl()
        var label = title

        if(label == null || label.isEmpty() || label.isBlank()) {
            if(uri!!.contains("news.sample.example")) {
                label = "샘플 뉴스"
            }
            else if(uri.contains("pann.sample.example")) {
                label = "샘플 판"
            }
            else {
                label = "샘플"
            }
        }

        if (uri != null && uri.isNotEmpty()) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            intent.setClassName(context, LauncherCheckActivity::class.java.name)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

            val shortCut = Intent()
            shortCut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent)
            shortCut.putExtra(Intent.EXTRA_SHORTCUT_NAME, label)

            // A loaded bitmap is sent inline. Otherwise a reference to the default drawable
            // resource is sent for the launcher to resolve.
            if(bitmap != null) {
                shortCut.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap)
            }
            else {
                val bitmapRes = Intent.ShortcutIconResource.fromContext(context, R.drawable.home_icon_default)
                shortCut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, bitmapRes)
            }

            shortCut.putExtra(EXTRA_DUPLICATE, false)
            shortCut.setAction(INSTALL_SHORTCUT_ACTION)

            // The success toast appears before the broadcast is sent, whether or not a launcher
            // acts on it.
            Toast.makeText(context, getContext().resources.getString(R.string.shortcut_created), Toast.LENGTH_SHORT).show()

            context.sendBroadcast(shortCut)
        }
        else {
            Toast.makeText(context, getContext().resources.getString(R.string.shortcut_url_missing), Toast.LENGTH_SHORT).show()
        }
    }
}
