/*
 * Pads a view by the system bar insets: a listener on the view rewrites its top and bottom padding
 * on each inset dispatch, leaves left and right untouched, and passes the insets on unconsumed.
 */
package com.naver.gfpsdk.internal

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * 윈도우 인셋 처리 헬퍼 클래스
 */
internal object WindowInsetsHelper {
    /**
     * 윈도우 인셋 패딩 적용하는 함수
     */
    fun applyWindowInsetsPadding(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets -> handleWindowInsets(v, insets) }
    }


    private fun handleWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        v.updatePadding(top = systemBars.top, bottom = systemBars.bottom)

        return insets
    }
}
