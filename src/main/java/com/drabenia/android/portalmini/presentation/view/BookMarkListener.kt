/*
 * Turns bookmark edit events into feedback in the browser activity. Starting an edit is handed to
 * the activity's own bookmark snack bar, and update and cancel do nothing. Delete and save each
 * build a fresh CustomSnackbar on the activity's bookmark snack bar layout.
 */
package com.drabenia.android.portalmini.presentation.view

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.components.bookmark.BookmarkEditListener

/**
 * 북마크 생성, 수정 등에 대한 Listener
 * @param activity BrowserActivity Instance
 */
class BookMarkListener(private val activity: BrowserActivity) : BookmarkEditListener {
    override fun onStartEdit() {
        BrowserActivity.showBookmarkSnackBarFor(activity)
    }

    override fun onUpdate() {}
    override fun onCancelEdit() {}
    override fun onDelete() {
        // A new snack bar is created on every event, so nothing carries over from an earlier
        // notice.
        val bookmark: CoordinatorLayout = activity.getBinding().bookmarkSnackBarLayout
        val snackbar: CustomSnackbar = CustomSnackbar(bookmark)
        snackbar.showStyled(3, activity.getString(R.string.bookmark_deleted))
        snackbar.show()
    }

    override fun onItemEdited(bookMarkSeq: Long) {
        val bookmark: CoordinatorLayout = activity.getBinding().bookmarkSnackBarLayout
        val snackbar: CustomSnackbar = CustomSnackbar(bookmark)
        snackbar.showStyled(4, activity.getString(R.string.bookmark_saved), activity.getString(R.string.bookmark_edit))
        // Tapping the action opens EditBookMarkActivity with this bookMarkSeq passed as the
        // "bookMarkSeq" extra.
        snackbar.setListener(BookMarkEditAction(activity, bookMarkSeq))
        snackbar.show()
    }
}
