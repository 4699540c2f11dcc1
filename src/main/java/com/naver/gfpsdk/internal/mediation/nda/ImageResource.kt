package com.naver.gfpsdk.internal.mediation.nda

import com.naver.gfpsdk.ResolvedImage
import com.naver.gfpsdk.internal.NativeData
import com.naver.gfpsdk.internal.Style
import com.naver.gfpsdk.internal.mediation.display.ConfigHolder

/**
 * Asset entry if the native ad.
 *
 * @property key key of the asset in dictionary.
 * @property link optional link of this asset.
 * @property image image of the asset.
 * @property imageForDarkMode image of the asset for dark mode.
 * @property altText alternative text of this asset.
 * @property style style configuration for rendering image.
 */
internal data class ImageResource(
    override val key: String,
    override val link: NativeData.Link? = null,
    val image: ResolvedImage,
    val imageForDarkMode: ResolvedImage? = null,
    val altText: String? = null,
    val style: Style? = null
) : ConfigHolder
