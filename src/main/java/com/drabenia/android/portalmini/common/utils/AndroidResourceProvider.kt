/*
 * Adapts an Android Context to StringResolver, reading single strings and string arrays from the
 * app's resources by resource id.
 */
package com.drabenia.android.portalmini.common.utils

import android.content.Context

class AndroidResourceProvider(private val context: Context) : StringResolver {
    override fun getStrings(id: Int): Array<String> {
        return context.resources.getStringArray(id)
    }

    override fun getString(id: Int): String {
        return context.getString(id)
    }

}
