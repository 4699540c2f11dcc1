/*
 * Theme whose resolved value comes from the Resolver each time resolvedTheme is read.
 */
package com.naver.gfpsdk

class LazyTheme(private val resolver: Resolver) : GfpTheme {
    override val key: String = "lazy"

    override val resolvedTheme: ResolvedTheme
        get() = resolver.getResolvedTheme()

    fun interface Resolver {
        fun getResolvedTheme(): ResolvedTheme
    }
}
