/*
 * Lets the user rename one bookmark. onCreate loads it by the "bookMarkSeq" intent extra, and from
 * then on the view model's LiveData drives the screen. A loaded bookmark fills the thumbnail, URL
 * and title field, and keeps the original title as the activity title; the text watcher compares
 * against it to colour the save button. The searchEvent and cancelEvent requests both go through
 * saveBookMark, which rejects a blank title with a dialog and skips an unchanged one. A saved
 * title arrives on title and goes back to the caller as the "bookMarkTitle" extra, and then the
 * activity finishes.
 */
package com.drabenia.android.portalmini.presentation.view

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.hideKeyboard
import com.drabenia.android.portalmini.common.utils.showKeyboard
import com.drabenia.android.portalmini.databinding.BookmarkEditBinding
import com.drabenia.android.portalmini.databinding.ConfirmDialogBinding2
import com.drabenia.android.portalmini.presentation.viewmodel.BookmarkEditViewModel
import app.model2.NewBookMarkInfo
import network.NetworkUtil
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditBookMarkActivity : NateBaseActivity() {

    /**
     * The first read of this binding also calls setContentView, so that read must come after
     * super.onCreate, as it does in onCreate.
     */
    private val bookMarkBinding: BookmarkEditBinding by lazy { inflateBinding(this@EditBookMarkActivity) }
    private val viewModel: BookmarkEditViewModel by viewModel()

    /**
     * Not a pure check. A title that is empty after trimming hides the keyboard, shows the discard
     * dialog and returns false, so nothing is saved. Any other text is compared untrimmed with the
     * loaded title, so "News" edited to "News " counts as a change.
     */
    private fun hasUnsavedChanges(): Boolean {
        if (TextUtils.isEmpty(bookMarkBinding.bookMarkEdit.text.toString().trim())) {
            hideKeyboard(this@EditBookMarkActivity, bookMarkBinding.bookMarkEdit)
            showDiscardDialog()
            return false
        }
        val editText = bookMarkBinding.bookMarkEdit.text.toString()
        return viewModel.bookmarkInfo.value?.bookMarkTitle != editText
    }

    private fun finishEditing() {
        hideKeyboard(this@EditBookMarkActivity, bookMarkBinding.bookMarkEdit)
        finish()
    }

    private fun observeViewModel() {
        viewModel.focus.observe(this) { onFocusChanged(it) }
        viewModel.bookmarkInfo.observe(this) { onBookMarkLoaded(it) }
        viewModel.title.observe(this) { onTitleChanged(it) }
        // searchEvent and cancelEvent both lead to saveBookMark, while saveFailedEvent only shows
        // the failure toast.
        viewModel.searchEvent.observe(this) { onTitleSaveRequested(it) }
        viewModel.saveFailedEvent.observe(this) { onToastRequested(it) }
        viewModel.closeEvent.observe(this) { onCloseRequested(it) }
        viewModel.cancelEvent.observe(this) { onOkRequested(it) }
    }

    private fun onFocusChanged(focused: Boolean) {
        bookMarkBinding.bookMarkEditLayout.isSelected = focused
        if (focused) {
            bookMarkBinding.bookMarkEdit.requestFocus()
            showKeyboard(this, bookMarkBinding.bookMarkEdit)
        }
    }

    private fun onBookMarkLoaded(bookMarkInfo: NewBookMarkInfo?) {
        bindBookMark(bookMarkInfo)
    }

    private fun onTitleChanged(title: String) {
        // Inside apply, this is the Intent, so setResult is the activity's method and receives
        // that Intent as the result data.
        Intent().apply {
            putExtra("bookMarkTitle",title)
            setResult(Activity.RESULT_OK,this)
        }
        finishEditing()
    }

    private fun onTitleSaveRequested(unit: Unit) {
        saveBookMark()
    }

    private fun onToastRequested(unit: Unit) {
        showToast()
    }

    private fun onCloseRequested(unit: Unit) {
        finishEditing()
    }

    private fun onOkRequested(unit: Unit) {
        saveBookMark()
    }

    companion object {
        private fun inflateBinding(activity: EditBookMarkActivity) =
            DataBindingUtil.setContentView<BookmarkEditBinding>(activity, R.layout.activity_bookmark_edit)
    }

    private fun bindBookMark(bookMarkInfo: NewBookMarkInfo?) = with(bookMarkBinding){
        if (bookMarkInfo != null) {
            Glide.with(this@EditBookMarkActivity)
                .load(bookMarkInfo.thumbUrl)
                .placeholder(R.drawable.home_favorites_thumb_nate_id_logo_black)
                .into(bookMarkThumbnail)
            bookMarkThumbnail.clipToOutline = true
            bookMarkSubTitle.text = bookMarkInfo.bookMarkUrl
            // The text is set before the watcher is added, so filling the field does not recolour
            // the save button.
            bookMarkEdit.setText(bookMarkInfo.bookMarkTitle)
            bookMarkEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) = Unit

                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                    // Compares the field against the activity title set below. With a loaded title
                    // "News", typing "News2" gives the active colour, and typing back to "News"
                    // dims it again.
                    setSaveTextColor(this@EditBookMarkActivity.title?.toString() != charSequence.toString())
                }

                override fun afterTextChanged(editable: Editable?) = Unit
            })
            this@EditBookMarkActivity.title = bookMarkInfo.bookMarkTitle
        }
    }



    private fun loadBookMark(seq: Long) {
        viewModel.loadBookmark(seq)
    }

    private fun setSaveTextColor(IsActive: Boolean) {
        if (IsActive) {
            bookMarkBinding.ok.setTextColor(
                ContextCompat.getColor(
                    this@EditBookMarkActivity,
                    R.color.menu_touch_color
                )
            )
        } else {
            bookMarkBinding.ok.setTextColor(
                ContextCompat.getColor(
                    this@EditBookMarkActivity,
                    R.color.bookmark_save_text_dis
                )
            )
        }
    }

    private fun showDiscardDialog() {
        if (isFinishing) return

        val cancelDialog = Dialog(this, R.style.LargeDialog)
        val binding = DataBindingUtil.inflate<ConfirmDialogBinding2>(
            LayoutInflater.from(this),
            R.layout.dialog_custom_multi_single_button_layout,
            null,
            false
        )
        binding.message.text = getString(R.string.title_save_cancel)
        binding.confirm.setOnClickListener { onDiscardDismissed(cancelDialog, it) }
        cancelDialog.setContentView(binding.root)
        // With cancel disabled, the only way out is the confirm button, which just dismisses the
        // dialog and leaves the screen open.
        cancelDialog.setCancelable(false)
        cancelDialog.show()
    }

    private fun onDiscardDismissed(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    private fun showToast() {
        Toast.makeText(this, R.string.search_bookmark_fail, Toast.LENGTH_SHORT).show()
    }

    /**
     * A blank or unchanged title sends nothing. A changed title is sent only while the network is
     * available; otherwise the same toast as for a failed save appears.
     */
    private fun saveBookMark() {
        if (hasUnsavedChanges()) {
            if (!NetworkUtil.isNetworkAvailable(this@EditBookMarkActivity)) {
                showToast()
                return
            }
            viewModel.saveBookmark(bookMarkBinding.bookMarkEdit.text.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bookMarkBinding.lifecycleOwner = this
        bookMarkBinding.viewModel = viewModel
        // A missing extra falls back to sequence 0, which is passed to the view model as it is.
        loadBookMark(intent.getLongExtra("bookMarkSeq",0L))
        // Observers are registered after loading has started; LiveData still delivers its latest
        // value once the activity becomes active.
        observeViewModel()
    }
}
