package com.naver.gfpsdk

/**
 * 미디어가 준비될 때까지 플레이스홀더를 선보일 수 있습니다.
 *
 * 기본 사용 방법은 아래와 같습니다.
 *
 * ```kotlin
 * mediaViewLazyLoadingOptions = MediaViewLazyLoadingOptions(placeholder = Placeholder.DEFAULT)
 * ```
 *
 * @property placeholder: 플레이스홀더 설정
 */
data class MediaViewLazyLoadingOptions(
    val placeholder: Placeholder = Placeholder.DEFAULT,
)
