/*
 * Shows the saved bookmark list with an edit panel placed as the list's header, and lets a
 * bookmark passed in by the caller be titled and saved. The activity forwards loads, adds and
 * updates to BookMarkViewModel and reacts to the LiveData results it observes: list refreshes feed
 * the adapter and the empty view, and each result code or flag picks a toast or a notice dialog.
 * The panel's state lives in bookMarkEditType and editBookMark, which setEditBookMark sets and
 * clearEditBookMark resets, and doEditBookMark dispatches on that state. Views are looked up once
 * in onCreate, so every later step assumes that setup already ran.
 */
package com.drabenia.android.portalmini.presentation.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.BitmapLoader
import com.drabenia.android.portalmini.common.utils.TitleValidator
import com.drabenia.android.portalmini.databinding.ActivityBookmarkBinding
import com.drabenia.android.portalmini.databinding.BookmarkListHeaderBinding
import com.drabenia.android.portalmini.presentation.model.BookMarkInfo
import com.drabenia.android.portalmini.presentation.viewmodel.BookMarkViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class BookMarkActivity : AppCompatActivity() {
    private lateinit var bookMarkListView: ListView
    private lateinit var bookMarkAdapter: BookMarkAdapter

    private lateinit var bookMarkListHeaderView: View

    private lateinit var editBookMarkLayout: LinearLayout
    private lateinit var editBookMarkImg: ImageView
    private lateinit var editBookMarkTitle: EditText
    private lateinit var editBookMarkUrl: TextView
    private lateinit var editBookMarkAddBtn: ImageButton
    private lateinit var editBookMarkCloseBtn: ImageButton
    private lateinit var editBookMarkDeleteTitleBtn: ImageButton
    private lateinit var bookmarkNoDataLayout: LinearLayout
    private lateinit var bookMarkListFrame: FrameLayout

    private lateinit var context: Context
    /**
     * Read together with editBookMark to decide what doEditBookMark does; setEditBookMark assigns
     * both and clearEditBookMark resets them to NONE and null.
     */
    private var bookMarkEditType = EditType.NONE
    private var editBookMark: BookMarkInfo? = null
    private var bookmarkType: String? = "history"

    private lateinit var binding: ActivityBookmarkBinding
    private lateinit var headerBinding: BookmarkListHeaderBinding


    /**
     * Resolved lazily through Koin on first access; the ViewModel instance is retained across
     * configuration changes and also backs binding.viewModel.
     */
    private val viewModel: BookMarkViewModel by viewModel()

    enum class EditType {
        NONE, ADD, MODIFY
    }

    companion object {
        const val TYPE_NONE = 0
        const val TYPE_ADD = 1
        const val TYPE_MODIFY = 2
        /**
         * Compared against the add result code in onBookMarkAddCompleted.
         */
        const val RESULT_ALREADY_EXIST = 100
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        binding = DataBindingUtil.setContentView<ActivityBookmarkBinding>(this, R.layout.activity_bookmark)
        binding.setLifecycleOwner(this)
        // initBookMarkListAdapter reads the view model back from the binding, so it has to be
        // assigned here before that call.
        binding.viewModel = viewModel

        // initBookMarkList must run first because initBookMarkHeader adds the header to
        // bookMarkListView; the adapter is attached after the header, and observers are registered
        // last, once the adapter exists.
        initBookMarkList()
        initBookMarkHeader()
        initBookMarkListAdapter()
        observeViewModel()

        // Replaces the field's default, so a missing extra leaves it null and neither branch below
        // runs.
        bookmarkType = intent.getStringExtra("bookmarkType")
        if (bookmarkType == "brower") {
            val bookMarkInfo: BookMarkInfo = intent.getParcelableExtra("bookMarkInfo")
            // The header views must already exist here; clearing first drops any leftover panel
            // state before the passed bookmark is shown in ADD mode.
            clearEditBookMark()
            setEditBookMark(EditType.ADD, bookMarkInfo)
        } else if (bookmarkType == "history") {
            clearEditBookMark()
        }

        // Only a fresh start loads here; onResume also reloads on every return to the foreground,
        // including right after this.
        if (savedInstanceState == null) {
            viewModel.loadBookMarkList()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadBookMarkList()
    }

    /**
     * A blank or TitleValidator-rejected title only shows a toast and leaves the panel as it is.
     * Otherwise the title is written into editBookMark in place, so that same object reaches the
     * view model, and the call is dispatched on bookMarkEditType; in NONE mode nothing is saved,
     * but the delayed runnable is still posted.
     */
    private fun doEditBookMark() {
        val title = editBookMarkTitle.text.toString()
        if (TextUtils.isEmpty(title) || title.length <= 0 || TitleValidator.isInvalid(title)) {
            Toast.makeText(context, R.string.bookmark_title_empty, Toast.LENGTH_SHORT).show()
        } else {
            editBookMark?.title = title

            if (bookMarkEditType == EditType.ADD) {
                doAddBookMark()

            } else if (bookMarkEditType == EditType.MODIFY) {
                doModifyBookMark()
            }

            // The runnable is built with this activity and runs 500 ms later on the current
            // thread's looper.
            val handler = Handler()
            handler.postDelayed(ClearEditBookMarkRunnable(this), 500)
        }


    }

    /**
     * The bookmark's position is looked up by id; -1 means it is no longer in the list, so it is
     * added instead. After an update is dispatched, the add button stays disabled until
     * clearEditBookMark enables it again.
     */
    private fun doModifyBookMark() {
        var targetBookMark = editBookMark
        if (targetBookMark != null) {
            val position = viewModel.findPosition(targetBookMark.id)
            if (position != -1) {
                viewModel.updateBookMark(position, targetBookMark)
                editBookMarkAddBtn.setEnabled(false)
            } else {
                doAddBookMark()
            }
        }
    }

    /**
     * Does nothing when no bookmark is being edited; the outcome arrives later through addResult.
     */
    private fun doAddBookMark() {
        var targetBookMark = editBookMark
        if (targetBookMark != null) {
            viewModel.addBookMark(targetBookMark)
        }
    }


    /**
     * A null token, as returned by a view not attached to a window, makes this a no-op; flag 0
     * hides the keyboard whether it was shown implicitly or explicitly.
     */
    private fun hideKeyboard(windowToken: IBinder?) {
        if (windowToken != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }


    private fun initBookMarkHeader() {
        headerBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.bookmark_list_header, null, false)
        bookMarkListHeaderView = headerBinding.getRoot()

        // Added as a non-selectable header, so it occupies list position 0 and item positions
        // reported by the ListView include it; the adapter is set after this.
        bookMarkListView.addHeaderView(bookMarkListHeaderView, null, false)

        // Edit BookMark
        editBookMarkLayout = headerBinding.editBookMarkLayout
        editBookMarkImg = headerBinding.editBookMarkThumbnail
        editBookMarkTitle = headerBinding.editBookMarkTitle
        editBookMarkUrl = headerBinding.editBookMarkUrl
        editBookMarkAddBtn = headerBinding.editBookMarkAddBtn
        editBookMarkCloseBtn = headerBinding.editBookMarkCloseBtn
        editBookMarkDeleteTitleBtn = headerBinding.deleteTitleBtn
        editBookMarkAddBtn.setOnClickListener(AddButtonClickListener(this))
        editBookMarkCloseBtn.setOnClickListener(CloseButtonClickListener(this))
        editBookMarkDeleteTitleBtn.setOnClickListener(DeleteTitleButtonClickListener(this))
    }


    private fun initBookMarkList() {
        bookMarkListView = binding.bookMarkListView
        bookMarkListView.divider = null

        bookMarkListView.onItemClickListener = BookMarkItemClickListener(this)
        bookMarkListView.onItemLongClickListener = BookMarkItemLongClickListener(this)

        bookmarkNoDataLayout = binding.bookmarkNoDataLayout
        bookMarkListFrame = binding.bookMarkListFrame
    }

    private fun initBookMarkListAdapter() {
        val bookMarkViewModel = binding.viewModel
        if (bookMarkViewModel != null) {
            bookMarkAdapter = BookMarkAdapter(this, bookMarkViewModel)
            bookMarkListView.setAdapter(bookMarkAdapter)
        }
    }

    private fun observeViewModel() {
        // Each observer is bound to this activity's lifecycle, so callbacks arrive only while it
        // is at least started and stop when it is destroyed; a new observer also receives the
        // current value.
        viewModel.bookMarkList.observe(this, LoadListObserver(this))
        viewModel.addResult.observe(this, AddResultObserver(this))
        viewModel.deleteResult.observe(this, DeleteResultObserver(this))
        viewModel.updateResult.observe(this, UpdateResultObserver(this))
    }


    /**
     * A null bookmark shows nothing; otherwise the bookmark_edit_menu entries are listed under the
     * bookmark's title, and a choice goes to a listener built with this activity and that
     * bookmark.
     */
    private fun showBookMarkEditDialog(bookMarkInfo: BookMarkInfo?) {
        if (bookMarkInfo == null) {
            return
        }
        // API 20 and below predate the Material dialog theme, so the app's own style is used
        // there.
        val builder: AlertDialog.Builder = if (Build.VERSION.SDK_INT <= 20) {
            AlertDialog.Builder(this@BookMarkActivity, R.style.DialogBaseTheme)
        } else {
            AlertDialog.Builder(this@BookMarkActivity, android.R.style.Theme_Material_Light_Dialog_Alert)
        }
        builder.setTitle(bookMarkInfo.title).setItems(R.array.bookmark_edit_menu, EditMenuClickListener(this, bookMarkInfo)).create()
        // Showing a dialog on a finishing activity can fail because its window is being torn down,
        // so it is skipped then.
        if (!isFinishing) {
            builder.show()
        }
    }

    private fun openBookMark(url: String) {
        val intent = Intent(this, BrowserActivity::class.java)
        intent.putExtra("portal_to_browser_activity_url", url)
        intent.putExtra("portal_to_browser_activity_new_window", true)
        // CLEAR_TOP with SINGLE_TOP reuses a BrowserActivity already in the task: activities above
        // it are removed and the intent goes to its onNewIntent instead of creating a new
        // instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

        startActivity(intent)
        // The result is set before finish so that a caller which started this for a result
        // receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    // observer callback
    private fun onBookMarkLoadCompleted(bookMarkList: List<BookMarkInfo>) {
        // The adapter gets the new list before it is redrawn, then the empty view is updated from
        // the same list.
        bookMarkAdapter.setBookMarkList(bookMarkList)
        bookMarkAdapter.notifyDataSetChanged()
        // 重新获取数据后 缺省view处理
        updateEmptyView(bookMarkList)
    }

    /**
     * Maps the add result code: RESULT_ALREADY_EXIST and 200 show a notice dialog with
     * bookmark_data_already_exist or bookmark_data_space_full, 300 toasts bookmark_insert_fail,
     * and unlisted values are ignored. Here only 400 clears the edit panel, so after the other
     * codes the entered title stays in place.
     */
    private fun onBookMarkAddCompleted(result: Int) {
        when (result) {
            RESULT_ALREADY_EXIST -> {
                val s = getString(R.string.bookmark_data_already_exist)
                showNotiDialog(s)
            }
            200 -> {
                val s = getString(R.string.bookmark_data_space_full)
                showNotiDialog(s)
            }
            300 -> {
                Toast.makeText(context, R.string.bookmark_insert_fail, Toast.LENGTH_SHORT).show()
            }
            400 -> {
                Toast.makeText(context, R.string.bookmark_insert_success, Toast.LENGTH_SHORT).show()
                bookMarkAdapter.notifyDataSetChanged()
                // Scrolls back to position 0 so the list starts again from its header.
                bookMarkListView.setSelectionFromTop(0, 0)
                clearEditBookMark()
            }
        }
    }

    /**
     * On success the empty view is recomputed from the view model's current list value; a null
     * value is treated as empty by updateEmptyView.
     */
    private fun onBookMarkDeleteCompleted(result: Boolean) {
        if (result) {
            bookMarkAdapter.notifyDataSetChanged()
            // 根据最新of数据更新缺省view
            updateEmptyView(viewModel.bookMarkList.value)

            Toast.makeText(context, R.string.bookmark_delete_success, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, R.string.bookmark_delete_fail, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The panel is cleared whatever the outcome, which also re-enables the add button that
     * doModifyBookMark disabled.
     */
    private fun onBookMarkUpdateCompleted(result: Boolean) {
        if (result) {
            bookMarkAdapter.notifyDataSetChanged()
            Toast.makeText(context, R.string.bookmark_update_success, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, R.string.bookmark_update_fail, Toast.LENGTH_SHORT).show()
        }
        clearEditBookMark()
    }


    // utils

    private fun setEditBookMark(editType: EditType, bookMark: BookMarkInfo?) {
        // A null bookmark falls back to clearing the panel, so the type and the bookmark are never
        // left half set.
        if (bookMark != null) {
            bookMarkEditType = editType
            editBookMark = bookMark
            // Whatever BitmapLoader returns, null included, is handed straight to the ImageView.
            var bitmap = BitmapLoader.loadBitmap(bookMark.thumbnail)
            editBookMarkImg.setImageBitmap(bitmap)
            editBookMarkTitle.setText(bookMark.title)
            editBookMarkUrl.setText(bookMark.url)
            editBookMarkLayout.setVisibility(View.VISIBLE)

            bookMarkListView.setSelectionFromTop(0, 0) // 初始让选择器的位置保持在最上边
        } else {
            clearEditBookMark()
        }
    }

    /**
     * Resets both edit fields and the panel views; this is the only place in the class that
     * enables the add button again.
     */
    private fun clearEditBookMark() {
        bookMarkEditType = EditType.NONE
        editBookMark = null
        editBookMarkImg.setImageBitmap(null)
        editBookMarkTitle.setText("")
        editBookMarkUrl.setText("")
        editBookMarkAddBtn.setEnabled(true)
        editBookMarkLayout.setVisibility(View.GONE)
    }

    private fun updateEmptyView(bookMarkList: List<BookMarkInfo>?) {
        // While an ADD is in progress, the list and empty-state visibility is left unchanged.
        // Otherwise a null or empty list shows the empty layout in place of the list frame; for
        // example, deleting the last bookmark gives an empty list and hides the frame.
        if (EditType.ADD != bookMarkEditType) {
            if (bookMarkList == null || bookMarkList.isEmpty()) {
                bookMarkListFrame.setVisibility(View.GONE)
                bookmarkNoDataLayout.setVisibility(View.VISIBLE)
            } else {
                bookMarkListFrame.setVisibility(View.VISIBLE)
                bookmarkNoDataLayout.setVisibility(View.GONE)
            }
        }
    }

    private fun showNotiDialog(msg: String) {
        // Same theme choice by API level as in showBookMarkEditDialog.
        val builder: AlertDialog.Builder = if (Build.VERSION.SDK_INT <= 20) {
            AlertDialog.Builder(this@BookMarkActivity, R.style.DialogBaseTheme)
        } else {
            AlertDialog.Builder(this@BookMarkActivity, android.R.style.Theme_Material_Light_Dialog_Alert)
        }
        builder.setTitle(getString(R.string.noti)).setMessage(msg).setPositiveButton(getString(R.string.ok), DismissClickListener()).create()

        if (!isFinishing) {
            builder.show()
        }
    }
}
