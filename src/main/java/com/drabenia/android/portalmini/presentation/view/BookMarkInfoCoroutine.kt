/*
 * Builds a new bookmark record from a page address and a shared title holder, looking up its Open
 * Graph image first, then hands the record to the callback.
 */
package com.drabenia.android.portalmini.presentation.view

import com.drabenia.android.portalmini.common.utils.extractOpenGraphImage
import kotlin.jvm.internal.Ref
import app.model2.NewBookMarkInfo

internal suspend fun BookMarkInfoCoroutine(address: String, title: Ref.ObjectRef<String>, onResult: (NewBookMarkInfo) -> Unit) {
    val imageAddress = extractOpenGraphImage(address)
    val info = NewBookMarkInfo(0L, title.element, address, imageAddress)
    onResult(info)
}
