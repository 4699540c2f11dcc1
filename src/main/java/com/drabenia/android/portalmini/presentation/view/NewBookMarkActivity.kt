/*
 * Lists bookmarks from NewBookMarkViewModel in a paged RecyclerView and turns the view model's
 * LiveData into UI changes: list, empty and error layouts, guide panels, a loading dialog, confirm
 * and prompt dialogs, and the share chooser. onCreate registers every observer, the adapter, the
 * paging scroll listener and the back callback. Most user actions go from the adapter to the view
 * model, which emits an event that an observer here handles. Login and edit screens return through
 * two result launchers, and choosing a URL ends this screen with RESULT_OK and a "url" extra;
 * selectedPosition carries the edited row from openEditBookmark to editLauncher.
 */
package com.drabenia.android.portalmini.presentation.view

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.UrlUtil
import com.drabenia.android.portalmini.components.bookmark.BookmarkMigrationManager
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.components.webview.WebViewQueue
import com.drabenia.android.portalmini.databinding.BookmarkListBinding
import com.drabenia.android.portalmini.databinding.ConfirmDialogBinding4
import com.drabenia.android.portalmini.databinding.DialogConfirmBinding
import com.drabenia.android.portalmini.presentation.viewmodel.NewBookMarkViewModel
import com.drabenia.auth.MobileLogin
import com.drabenia.auth.presentation.view.LoadingDialog
import com.drabenia.auth.presentation.view.LoginActivity
import network.NetworkUtil
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.scroll.LastItemScrollListener

class NewBookMarkActivity: NateBaseActivity()
{
    /**
     * The first access inflates the layout and sets it as the content view, so nothing may touch
     * binding before super.onCreate; onCreate's first use of it does the inflation.
     */
    private val binding: BookmarkListBinding by lazy {
        DataBindingUtil.setContentView(this, R.layout.activity_bookmark_new)
    }

    private val viewModel: NewBookMarkViewModel by viewModel()
    /**
     * The adapter gets the same view model, so row clicks can raise the view model events observed
     * in onCreate.
     */
    private val adapter: FavoriteListAdapter by lazy { FavoriteListAdapter(this, this, viewModel) }
    /**
     * When the list is scrolled to its last item, the listener calls
     * BookmarkUpdateListener.onUpdate, which asks the view model for the next page.
     */
    private val pagingHelper: LastItemScrollListener by lazy {
        LastItemScrollListener(adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>, BookmarkUpdateListener(this))
    }
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }
    /**
     * Row index of the bookmark sent to the edit screen; it is read back when that screen returns,
     * so it must stay unchanged while the screen is open.
     */
    private var selectedPosition: Int = 0

    /**
     * Handles the result of LoginActivity, whichever path launched it; results other than
     * RESULT_OK, or with no data, change nothing.
     */
    private val loginLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            result.data?.let { data ->
                when (data.getIntExtra("response_data", -1)) {
                    304 -> {
                        viewModel.logout()
                        // The previous user's list is dropped before the reload, so the reload
                        // starts from an empty list.
                        viewModel.loginAndReload()
                    }
                    305 -> {
                        // Setting openUrl directly makes its observer in onCreate run
                        // handleOpenUrl with this value; a missing or empty url does nothing.
                        data.getStringExtra("url")?.let { url ->
                            if (url.isNotEmpty()) {
                                (viewModel.openUrl as MutableLiveData<String>).value = url
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies the title returned by the edit screen to the cached bookmark in place, so the row
     * shows it without reloading the list.
     */
    private val editLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            result.data?.let { data ->
                viewModel.getBookmarkAt(selectedPosition)?.let {
                    it.apply { bookMarkTitle = data.getStringExtra("bookMarkTitle") }
                    adapter.notifyDataSetChanged()
                }
            }
            selectedPosition = 0
        }
    }

    /**
     * While edit mode is on, Back only leaves edit mode; a second press then closes the screen.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (viewModel.editMode.value!!) {
                viewModel.toggleEditMode(false)
            } else {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.guideMigrationLayout.viewModel = viewModel
        binding.guideLoginLayout.viewModel = viewModel

        // listMode 0 only refreshes thumbnails. listMode 1 also chooses the layout, for example an
        // empty list gives state 2 (empty view), and hides every guide panel. Any other mode only
        // redraws the rows.
        viewModel.bookmarks.observe(this) { list ->
            when(viewModel.listMode) {
                0 -> { adapter.updateThumbnails(list) }
                1 -> {
                    updateLayoutState(if (list.isEmpty()) 2 else 0)
                    updateViewState(0)
                }
            }
            adapter.notifyDataSetChanged()
        }

        // Checking isShowing keeps repeated true or false values from showing or dismissing the
        // dialog twice; nothing happens once the activity is finishing.
        viewModel.loading.observe(this) { isLoading ->
            if (isFinishing) return@observe
            if (isLoading) {
                if (!loadingDialog.isShowing) loadingDialog.show()
            } else {
                if (loadingDialog.isShowing) loadingDialog.dismiss()
            }
        }

        viewModel.closeEvent.observe(this) { finish() }
        viewModel.errorEvent.observe(this) { updateLayoutState(3) }
        viewModel.loginEvent.observe(this) {
            launchLogin()
        }
        viewModel.openLinkEvent.observe(this) { it ->
            shareText(it.url, it.title)
        }
        // The URL goes back to the caller only when a network is available; otherwise the screen
        // stays open and shows a toast.
        viewModel.resultUrlEvent.observe(this) { url ->
            if (NetworkUtil.isNetworkAvailable(this)) {
                val intent = Intent().apply { putExtra("url", url) }
                setResult(RESULT_OK, intent)
                finish()
            } else {
                showErrorToast()
            }
        }
        viewModel.editIndexEvent.observe(this) {
            if (NetworkUtil.isNetworkAvailable(this)) {
                openEditBookmark(it)
            } else {
                showErrorToast()
            }
        }
        viewModel.deleteIndexEvent.observe(this) {
            showDeleteConfirm(it)
        }
        // Count shown on the delete button: selectMode 1 uses totalCount, and selectMode 3 adds
        // the current selection to what is left of totalCount after subtracting bookmarkCount (50
        // - 20 + 15 = 45). Every other mode uses the selection size.
        viewModel.selectedIds.observe(this, {
            val count = if (viewModel.selectMode == 1) viewModel.totalCount else if (viewModel.selectMode == 3) viewModel.totalCount - viewModel.bookmarkCount + it.size else it.size
            updateSaveButton(count)
        })
        // Guide state 2 shows the migration guide panel and maybe the login tutorial dialog, and
        // state 1 shows the login guide panel and maybe the promo dialog. Each dialog appears only
        // if its one-time flag is set.
        viewModel.guideState.observe(this) {
            updateViewState(it)
            if (it == 2) {
                showLoginTutorialDialog()
            } else if (it == 1) {
                showPromoDialog()
            }
        }
        viewModel.deleteEvent.observe(this) {
            showDeleteAllConfirm()
        }
        viewModel.requestFailedEvent.observe(this) {
            showErrorToast()
        }
        // After a removal completes, the user is asked to log in or to reload, depending on
        // whether MobileLogin reports a login.
        viewModel.removeDoneEvent.observe(this) {
            onLoginCheck()
        }
        viewModel.editMode.observe(this) { isEdit ->
            updateEditMode(isEdit)
        }
        viewModel.allSelected.observe(this) {
            updateSelectAllText(it)
        }
        viewModel.openUrl.observe(this) {
            handleOpenUrl(it)
        }

        binding.bookMarkList.adapter = adapter
        binding.bookMarkList.addOnScrollListener(pagingHelper)
        // The empty listener makes the delete bar clickable, so taps on it are consumed and do not
        // reach the list beneath.
        binding.deleteLayout.setOnClickListener { }

        onBackPressedDispatcher.addCallback(backPressCallback)
    }

    override fun onDestroy() {
        // Dismissing here keeps a dialog from outliving its window when the activity is destroyed
        // while loading.
        if (loadingDialog.isShowing) loadingDialog.dismiss()
        super.onDestroy()
    }

    /**
     * The value is turned into a search URL. A home URL brings the existing Portal screen to the
     * front, and any other URL closes the active web view and is returned to the caller. Both
     * paths end this screen, and an empty URL does nothing.
     */
    private fun handleOpenUrl(title: String) {
        val url = UrlUtil.buildSearchUrl(title)
        if (url.isEmpty()) return
        if (UrlUtil.isNateHomeUrl(url)) {
            openPortal()
            finish()
            return
        }
        WebViewQueue.closeActive()
        callBrowserActivity(url)
        finish()
    }

    private fun updateSelectAllText(isAll: Boolean) {
        binding.setSelectAll(isAll)
        if (isAll) {
            binding.selectAllButton.text = getString(R.string.cancel_select_all_text)
        } else {
            binding.selectAllButton.text = getString(R.string.select_all_text)
        }
    }

    /**
     * Entering edit mode sets selectMode to 2 and redraws rows so they can show selection state.
     * Leaving it sets selectMode to 0 without a redraw.
     */
    private fun updateEditMode(isEditMode: Boolean) {
        binding.setEditMode(isEditMode)
        if (isEditMode) {
            viewModel.selectMode = 2
            binding.editText.text = getString(R.string.cancel)
            binding.deleteLayout.visibility = View.VISIBLE
            adapter.notifyDataSetChanged()
        } else {
            viewModel.selectMode = 0
            binding.editText.text = getString(R.string.complete_text)
            binding.deleteLayout.visibility = View.GONE
        }
    }

    /**
     * The button is disabled at zero, and its label is formatted with the count.
     */
    private fun updateSaveButton(count: Int) {
        binding.deleteButton.isEnabled = count > 0
        val text = getString(R.string.select_delete_count_text, count)
        binding.deleteButton.text = text
    }

    // 0: list, 2: empty list, 3: load error
    private fun updateLayoutState(state: Int) {
        // Values other than 0, 2 and 3 leave the layout unchanged.
        when (state) {
            0 -> {
                binding.bookMarkList.visibility = View.VISIBLE
                binding.bookMarkEmptyLayout.visibility = View.GONE
            }
            2 -> {
                binding.bookMarkList.visibility = View.GONE
                binding.bookMarkEmptyLayout.visibility = View.VISIBLE
                binding.emptyImage.setBackgroundResource(R.drawable.img_empty)
                binding.emptyText.text = getString(R.string.empty_title)
                binding.emptySubText.visibility = View.GONE
            }
            3 -> {
                binding.bookMarkList.visibility = View.GONE
                binding.bookMarkEmptyLayout.visibility = View.VISIBLE
                binding.emptyImage.setBackgroundResource(R.drawable.img_error)
                binding.emptyText.text = getString(R.string.error_title)
                binding.emptySubText.text = getString(R.string.error_message)
                binding.emptySubText.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The click stat is sent before the removal starts, and cancelling only sends its own stat.
     */
    private fun showDeleteConfirm(index: Int) {
        val title = getString(R.string.dialog_caution_title)
        val message = getString(R.string.single_delete_message)
        val cancel = getString(R.string.cancel)
        val listener = object: ConfirmCallback {
            override fun onConfirm() {
                StatUtil.sendClickStat(this@NewBookMarkActivity, "FAV13")
                viewModel.removeBookmark(index)
            }
            override fun onCancel() {
                StatUtil.sendClickStat(this@NewBookMarkActivity, "FAV14")
            }
        }
        showConfirmDialog(title, message, cancel, listener)
    }

    private fun showDeleteAllConfirm() {
        val title = getString(R.string.dialog_caution_title)
        val message = getString(R.string.single_delete_message)
        val cancel = getString(R.string.cancel)
        val listener = object: ConfirmCallback {
            override fun onConfirm() {
                StatUtil.sendClickStat(this@NewBookMarkActivity, "FAV11")
                viewModel.deleteSelected()
            }
            override fun onCancel() {
                StatUtil.sendClickStat(this@NewBookMarkActivity, "FAV12")
            }
        }
        showConfirmDialog(title, message, cancel, listener)
    }

    private fun showErrorToast() {
        Toast.makeText(this@NewBookMarkActivity, R.string.network_unavailable, Toast.LENGTH_SHORT).show()
    }

    /**
     * Called with both the guide state and the fixed value 0; 0 hides all guide panels, and values
     * other than 0, 1 and 2 change nothing.
     */
    private fun updateViewState(selectMode: Int) {
        when (selectMode) {
            0 -> {
                binding.bookMarkGuideLayout.visibility = View.GONE
                binding.guideLoginLayout.root.visibility = View.GONE
                binding.guideMigrationLayout.root.visibility = View.GONE
            }
            1 -> {
                binding.bookMarkGuideLayout.visibility = View.VISIBLE
                binding.guideLoginLayout.root.visibility = View.VISIBLE
                binding.guideMigrationLayout.root.visibility = View.GONE
            }
            2 -> {
                binding.bookMarkGuideLayout.visibility = View.VISIBLE
                binding.guideLoginLayout.root.visibility = View.GONE
                binding.guideMigrationLayout.root.visibility = View.VISIBLE
            }
        }
    }

    private fun showLoginPrompt() {
        val title = getString(R.string.dialog_login_prompt_title)
        val message = getString(R.string.dialog_login_prompt_message)
        val cancel = getString(R.string.cancel)
        val listener = object : ConfirmCallback {
            override fun onConfirm() {
                launchLogin()
            }
            override fun onCancel() {
                // NOOP
            }
        }
        showConfirmDialog(title, message, cancel, listener)
    }

    /**
     * The sync flag is cleared before the dialog is built, so a later guide state of 1 does not
     * show it again. The dialog cannot be cancelled, so only close or confirm dismisses it, and
     * confirm opens login.
     */
    private fun showPromoDialog() {
        if (isFinishing) return
        if (BookmarkMigrationManager.hasSyncCompleted()) {
            BookmarkMigrationManager.setSynced(false)
        } else {
            return
        }
        val dialog = Dialog(this@NewBookMarkActivity, R.style.confirm_dialog)
        val binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_popup_prompt, null, false) as ConfirmDialogBinding4
        binding.titleView.text = getString(R.string.sync_completed_title)
        binding.messageView.text = getString(R.string.sync_completed_message)
        binding.descriptionView.text = getString(R.string.sync_completed_description)
        binding.confirmTitleView.text = getString(R.string.dialog_login_prompt_message)
        binding.closeButton.setOnClickListener { v ->
            dialog.dismiss()
        }
        binding.confirmLayout.setOnClickListener { v ->
            dialog.dismiss()
            launchLogin()
        }
        dialog.setContentView(binding.root)
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun showLogoutConfirm() {
        val title = getString(R.string.dialog_edit_title)
        val message = getString(R.string.dialog_logout_overwrite_guide)
        val cancel = getString(R.string.cancel)
        val listener = object : ConfirmCallback {
            override fun onConfirm() {
                viewModel.loginAndReload()
            }
            override fun onCancel() {
                // NOOP
            }
        }
        showConfirmDialog(title, message, cancel, listener)
    }

    /**
     * Returns the URL to the calling activity as its result and ends this screen.
     */
    private fun callBrowserActivity(url: String) {
        val intent = Intent().apply {
            putExtra("url", url)
        }
        setResult(Activity.RESULT_OK, intent)
        finishActivity()
    }

    /**
     * Chooses the follow-up dialog after a removal: a logged-in user is asked whether to reload,
     * and anyone else is asked to log in.
     */
    private fun onLoginCheck() {
        val sdk : MobileLogin = MobileLogin(this@NewBookMarkActivity)
        if (sdk.isLogin()) showLogoutConfirm() else showLoginPrompt()
    }

    /**
     * Works like showPromoDialog but uses the migration flag; confirm reloads through the view
     * model instead of opening the login screen, and the description line is hidden.
     */
    private fun showLoginTutorialDialog() {
        if (isFinishing) return
        if (BookmarkMigrationManager.isMigrationDone()) {
            BookmarkMigrationManager.setMigrated(false)
        } else {
            return
        }
        val dialog = Dialog(this@NewBookMarkActivity, R.style.confirm_dialog)
        val binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_popup_prompt, null, false) as ConfirmDialogBinding4
        binding.descriptionView.visibility = View.GONE
        binding.closeButton.setOnClickListener { v ->
            dialog.dismiss()
        }
        binding.confirmLayout.setOnClickListener { v ->
            dialog.dismiss()
            viewModel.loginAndReload()
        }
        dialog.setContentView(binding.root)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Does nothing while the activity is finishing. Each button runs its callback first and then
     * dismisses, and because the dialog cannot be cancelled, one of the two callbacks runs every
     * time it closes.
     */
    private fun showConfirmDialog(title: String, message: String, cancel: String, callback: ConfirmCallback) {
        if (isFinishing) return
        val dialog = Dialog(this@NewBookMarkActivity, R.style.confirm_dialog)
        val binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_custom_single_multi_button_layout, null, false) as DialogConfirmBinding
        binding.message.text = title
        binding.confirmTitle.text = message
        binding.cancelTitle.text = cancel
        binding.confirmLayout.setOnClickListener { v ->
            callback.onConfirm()
            dialog.dismiss()
        }
        binding.cancelLayout.setOnClickListener { v ->
            callback.onCancel()
            dialog.dismiss()
        }
        dialog.setContentView(binding.root)
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun finishActivity() {
        finish()
    }

    /**
     * The result is handled by loginLauncher, whichever dialog or event called this.
     */
    private fun launchLogin() {
        val intent = Intent(this, LoginActivity::class.java)
        loginLauncher.launch(intent)
    }

    /**
     * A missing item opens nothing and leaves selectedPosition as it was; otherwise the index is
     * stored first so editLauncher can find the row when the screen returns.
     */
    private fun openEditBookmark(index: Int) {
        val item = viewModel.getBookmarkAt(index)
        if (item != null) {
            selectedPosition = index
            val intent = Intent(this, EditBookMarkActivity::class.java).apply {
                putExtra("bookMarkSeq", item.bookMarkSeq)
            }
            editLauncher.launch(intent)
        }
    }

    private fun openPortal() {
        val intent = Intent(this, Portal::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses a Portal already in the task and removes the activities
        // above it, instead of starting a second Portal.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent)
    }

    /**
     * The chooser lets the user pick a target app each time; the URL is sent as the text and the
     * title as the subject.
     */
    private fun shareText(url: String, title: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            putExtra(Intent.EXTRA_TEXT, url)
            putExtra(Intent.EXTRA_SUBJECT, title)
            type = "text/plain"
        }
        startActivity(Intent.createChooser(intent, resources.getString(R.string.share_chooser_title)))
    }

    /**
     * Each confirm dialog calls exactly one of these methods, through whichever button was tapped.
     */
    interface ConfirmCallback {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * Called by the scroll listener when the last item becomes visible; paging rules such as end
     * of data or a load already in progress are left to loadNextPage.
     */
    inner class BookmarkUpdateListener(private val activity: NewBookMarkActivity) : LastItemScrollListener.OnLastItemListener {
        override fun onUpdate() {
            activity.viewModel.loadNextPage()
        }
    }
}
