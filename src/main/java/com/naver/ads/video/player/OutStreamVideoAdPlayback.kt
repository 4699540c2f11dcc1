package com.naver.ads.video.player

import ads.vast.ResolvedAdMediaInfo
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.naver.ads.NasLogger
import com.naver.ads.internal.video.AndroidVideoPlayer
import com.naver.ads.util.ViewMeasureUtils
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedAdPodInfo
import ads.rendering.AdPlayError
import ads.rendering.AdErrorType
import ads.rendering.VideoProgressUpdate
import ads.rendering.AdsManager
import ads.rendering.AudioFocusManager
import ads.rendering.PlayerState
import ads.rendering.R
import java.util.concurrent.CopyOnWriteArrayList

/**
 * An out-stream ad view that layers a video texture, saved frame, thumbnail, spinner, dim layer
 * and ad overlay. It keeps its own play, mute and progress state across player releases.
 */
class OutStreamVideoAdPlayback @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_INT = 0
    }

    private val videoTextureView: ResizableTextureView

    private var bufferingOption: BufferingOrThumbnailVisibleOption = BufferingOrThumbnailVisibleOption.Hidden

    private val bufferingView: ProgressBar
    private val savedFrameView: SavedFrameView
    private val thumbnailView: TransformImageView
    private val player: VideoPlayer
    private val dimmedView: View
    private val adOverlayView: ViewGroup

    private var playWhenReady: Boolean = false
    private var muted: Boolean = false
    private var saveLastFrame = false
    private var currentMediaInfo: ResolvedAdMediaInfo? = null

    private var adProgress: VideoProgressUpdate = VideoProgressUpdate.NOT_SET
    private var playbackState: PlayerState = PlayerState.STATE_NONE

    init {
        LayoutInflater.from(context).inflate(R.layout.out_stream_video_ad_playback, this)

        videoTextureView = findViewById(R.id.texture_view)
        bufferingView = findViewById(R.id.buffering_view)
        savedFrameView = findViewById(R.id.frame_view)
        thumbnailView = findViewById(R.id.thumbnail_view)
        player = VideoPlayer.create(context).apply { setVideoTextureView(videoTextureView) }
        dimmedView = findViewById(R.id.dimmed_view)
        adOverlayView = findViewById(R.id.ad_overlay_view)

        setBackgroundColor(Color.BLACK)
        contentDescription = resources.getString(R.string.video_ad_content_description)
    }

    private val listeners = CopyOnWriteArrayList<AdPlayer.Listener>()

    /**
     * This adapter is what VideoAdDisplayContainer drives. Its calls go straight to the player.
     */
    private val adPlayback = object : AdPlayer {
        // Loading applies the stored mute and autoplay settings and seeks to the saved position,
        // so a restored ad continues instead of restarting.
        override fun loadAd(adMediaInfo: ResolvedAdMediaInfo, adPodInfo: ResolvedAdPodInfo) {
            currentMediaInfo = adMediaInfo

            player.mute(muted)
            player.setVideoPath(adMediaInfo.mediaUrl)
            player.setMaxBitrateKbps(adMediaInfo.maxBitrateKbps)
            player.playWhenReady = playWhenReady
            player.seekTo(adProgress.currentTimeMillis)
        }

        override fun mute(muted: Boolean) {
            player.mute(muted)
        }

        override fun addListener(listener: AdPlayer.Listener) {
            listeners.add(listener)
        }

        override fun seekTo(adMediaInfo: ResolvedAdMediaInfo, positionMillis: Long) {
            player.seekTo(positionMillis)
        }

        override fun isMuted(): Boolean {
            return player.isMuted
        }

        override fun removeListener(listener: AdPlayer.Listener) {
            listeners.remove(listener)
        }

        override fun stopAd(adMediaInfo: ResolvedAdMediaInfo) {
            // Resetting to NONE makes the next PLAYING event report onPlay rather than onResume.
            playbackState = PlayerState.STATE_NONE
            adProgress = VideoProgressUpdate.NOT_SET
            player.stop()
        }

        override fun getAdProgress(): VideoProgressUpdate {
            return this@OutStreamVideoAdPlayback.getAdProgress()
        }

        override fun getVolume(): Int {
            // The volume is scaled by 100 and truncated, so 0.755 gives 75.
            return (player.volume * 100).toInt()
        }


        override fun playAd(adMediaInfo: ResolvedAdMediaInfo) {
            player.play()
        }

        override fun isEnded(): Boolean {
            return this@OutStreamVideoAdPlayback.isEnded
        }

        override fun pauseAd(adMediaInfo: ResolvedAdMediaInfo) {
            player.pause()
        }

        override fun release() {
            playbackState = PlayerState.STATE_NONE
            adProgress = VideoProgressUpdate.NOT_SET
            player.release()
        }
    }

    private val playerListener = object : VideoPlayer.PlayerListener {

        override fun onPlayerError(error: Throwable) {
            // Player events that arrive before loadAd has stored media info are dropped, because
            // listeners need an ad media info.
            val adMediaInfo = currentMediaInfo ?: return
            listeners.forEach {
                it.onError(adMediaInfo, AdPlayError(AdErrorType.VIDEO_PLAY_ERROR, error))
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean) {
            // 플레이어의 음소거 상태를 저장하고 리스너에 알림
            muted = playWhenReady

            val adMediaInfo = currentMediaInfo ?: return
            listeners.forEach { it.onMuteChanged(adMediaInfo, playWhenReady) }
        }

        override fun onPlaybackStateChanged(playbackState: PlaybackState) {
            val adMediaInfo = currentMediaInfo ?: return

            when (playbackState) {
                PlaybackState.PREPARING -> {
                    // The thumbnail or spinner is shown while the player prepares.
                    setBufferingVisible(visible = true, hideProgress = false)
                    listeners.forEach { it.onBuffering(adMediaInfo) }
                }
                PlaybackState.PREPARED -> {
                    val adProgress = this@OutStreamVideoAdPlayback.getAdProgress()
                    // A prepared player that is marked ended but sits at least 1000 ms before the
                    // end is treated as not ended, so it can play again. With a duration of 30000,
                    // a position of 28500 (≤ 29000) resets the state to NONE, while 29500 keeps it
                    // ENDED.
                    if (this@OutStreamVideoAdPlayback.isEnded && adProgress.currentTimeMillis <= (adProgress.durationTimeMillis - 1000)) {
                        this@OutStreamVideoAdPlayback.playbackState = PlayerState.STATE_NONE
                    }

                    // While ended, the thumbnail stays up as set by the ENDED branch or
                    // syncPlayback, so it is not hidden here.
                    if (!this@OutStreamVideoAdPlayback.isEnded) {
                        setBufferingVisible(visible = false, hideProgress = false)
                    }
                    listeners.forEach { it.onPrepared(adMediaInfo) }
                }
                PlaybackState.PLAYING -> {
                    // Live video replaces any captured frame once playback runs.
                    setBufferingVisible(visible = false, hideProgress = false)
                    clearFrame()

                    // The state before this event decides the callback. PAUSED gives onResume, and
                    // NONE, PLAYING or ENDED give onPlay. Because prepareAd sets PAUSED for a
                    // saved position above 0, a restored ad reports resume rather than play.
                    val prevPlayerState = this@OutStreamVideoAdPlayback.playbackState
                    this@OutStreamVideoAdPlayback.playbackState = PlayerState.STATE_PLAYING
                    when (prevPlayerState) {
                        PlayerState.STATE_PAUSED -> listeners.forEach { it.onResume(adMediaInfo) }
                        PlayerState.STATE_NONE,
                        PlayerState.STATE_PLAYING,
                        PlayerState.STATE_ENDED,
                        -> listeners.forEach { it.onPlay(adMediaInfo) }
                        else -> Unit
                    }
                }
                PlaybackState.PAUSED -> {
                    // This only acts on a pause that follows PLAYING, so repeated pause events, or
                    // a pause before the first play, neither capture a frame nor notify listeners.
                    if (this@OutStreamVideoAdPlayback.playbackState == PlayerState.STATE_PLAYING) {
                        captureLastFrame()
                        this@OutStreamVideoAdPlayback.playbackState = PlayerState.STATE_PAUSED
                        listeners.forEach { it.onPause(adMediaInfo) }
                    }
                }
                PlaybackState.ENDED -> {
                    // The frame is captured before the state changes, and listeners are notified
                    // before progress is cleared, so onEnded handlers can still read the final
                    // progress.
                    captureLastFrame()
                    this@OutStreamVideoAdPlayback.playbackState = PlayerState.STATE_ENDED
                    // hideProgress keeps the thumbnail visible after the end but never shows the
                    // spinner.
                    setBufferingVisible(visible = true, hideProgress = true)
                    listeners.forEach { it.onEnded(adMediaInfo) }
                    adProgress = VideoProgressUpdate.NOT_SET
                }
                else -> Unit
            }
        }
    }

    /**
     * 광고 시작 시 광고형 다양한 설정들을 준비하는 메서드
     * @param adsRequest 광고 설정 정보
     * @param adProgress 광고 진행 정보
     * @param backBufferDurationMillis 미디어플레이어 백버퍼 정보
     * @param bufferingOrThumbnailVisibleOption 버퍼링 정보
     * @param backgroundColor 배경 색상
     * @param ended 광고 종료 상태 여부
     */
    fun prepareAd(
        adsRequest: VideoAdsRequest,
        adProgress: VideoProgressUpdate = VideoProgressUpdate.NOT_SET,
        backBufferDurationMillis: Int = DEFAULT_INT,
        bufferingOrThumbnailVisibleOption: BufferingOrThumbnailVisibleOption =
            BufferingOrThumbnailVisibleOption.Hidden,
        backgroundColor: Int? = null,
        ended: Boolean = false,
    ) {
        bufferingOption = bufferingOrThumbnailVisibleOption
        // The thumbnail is cleared first, so a Hidden option, or Visible with a null drawable,
        // leaves no thumbnail from an earlier ad.
        thumbnailView.setImageDrawable(null) // 썸네일 초기화

        if (bufferingOrThumbnailVisibleOption is BufferingOrThumbnailVisibleOption.Visible) {
            bufferingOrThumbnailVisibleOption.drawable?.let {
                thumbnailView.setImageDrawable(it) // 새로운 썸네일 설정
            }
            thumbnailView.scaleType = bufferingOrThumbnailVisibleOption.scaleType
        }

        setBufferingVisible(visible = true, hideProgress = false)

        // The dim layer is shown only when a background color is given, and is hidden otherwise.
        dimmedView.visibility = View.GONE
        backgroundColor?.let {
            dimmedView.visibility = View.VISIBLE
            dimmedView.setBackgroundColor(it)
        }

        showOverlay()

        playWhenReady = adsRequest.adWillAutoPlay
        muted = adsRequest.adWillPlayMuted
        // The buffered position is set to -1 rather than carried over from the saved progress.
        this.adProgress = adProgress.copy(bufferedTimeMillis = -1)

        // Ended takes priority over position. A saved position above 0 starts as PAUSED, so the
        // first PLAYING event is reported as onResume.
        playbackState = when {
            ended -> PlayerState.STATE_ENDED
            this.adProgress.currentTimeMillis > 0L -> PlayerState.STATE_PAUSED
            else -> PlayerState.STATE_NONE
        }

        // Removing the listener before adding it keeps a single registration when prepareAd is
        // called more than once.
        player.removePlayerListener(playerListener)
        player.mute(muted)
        player.setBackBufferDurationMillis(backBufferDurationMillis)
        player.playWhenReady = playWhenReady
        player.addPlayerListener(playerListener)
    }

    /**
     * 광고를 시작합니다.
     *
     * @param adsRequest 광고 요청 정보
     */
    @JvmOverloads
    fun startAd(adsRequest: VideoAdsRequest) {
        prepareAd(adsRequest)
    }

    /**
     * 광고를 주어진 진행 상태에서 시작합니다.
     *
     * @param adsRequest 광고 요청 정보
     * @param adProgress 초기 광고 진행 상태
     */
    @JvmOverloads
    fun startAdFrom(adsRequest: VideoAdsRequest, adProgress: VideoProgressUpdate) {
        prepareAd(adsRequest, adProgress)
    }

    /**
     * 백버퍼를 설정하여 광고를 시작합니다.
     *
     * @param adsRequest  광고 요청 정보
     * @param adProgress  초기 광고 진행 상태
     * @param backBufferDurationMillis 백버퍼 설정값
     */
    @JvmOverloads
    fun startAdWithBackBuffer(
        adsRequest: VideoAdsRequest,
        adProgress: VideoProgressUpdate,
        backBufferDurationMillis: Int,
    ) {
        prepareAd(adsRequest, adProgress, backBufferDurationMillis)
    }

    /**
     * 광고 시작 시 초기 버퍼 및 썸네일을 설정합니다.
     *
     * @param adsRequest 광고 요청 정보
     * @param adProgress 초기 광고 진행 상태
     * @param backBufferDurationMillis 백버퍼 설정값
     * @param bufferingOrThumbnailVisibleOption 광고 재생 이전 버퍼 및 썸네일 정보 설정
     */
    @JvmOverloads
    fun startAdWithOption(
        adsRequest: VideoAdsRequest,
        adProgress: VideoProgressUpdate,
        backBufferDurationMillis: Int,
        bufferingOrThumbnailVisibleOption: BufferingOrThumbnailVisibleOption,
    ) {
        prepareAd(adsRequest, adProgress, backBufferDurationMillis, bufferingOrThumbnailVisibleOption)
    }

    /**
     * 광고 시작 시 광고 재생 상태, 백버퍼, 초기 버퍼 및 썸네일, 배경색을 설정합니다.
     *
     * @param adsRequest 광고 요청 정보
     * @param adProgress 초기 광고 진행 상태
     * @param backBufferDurationMillis 백버퍼 설정값
     * @param bufferingOrThumbnailVisibleOption 광고 재생 이전 버퍼 및 썸네일 정보 설정
     * @param backgroundColor 배경 색상 설정 (null 가능)
     */
    @JvmOverloads
    fun startAdWithBackground(
        adsRequest: VideoAdsRequest,
        adProgress: VideoProgressUpdate,
        backBufferDurationMillis: Int,
        bufferingOrThumbnailVisibleOption: BufferingOrThumbnailVisibleOption,
        backgroundColor: Int?,
    ) {
        prepareAd(
            adsRequest,
            adProgress,
            backBufferDurationMillis,
            bufferingOrThumbnailVisibleOption,
            backgroundColor,
        )
    }

    /**
     * 광고 종료 상태를 반환합니다.
     *
     * @return 광고가 종료 상태이면 `true`
     */
    @Suppress("PropertyName")
    val isEnded: Boolean get() = playbackState == PlayerState.STATE_ENDED

    /**
     * 현재 광고의 음소거 상태를 반환합니다.
     *
     * @return 광고가 음소거 상태이면 `true`
     */
    fun refreshMuted(): Boolean {
        // The cached mute state is refreshed from the player, so later reloads use the player's
        // actual value.
        muted = player.isMuted
        return muted
    }

    /**
     * 현재 광고의 재생 상태를 반환합니다.
     *
     * @return 광고가 재생 중이면 `true`
     */
    fun isPlaying(): Boolean {
        return player.isPlaying
    }

    /**
     * 광고의 음소거 상태를 설정합니다.
     *
     * @param muted 음소거 여부
     */
    fun setMuted(muted: Boolean) {
        this.muted = muted
        player.mute(muted)
    }

    /**
     * 광고를 설정된 상태로 시작합니다.
     *
     * @param adsManager 광고를 제어할 AdsManager [AdsManager] 인스턴스
     */
    @JvmOverloads
    fun start(adsManager: AdsManager) {
        syncPlayback(adsManager)
    }

    /**
     * 재생 상태를 동기화합니다.
     *
     * @param adsManager 광고를 제어할 AdsManager [AdsManager] 인스턴스
     * @param playWhenReady 재생 준비 상태 여부 (null이면 설정된 값 사용)
     */
    fun syncPlayback(adsManager: AdsManager, playWhenReady: Boolean? = null) {
        // Media is reloaded only after loadAd has stored media info. The saved position, mute
        // state and bitrate cap are applied again so playback continues where suspend left it.
        val adMediaInfo = currentMediaInfo
        if (adMediaInfo != null) {
            player.mute(muted)
            player.seekTo(adProgress.currentTimeMillis)
            player.setVideoPath(adMediaInfo.mediaUrl)
            player.setMaxBitrateKbps(adMediaInfo.maxBitrateKbps)
        }

        // A null argument falls back to the stored playWhenReady.
        val finalPlayWhenReady = playWhenReady ?: this@OutStreamVideoAdPlayback.playWhenReady

        player.playWhenReady = finalPlayWhenReady
        // An ended ad only shows its thumbnail without a spinner, and the ads manager is neither
        // resumed nor paused.
        if (playbackState == PlayerState.STATE_ENDED) {
            setBufferingVisible(visible = true, hideProgress = true)
        } else if (finalPlayWhenReady) {
            adsManager.resume()
        } else {
            adsManager.pause()
        }
    }

    /**
     * 광고를 지정된 위치로 이동합니다.
     *
     * @param positionMillis 이동할 위치 (밀리초)
     * @return 이동 성공 여부
     */
    fun seek(positionMillis: Long): Boolean {
        // Seeking is possible only after loadAd. Before that it returns false and the player is
        // not touched.
        val adMediaInfo = currentMediaInfo ?: return false
        player.seekTo(positionMillis)
        return true
    }

    /**
     * 광고 공간의 마진을 설정합니다.
     *
     * @param left 좌측 마진
     * @param top 상단 마진
     * @param right 우측 마진
     * @param bottom 하단 마진
     */
    fun setVideoMargins(left: Int, top: Int, right: Int, bottom: Int) {
        runCatching {
            // This cast succeeds only when the texture view sits in a RelativeLayout. On failure
            // the error is logged and no margins change.
            val layoutParams = videoTextureView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.setMargins(left, top, right, bottom)
            videoTextureView.layoutParams = layoutParams
        }.onFailure {
            NasLogger.info(
                "OutStreamVideoAdPlayback",
                "setMarginsInternally is failed. error: ${it.message}",
            )
        }
    }

    /**
     * 광고 UI의 크기를 변경합니다.
     *
     * @param anchorType 기준 위치 (Gravity)
     * @param offsetX X축 오프셋
     * @param offsetY Y축 오프셋
     * @param sizeWidth 너비 크기
     * @param sizeHeight 높이 크기
     */
    fun setTransform(
        anchorType: Int = Gravity.TOP,
        offsetX: Float = 0f,
        offsetY: Float = 0f,
        sizeWidth: Float = 0f,
        sizeHeight: Float = 0f,
    ) {
        setTransformOptions(
            TransformOption(
                PointF(offsetX, offsetY),
                PointF(sizeWidth, sizeHeight),
                anchorType,
            ),
        )
    }

    /**
     * 광고 UI를 표시합니다.
     */
    fun showOverlay() {
        adOverlayView.alpha = 1f
    }

    /**
     * 광고를 중지하고 관련 리소스를 해제합니다.
     *
     * @param adsManager 광고를 제어할 AdsManager [AdsManager] 인스턴스
     */
    fun stop(adsManager: AdsManager) {
        // Unlike suspend, saved progress and autoplay are discarded, and only the mute state is
        // kept.
        playWhenReady = false
        muted = player.isMuted
        adProgress = VideoProgressUpdate.NOT_SET
        player.release()
        adsManager.pause()
    }

    /**
     * 광고 재생을 일시 정지하고 상태를 저장합니다.
     *
     * @param adsManager 광고를 제어할 AdsManager [AdsManager] 인스턴스
     */
    fun suspend(adsManager: AdsManager) {
        // Play state, mute state and position are read from the player before release, so a later
        // syncPlayback can restore them. currentMediaInfo is kept for the reload.
        playWhenReady = player.playWhenReady
        muted = player.isMuted
        adProgress = getAdProgress().copy(bufferedTimeMillis = -1)
        adsManager.pause()
        player.release()
    }

    /**
     * 저장된 프레임을 제거합니다.
     */
    fun clearFrame() {
        savedFrameView.clearFrame()
    }

    /**
     * 버퍼링 뷰의 상태를 설정합니다.
     *
     * @param visible 가시성 여부
     * @param hideProgress 진행 표시 숨김 여부
     */
    fun setBufferingVisible(visible: Boolean, hideProgress: Boolean) {
        // Under Hidden neither the thumbnail nor the spinner is ever shown, so the view stays
        // black until the first frame.
        val bufferingOrThumbnailVisibleOption =
            bufferingOption as? BufferingOrThumbnailVisibleOption.Visible ?: return
        val thumbnail = bufferingOrThumbnailVisibleOption.drawable
        val visibility = if (visible) View.VISIBLE else View.GONE

        // With a thumbnail, the spinner is never shown and the thumbnail takes its place. Without
        // one, the spinner shows unless hideProgress is set.
        if (thumbnail != null) {
            bufferingView.visibility = View.GONE
            thumbnailView.visibility = visibility

            if (!visible) {
                // The texture view is made visible again whenever the thumbnail is hidden.
                videoTextureView.visibility = View.VISIBLE
            } else {
                // AndroidVideoPlayer 가 아닌 경우 썸네일이 보이는 동안 videoTextureView 를 숨깁니다.
                if (player !is AndroidVideoPlayer) {
                    videoTextureView.visibility = View.INVISIBLE
                }
            }
        } else {
            bufferingView.visibility = if (hideProgress) View.GONE else visibility
            thumbnailView.visibility = View.GONE
        }
    }

    /**
     *  광고 표시 컨테이너를 생성합니다.
     *
     * @param companionAdSlot 동반 광고 슬롯 설정
     * @return 생성된 [VideoAdDisplayContainer] 인스턴스
     */
    @JvmOverloads
    fun getAdDisplayContainer(companionAdSlot: CompanionAdSlot? = null): VideoAdDisplayContainer {
        return VideoAdDisplayContainer(adOverlayView, adPlayback, companionAdSlot)
    }

    /**
     * 광고 진행 상태를 반환합니다.
     *
     * @return [VideoProgressUpdate] 인스턴스
     */
    fun getAdProgress(): VideoProgressUpdate {
        // Progress is read from the player only once media is loaded. Before that, the value saved
        // by prepareAd or suspend is returned.
        val adMediaInfo = currentMediaInfo
        if (adMediaInfo != null) {
            adProgress = VideoProgressUpdate(
                player.currentPosition,
                player.bufferedPosition,
                player.duration,
            )
        }
        return adProgress
    }

    /**
     * 오디오 포커스 관리자를 반환합니다.
     *
     * @return [AudioFocusManager] 인스턴스 또는 `null`
     */
    fun getAudioFocusManager(): AudioFocusManager? {
        return player.audioFocusManager
    }


    /**
     * 현재 설정된 재생 준비 상태를 반환합니다.
     *
     * @return 재생 준비 상태
     */
    fun getPlayWhenReady(): Boolean {
        // The cached value is refreshed from the player, so syncPlayback without an argument
        // reuses it.
        playWhenReady = player.playWhenReady
        return playWhenReady
    }

    /**
     * 비디오의 비율을 설정합니다.
     *
     * @param ratio 비디오의 비율
     */
    fun setAspectRatio(ratio: Float) {
        videoTextureView.setAspectRatio(ratio)
    }

    /**
     * 리사이징 방식을 설정합니다.
     *
     * @param resizeType 리사이징 방식
     */
    fun setResizeType(resizeType: Int) {
        videoTextureView.setResizeType(resizeType)
    }

    /**
     * 마지막 프레임 캡처 여부를 설정합니다.
     *
     * @param saveLastFrame 캡처 여부
     */
    fun setSaveLastFrame(saveLastFrame: Boolean) {
        this.saveLastFrame = saveLastFrame
        // Turning capture off also removes any frame already shown.
        if (!this.saveLastFrame) {
            clearFrame()
        }
    }

    /**
     * 화면에 마지막 프레임을 캡쳐합니다.
     */
    fun captureLastFrame() {
        // Frames are captured only when saveLastFrame is on, and this applies to both pause and
        // end.
        if (saveLastFrame) {
            savedFrameView.captureFrom(videoTextureView)
        }
    }

    /**
     * 광고 변형 옵션을 설정합니다.
     *
     * @param transformOption [TransformOption] 설정 객체
     */
    fun setTransformOptions(transformOption: TransformOption) {
        videoTextureView.setTransformOption(transformOption)
        // The thumbnail gets the same transform so it lines up with the video.
        thumbnailView.transform = transformOption
    }

    /**
     * 광고 UI를 숨김 처리합니다.
     */
    fun hideOverlay() {
        adOverlayView.alpha = 0f
    }

    /**
     * 상태를 초기 값으로 변경합니다.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun reset() {
        // This must run before the option becomes Hidden, because setBufferingVisible does nothing
        // under Hidden and would leave the thumbnail or spinner visible.
        setBufferingVisible(visible = false, hideProgress = false)
        bufferingOption = BufferingOrThumbnailVisibleOption.Hidden
        thumbnailView.setImageDrawable(null)
        hideOverlay()
        playWhenReady = false
        muted = false
        adProgress = VideoProgressUpdate.NOT_SET
        currentMediaInfo = null
        playbackState = PlayerState.STATE_NONE
        // After reset, player events reach no listener until prepareAd registers it again.
        player.removePlayerListener(playerListener)
    }

    /**
     * 광고 썸네일 및 버퍼링 표시 동작 옵션
     */
    sealed interface BufferingOrThumbnailVisibleOption {
        /**
         * 표시하지 않음
         * 광고가 재생되기 전에 보여지는 아무 동작 하지 않음 (광고의 첫 프레임 보여지기 전까지 검은색 화면 유지)
         */
        object Hidden : BufferingOrThumbnailVisibleOption

        /**
         * 광고 썸네일 및 버퍼링 표시
         * 특정 썸네일 이미지를 보여지게 함 (썸네일 Drawable과 ScaleType 수정 가능)
         */
        class Visible @JvmOverloads constructor(
            val drawable: Drawable?,
            val scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER,
        ) : BufferingOrThumbnailVisibleOption
    }

    /**
     * The texture view is measured first, and its size sets this view's size. With an AT_MOST
     * width of 1080 and a texture width of 1080, the width is 1080.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChild(videoTextureView, widthMeasureSpec, heightMeasureSpec)

        val videoWidth = videoTextureView.measuredWidth
        val videoHeight = videoTextureView.measuredHeight
        val selfWidth =
            View.resolveSize(videoWidth.coerceAtLeast(suggestedMinimumWidth), widthMeasureSpec)
        val selfHeight = View.resolveSize(videoHeight, heightMeasureSpec)

        // The overlay layers are measured to exactly this view's size so they cover the video
        // area.
        ViewMeasureUtils.measureExactly(savedFrameView, selfWidth, selfHeight)
        ViewMeasureUtils.measureExactly(thumbnailView, selfWidth, selfHeight)
        ViewMeasureUtils.measureExactly(dimmedView, selfWidth, selfHeight)
        ViewMeasureUtils.measureExactly(adOverlayView, selfWidth, selfHeight)

        // The spinner is measured against the parent specs, not forced to full size.
        measureChild(bufferingView, widthMeasureSpec, heightMeasureSpec)

        setMeasuredDimension(selfWidth, selfHeight)
    }
}
