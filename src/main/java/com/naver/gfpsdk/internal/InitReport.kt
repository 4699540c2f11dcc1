package com.naver.gfpsdk.internal

import com.naver.gfpsdk.GfpAdInspector

/** The inspector's report of the latest SDK initialization. */
internal object InitReport {
    /** Null before any initialization was recorded. */
    fun getInstance(): InitializeReport? = GfpAdInspector.Logger.initEvents.lastOrNull()?.let(::InitializeReport)
}
