/*
 * Builds GfpAdLoader instances through a Builder whose getBuilder returns itself, so inherited
 * builder calls keep the concrete type.
 */
package com.naver.gfpsdk

import android.content.Context

/**
 * Responsible for loading ads from GFP
 */
class GfpAdLoader(
    unifiedAdApi: UnifiedAdApi
) : GfpAdLoaderBase(unifiedAdApi) {

    class Builder(context: Context, adParam: AdParam) : GfpAdLoaderBase.BuilderBase<Builder>(context, adParam) {
        override fun getBuilder(): Builder {
            return this
        }
    }
}
