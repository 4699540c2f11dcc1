package com.naver.gfpsdk.internal

import android.net.Uri
import image.decode.ImageDecoder
import image.decode.LimitedImageDecoder
import image.ImageRequest
import app.image.transform.ImageTransformation

/**
 * Image 요청 빌더
 */
internal class RequestFactory(
    private val scale: Double,
    private val decoderFactory: ImageDecoder.ImageDecoderFactory = LimitedImageDecoder.LimitedImageDecoderFactory(downscaling = true)
) {

    /**
     * Image 요청 객체 생성
     *
     * @param source 이미지 요청에 대한 리소스 URL
     * @param tag 이미지 유형 구분용 태그
     * @param requestOptions 이미지 렌더링시 사용될 요청 옵션
     */
    fun createRequest(
        source: Uri,
        tag: String,
        requestOptions: ImageTransformation? = null,
    ): ImageRequest = ImageRequest(
        uri = source,
        scale = scale,
        transformation = requestOptions,
        extras = ResourceRequest.createBundle(tag), // 리소스 구분을 위한 이미지 태그 추가.
        decoderFactory = decoderFactory
    )
}
