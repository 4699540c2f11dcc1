package com.drabenia.auth.presentation.viewmodel

import android.app.AlertDialog
import android.webkit.JsResult

/**
 * @title JSDialogStructure
 * 자바스크립트 함수 실행시 alert, prompt, confirm 명령 수행을 위한 다이얼로그 보관을 위한 데이터
 * @property dialog alert 창을 생성, 적용해서 생성할 AlertDialog
 * @property result confirm(), prompt() 실행시 JS의 현재 함수를 중지시키고 Kotlin 코드를 호출, 후에 다시 이어갈 수 있도록 되돌려 주기 위한 JsResult Callback
 */
data class JSDialogStructure (
    val dialog:AlertDialog,
    val result:JsResult
)
