package com.drabenia.android.portalmini.presentation.view

import android.content.Intent

/**
 * 북마크 편집 화면을 여는 Snack Bar 액션
 * @param activity BrowserActivity Instance
 * @param bookMarkSeq 북마크 시퀀스
 */
class BookMarkEditAction(private val activity: BrowserActivity, private val bookMarkSeq: Long) : CustomSnackbar.ActionListener {
    override fun onAction() {
        val editBookMarkIntent = Intent(activity, EditBookMarkActivity::class.java)
        editBookMarkIntent.putExtra("bookMarkSeq", bookMarkSeq)
        activity.startActivity(editBookMarkIntent)
    }
}
