/*
 * Schedules and runs the linear and non-linear video ads for one content playback. ready turns
 * every ad source of every ad break into an AdBreakSession, each with its own GfpVideoAdManager,
 * and start launches a timer on the main looper that calls processAdBreaks every 250 ms. Each pass
 * fetches sessions whose pre-fetch window has been reached, then either starts a due non-linear ad
 * or hands a loaded linear ad to the schedule manager. Once nothing is left to play, it reports
 * the schedule complete. Sessions report back through listeners that only move their status
 * forward, and shared flags (adBreakPlaying, paused, contentCompleted, resumePositionMillis)
 * decide what the next pass may do. destroy releases every session and detaches the views and the
 * player callback.
 */
package com.naver.gfpsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.naver.ads.NasLogger;
import com.naver.ads.util.CollectionUtils;
import com.naver.ads.util.PeriodicTimer;
import com.naver.gfpsdk.VideoScheduleResponse.AdBreak;
import com.naver.gfpsdk.VideoScheduleResponse.AdSource;
import com.naver.gfpsdk.internal.EventReporter;
import com.naver.gfpsdk.internal.ItemList;
import com.naver.gfpsdk.mediation.AdVideoPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Manages AdBreak processing.
 *
 * This class manages AdBreak pre-load, pre-load preparation, playback, etc.
 * - Checks for a new pre-load while no ad break is playing and it is not paused.
 * - Checks for ad starts when ad pre-loading and ad preparation have been completed.
 */
class VideoAdBreakManager {

    private static final String TAG = "VideoAdBreakManager";

    /**
     * The frequency of checking the AdBreak status in milliseconds.
     */
    private static final long POLL_INTERVAL_MILLIS = 250L;

    /**
     * Keeps non-linear ads from starting in the last 5000 ms of content with a known duration, the
     * span just before the post-roll; isNonLinearAdDue applies it.
     */
    private static final long CONTENT_END_GUARD_MILLIS = 5 * 1000L;

    /**
     * How long after its start offset a loaded mid-roll may still be started.
     */
    private static final long MID_ROLL_WINDOW_MILLIS = 10 * 1000L;

    /**
     * The {@link GfpVideoAdScheduleManager}.
     */
    private final GfpVideoAdScheduleManager scheduleManager;

    /**
     * The {@link AdVideoPlayer}
     */
    private final AdVideoPlayer videoPlayer;
    /**
     * Given to each ad manager when its session fetches, so a listener set later reaches only
     * sessions that fetch after that.
     */
    private GfpVideoAdQoeListener qoeListener;

    /**
     * The {@link FrameLayout} to render ad view.
     */
    private FrameLayout adContainer;

    /**
     * The {@link FrameLayout} to render remind text ad view.
     */
    private FrameLayout remindTextContainer;

    /**
     * Pushed to remind text views by applyViewState and startNonLinearAd; the setter clears
     * overlayUpToDate so the next pass reapplies it.
     */
    private RemindTextAdViewAttributes remindTextAttributes;

    /**
     * The {@link AdVideoPlayer} callback.
     */
    private final AdVideoPlayer.PlayerCallback playerCallback;

    /**
     * List of the AdBreak sessions that are made but not released.
     */
    private List<AdBreakSession> adBreakSessions;

    /**
     * Periodically check the AdBreak status.
     */
    private PeriodicTimer pollTimer;

    /**
     * Set by pause and cleared by resume. While true, processAdBreaks neither fetches nor starts
     * anything, but its completion check still runs.
     */
    private boolean paused;

    /**
     * Set only by InnerPlayerCallback when the player finishes while no ad is involved. It pins
     * getCurrentPositionMillis to the content end, lets post-rolls pass canPlayAt and limits the
     * completion check to post-rolls.
     */
    private boolean contentCompleted;

    /**
     * Manager of the session most recently handed over by markReadyToStart. Click, skip, pause,
     * resume and overlay calls go to it, and updateStatus clears it when that session finishes.
     */
    private GfpVideoAdManager currentVideoAdManager;

    /**
     * Null until setVideoAdOptions runs; sessions built by ready receive whatever reference it
     * holds at that moment.
     */
    private GfpVideoAdOptions videoAdOptions;

    /**
     * Remembered so applyViewState can bring every session's overlay, not only the current one, to
     * the same visibility.
     */
    private boolean overlayHidden;

    /**
     * Keeps updateStatus from making the ad container visible again after hideAdView.
     */
    private boolean adViewHidden;

    /**
     * False means the container, options, overlay visibility or remind text settings changed and
     * applyViewState must push them to all sessions on the next pass. True is the resting state
     * after construction and destroy.
     */
    private boolean overlayUpToDate;

    /**
     * True from markReadyToStart until a session finishes. It blocks new fetches and starts, and
     * keeps the completion check from firing in the middle of a break.
     */
    private boolean adBreakPlaying;

    /**
     * Content position captured when a linear ad requests to start, or -1 when none is held;
     * getCurrentPositionMillis reports it in place of the player's position.
     */
    private long resumePositionMillis;

    /**
     * The duration sec.
     */
    private long durationSec;

    /**
     * The {@link NonLinearAdInfo}.
     */
    private NonLinearAdInfo nonLinearAdInfo;

    /**
     * The {@link FrameLayout} to layout ad view(s).
     */
    private FrameLayout parentContainer;

    /**
     * Bound to the main looper. It runs the poll timer and the delayed fetches, and destroy drops
     * all of its pending work in one call.
     */
    private final Handler mainHandler;

    /**
     * True between a session's onAdStarted and its completion or error; InnerPlayerCallback reads
     * it to tell an ad's end from the content's end.
     */
    private AtomicBoolean adStarted;

    /**
     * The -1 resume position is the marker for "no content position held". The player callback is
     * registered here and removed only in destroy.
     */
    VideoAdBreakManager(
        @NonNull GfpVideoAdScheduleManager scheduleManager,
        @NonNull AdVideoPlayer videoPlayer
    ) {
        this.overlayUpToDate = true;
        this.resumePositionMillis = -1;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.paused = false;
        this.adBreakPlaying = false;
        this.contentCompleted = false;
        this.overlayHidden = false;
        this.adViewHidden = false;
        this.adStarted = new AtomicBoolean(false);
        this.videoPlayer = videoPlayer;
        this.playerCallback = new InnerPlayerCallback();
        this.videoPlayer.addPlayerCallback(playerCallback);
        this.scheduleManager = scheduleManager;
    }

    /**
     * Marks the overlay stale only on a real change to a non-null container, so the next pass
     * hands the new container to every session. A null container is stored but not pushed.
     */
    void setParentContainer(FrameLayout parentContainer) {
        if (this.parentContainer != parentContainer) {
            this.parentContainer = parentContainer;
            if (parentContainer != null) {
                this.overlayUpToDate = false;
            }
        }
    }

    void setQoeListener(GfpVideoAdQoeListener qoeListener) {
        this.qoeListener = qoeListener;
    }

    void setRemindTextContainer(@NonNull FrameLayout remindTextContainer) {
        this.remindTextContainer = remindTextContainer;
        this.overlayUpToDate = false;
    }

    void setRemindTextAttributes(@NonNull RemindTextAdViewAttributes remindTextAttributes) {
        this.remindTextAttributes = remindTextAttributes;
        this.overlayUpToDate = false;
    }

    /**
     * Already built sessions get the options at once. The stale flag also makes the next
     * applyViewState push them again along with container and overlay state.
     */
    void setVideoAdOptions(@NonNull GfpVideoAdOptions videoAdOptions) {
        this.videoAdOptions = videoAdOptions;
        if (CollectionUtils.isNotNullOrEmpty(adBreakSessions)) {
            for (AdBreakSession adBreakSession: adBreakSessions) {
                adBreakSession.adManager.setVideoAdOptions(videoAdOptions);
            }
        }
        this.overlayUpToDate = false;
    }

    void ready(
        @NonNull Context context,
        @NonNull VideoScheduleResponse response,
        @NonNull AdParam adParam,
        @NonNull FrameLayout parentContainer,
        @NonNull VideoAdScheduleParam videoAdScheduleParam,
        EventReporter.EventReportListener eventUrlLogListener
    ) {
        // parentContainer and durationSec must be stored before createAdBreakSessions runs,
        // because that method reads both fields for every session it builds.
        this.parentContainer = parentContainer;
        this.durationSec = videoAdScheduleParam.getDuration();
        this.adBreakSessions =
            createAdBreakSessions(
                context,
                response,
                adParam,
                videoAdScheduleParam.getAdNoticeDurationSec(),
                eventUrlLogListener
            );
    }

    /**
     * Returns the flags to their constructor values and detaches sessions, listener, timer,
     * handler work, player callback and views.
     */
    void destroy() {
        NasLogger.info(TAG, "destroy");
        overlayUpToDate = true;
        paused = false;
        adBreakPlaying = false;
        contentCompleted = false;
        overlayHidden = false;
        adViewHidden = false;
        nonLinearAdInfo = null;
        if (adBreakSessions != null) {
            for (AdBreakSession adBreakSession : adBreakSessions) {
                // Each release is guarded on its own so a session that throws does not stop the
                // rest from being released.
                try {
                    adBreakSession.release();
                } catch (Exception ignore) {
                }
            }
            adBreakSessions.clear();
        }
        currentVideoAdManager = null;
        qoeListener = null;
        remindTextAttributes = null;
        if (pollTimer != null) {
            pollTimer.stop();
        }
        // Passing null removes every pending callback and message on the main handler, including
        // fetches still waiting out their source delay.
        mainHandler.removeCallbacksAndMessages(null);
        if (videoPlayer != null) {
            videoPlayer.removePlayerCallback(playerCallback);
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        if (parentContainer != null) {
            parentContainer.removeView(adContainer);
        }
        if (remindTextContainer != null) {
            remindTextContainer.removeAllViews();
            remindTextContainer = null;
        }
    }

    /**
     * Returns the content position: the content's end once it has completed,
     * the position held while an ad break pauses the content, or else the player's position.
     */
    @VisibleForTesting
    long getCurrentPositionMillis() {
        // For example, durationSec 90 gives 90000 once the content has completed.
        if (contentCompleted) {
            return durationSec * 1000L;
        }
        // A held position of 0 fails this test, so the player position is returned instead; only
        // positive held positions take precedence.
        if (resumePositionMillis > 0) {
            return resumePositionMillis;
        }
        return videoPlayer.getCurrentPosition();
    }

    @VisibleForTesting
    void ensureAdContainer(@NonNull Context context) {
        if (adContainer == null) {
            adContainer = new FrameLayout(context);
        }
    }

    /**
     * Processes for each AdBreak session with their status.
     */
    @VisibleForTesting
    void processAdBreaks() {
        // Fetches, starts and view updates happen only while no ad break is playing and the
        // manager isn't paused.
        if (!adBreakPlaying && !paused) {
            applyViewState();
            ItemList<AdBreakSession, ?> adBreakSessionItems = new ItemList<>(adBreakSessions);
            for (AdBreakSession adBreakSession : adBreakSessionItems.getItems()) {
                if (
                    adBreakSession.isWithinPreFetchWindow(getCurrentPositionMillis()) &&
                        adBreakSession.isIdle()
                ) {
                    // Moving to FETCHING before the immediate or delayed fetch means the session
                    // is no longer idle, so later passes during the source delay do not schedule a
                    // second fetch.
                    adBreakSession.updateStatus(AdBreakStatus.FETCHING);
                    if (adBreakSession.adSource.getDelayMills() > 0) {
                        mainHandler.postDelayed(
                            () -> adBreakSession.fetchAd(),
                            adBreakSession.adSource.getDelayMills()
                        );
                    } else {
                        adBreakSession.fetchAd();
                    }
                }
                // Checked again for each session because markReadyToStart sets adBreakPlaying. As
                // a result, at most one linear session per pass is handed over, and later ones
                // wait until that break finishes.
                if (!adBreakPlaying && !paused) {
                    // The identity test ties the shared non-linear ad to the session whose manager
                    // produced it. When both sides are null, isNonLinearAdDue returns false. A
                    // session whose non-linear ad is due is not marked ready in the same pass.
                    if (
                        nonLinearAdInfo == adBreakSession.adManager.getNonLinearAdInfo() &&
                            isNonLinearAdDue(getCurrentPositionMillis())
                    ) {
                        adBreakSession.startNonLinearAd();
                    } else if (adBreakSession.canPlayAt(getCurrentPositionMillis())) {
                        adBreakSession.markReadyToStart();
                    }
                }
            }
        }
        // The schedule ends when no break is playing and no unfinished session remains among those
        // still relevant: every session before content completion, only post-rolls after it. For
        // example, after completion an idle mid-roll is ignored and a COMPLETED post-roll counts
        // as finished, so the timer stops and adScheduleCompleted is reported.
        if (
            !adBreakPlaying &&
                CollectionUtils.isNullOrEmpty(
                    new ItemList<>(adBreakSessions)
                        .filter(
                            adBreakSession ->
                                !contentCompleted || LinearAdType.POST_ROLL.equals(adBreakSession.linearAdType)
                        )
                        .filter(adBreakSession -> !adBreakSession.isFinished())
                        .getItems()
                )
        ) {
            NasLogger.verbose(TAG, "No more AdBreak to process.");
            if (pollTimer != null) {
                pollTimer.stop();
            }
            scheduleManager.adScheduleCompleted();
        }
    }

    /**
     * Takes effect on the current ad immediately and on every other session through applyViewState
     * on the next pass.
     */
    void showOverlay() {
        overlayHidden = false;
        overlayUpToDate = false;
        if (currentVideoAdManager != null) {
            currentVideoAdManager.showOverlayUi();
        }
    }

    void hideOverlay() {
        overlayHidden = true;
        overlayUpToDate = false;
        if (currentVideoAdManager != null) {
            currentVideoAdManager.hideOverlayUi();
        }
    }

    /**
     * adContainer exists only after startNonLinearAd has created it; before that, only the flag is
     * recorded and applied later by updateStatus.
     */
    void showAdView() {
        adViewHidden = false;
        if (adContainer != null) {
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    void hideAdView() {
        adViewHidden = true;
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
    }

    void start() {
        // Created once, with no initial delay so the first pass runs right away. An exception
        // thrown by a pass is logged and not propagated out of the timer task.
        if (pollTimer == null) {
            pollTimer =
                new PeriodicTimer(
                    mainHandler,
                    0L,
                    POLL_INTERVAL_MILLIS,
                    () -> {
                        try {
                            processAdBreaks();
                        } catch (Exception e) {
                            NasLogger.error(TAG, e.getMessage());
                        }
                    }
                );
            pollTimer.start();
        }
        // Without a prior ready there are no sessions; the timer keeps ticking all the same.
        if (adBreakSessions == null) {
            NasLogger.warn(TAG, "No AdBreak sessions.");
            return;
        }
        List<AdBreakSession> adBreakSessionItems =
            new ItemList<>(adBreakSessions)
                .filter(adBreakSession -> LinearAdType.PRE_ROLL.equals(adBreakSession.linearAdType))
                .getItems();
        // With no pre-roll to wait for, content is asked to resume at once and any held position
        // is dropped.
        if (CollectionUtils.isNullOrEmpty(adBreakSessionItems)) {
            NasLogger.verbose(TAG, "No PreRoll AdBreak.");
            scheduleManager.contentResumeRequest();
            resumePositionMillis = -1;
        }
    }

    void clickVideoAd() {
        NasLogger.info(TAG, "clickVideoAd");
        if (currentVideoAdManager != null) {
            currentVideoAdManager.clickVideoAd();
        }
    }

    void skip() {
        NasLogger.info(TAG, "skip");
        if (currentVideoAdManager != null) {
            currentVideoAdManager.skip();
        }
    }

    void pause() {
        NasLogger.info(TAG, "pause");
        // The flag is set even when no ad is current, so polling holds new fetches and starts
        // until resume.
        paused = true;
        if (currentVideoAdManager != null) {
            currentVideoAdManager.pause();
        } else {
            NasLogger.verbose(TAG, "pause - currentVideoAdManager is null");
        }
    }

    void resume() {
        NasLogger.info(TAG, "resume");
        paused = false;
        if (currentVideoAdManager != null) {
            currentVideoAdManager.resume();
        }
    }

    void applyViewState() {
        // Runs only while stale and while sessions exist. With none, the flag stays false and the
        // work is retried on later calls.
        if (!overlayUpToDate && !CollectionUtils.isNullOrEmpty(adBreakSessions)) {
            for (AdBreakSession adBreakSession : adBreakSessions) {
                adBreakSession.adManager.setAdContainer(parentContainer);
                adBreakSession.adManager.setVideoAdOptions(videoAdOptions);
                if (overlayHidden) {
                    adBreakSession.adManager.hideOverlayUi();
                } else {
                    adBreakSession.adManager.showOverlayUi();
                }
            }
            // Only the currently stored non-linear view gets the remind text settings here;
            // startNonLinearAd also applies them when a view is first attached.
            if (
                nonLinearAdInfo != null &&
                    nonLinearAdInfo.getView() instanceof BaseRemindTextAdView
            ) {
                BaseRemindTextAdView remindTextAdView = (BaseRemindTextAdView) nonLinearAdInfo.getView();
                remindTextAdView.setOuterRemindTextAdViewContainer(remindTextContainer);
                remindTextAdView.setRemindTextAdViewAttributes(remindTextAttributes);
            }
            overlayUpToDate = true;
        }
    }

    @VisibleForTesting
    List<AdBreakSession> createAdBreakSessions(
        @NonNull Context context,
        @NonNull VideoScheduleResponse response,
        @NonNull AdParam adParam,
        long noticeDurationSec,
        EventReporter.EventReportListener eventUrlLogListener
    ) {
        // One session per ad source of each break, so a break with three sources yields three
        // sessions sharing the break id, and a break with no sources yields none. durationSec,
        // parentContainer and videoAdOptions are read from the fields as they are at this call.
        List<AdBreakSession> adBreakSessions = new ArrayList<>();
        for (VideoScheduleResponse.AdBreak adBreak : response.getAdBreaks()) {
            List<VideoScheduleResponse.AdSource> adSources = adBreak.getAdSources();
            if (CollectionUtils.isNotNullOrEmpty(adSources)) {
                for (VideoScheduleResponse.AdSource adSource : adSources) {
                    adBreakSessions.add(
                        new AdBreakSessionBuilder(adBreak)
                            .setAdSource(adSource)
                            .setContext(context)
                            .setDurationSec(durationSec)
                            .setNoticeDurationSec(noticeDurationSec)
                            .setResponse(response)
                            .setAdParam(adParam)
                            .setVideoPlayer(videoPlayer)
                            .setContainerView(parentContainer)
                            .setOptions(videoAdOptions)
                            .setEventUrlLogListener(eventUrlLogListener)
                            .build()
                    );
                }
            }
        }
        return adBreakSessions;
    }

    @VisibleForTesting
    boolean isNonLinearAdDue(long currentPositionMillis) {
        // Due once the stored offset is reached, the position is still before the end guard and
        // the ad has not started. Example: durationSec 60 with offset 20000 is due from 20000
        // until just below 55000. A durationSec of 0 or less turns the guard off.
        boolean isDueJustTime =
            nonLinearAdInfo != null && currentPositionMillis >= nonLinearAdInfo.getOffsetMillis();
        boolean isBeforePostRollStart =
            durationSec <= 0 || currentPositionMillis < (durationSec * 1000L) - CONTENT_END_GUARD_MILLIS;
        boolean isDue = isDueJustTime && isBeforePostRollStart;
        // isDue is false whenever nonLinearAdInfo is null, so the short-circuit keeps isStarted
        // from being called on null.
        return isDue && !nonLinearAdInfo.isStarted();
    }

    static String getTag() {
        return TAG;
    }

    /**
     * One ad source of one ad break, with its own ad manager and a status that only moves forward
     * through updateStatus. Several members compare it with the sibling sessions sharing the same
     * break id.
     */
    class AdBreakSession implements Comparable<AdBreakSession> {

        /**
         * The Id of the AdBreak.
         */
        private String id;

        /**
         * The {@link LinearAdType}.
         */
        private LinearAdType linearAdType;

        /**
         * The duration of the video content.
         */
        private long videoDurationSec;

        /**
         * The offset the ad break starts.
         */
        private long startOffsetMillis;

        /**
         * The duration to pre-fetch ad.
         */
        private long preFetchMillis;

        /**
         * The {@link VideoScheduleResponse.AdSource}.
         */
        final VideoScheduleResponse.AdSource adSource;

        /**
         * The GfpVideoAdManager.
         */
        final GfpVideoAdManager adManager;

        long noticeDurationMillis;

        private int sortOrder;

        AdBreakStatus status = AdBreakStatus.IDLE;

        private AdBreakSession(AdBreakSessionBuilder builder) {
            this.id = builder.getAdBreak().getId();
            this.linearAdType = builder.getAdBreak().getLinearAdType();
            this.videoDurationSec = builder.getDurationSec();
            this.startOffsetMillis =
                builder.getAdBreak().getTimeOffsetMillis(this.videoDurationSec);
            this.preFetchMillis = builder.getAdBreak().getPreFetchMillis();
            this.adSource = builder.getAdSource();
            // Converts the break's notice duration to milliseconds; getDisplayDelayMillis uses it
            // as the mid-roll lead.
            this.noticeDurationMillis = builder.getNoticeDurationSec() * 1000;

            // Extends the caller's ad params with the break's ad unit id, the response's schedule
            // and request ids, and vcl, vsd and vrr values taken from the content duration, the
            // break and the source.
            final AdParam adParam = builder
                .getAdParam()
                .buildUpon()
                .setAdUnitId(builder.getAdBreak().getAdUnitId())
                .setVsi(builder.getResponse().getVideoAdScheduleId())
                .setVri(builder.getResponse().getRequestId())
                .setVcl(this.videoDurationSec)
                .setVsd(builder.getAdBreak().getStartDelay())
                .setVrr(this.adSource.getWithRemindAd())
                .build();
            GfpVideoAdManager adManager = new GfpVideoAdManager(
                builder.getContext(),
                adParam,
                builder.getVideoPlayer(),
                builder.getContainerView(),
                linearAdType,
                startOffsetMillis
            );
            // A live source sets live on the options object passed in, which is the same reference
            // every session in this build receives.
            if (this.adSource.isLiveContent()) {
                builder.getOptions().setLive(true);
            }
            adManager.setVideoAdOptions(builder.getOptions());
            if (builder.getEventUrlLogListener() != null) {
                adManager.setEventUrlLogListener(builder.getEventUrlLogListener());
            }
            this.adManager = adManager;
            computeSortOrder();
        }

        /**
         * Orders sessions by ad type first, then by the digits of the ad source id.
         */
        private void computeSortOrder() {
            int orderValue = 0;
            try {
                String adSourceIdWithoutAlphaBet = adSource.getId().replaceAll("[^\\d.]", "");
                orderValue = Integer.parseInt(adSourceIdWithoutAlphaBet);
            } catch (Exception ignore) {
            }

            switch (linearAdType) {
                case PRE_ROLL:
                    orderValue = orderValue + 100;
                    break;
                case MID_ROLL:
                    orderValue = orderValue + 200;
                    break;
                case POST_ROLL:
                    orderValue = orderValue + 300;
                    break;
            }
            sortOrder = orderValue;
        }

        @Override
        public int compareTo(AdBreakSession o) {
            // Ascending by sortOrder, so pre-rolls come before mid-rolls, then post-rolls.
            return this.sortOrder - o.sortOrder;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) return true;
            if (!(obj instanceof AdBreakSession)) {
                return false;
            }
            final AdBreakSession that = (AdBreakSession) obj;
            // Equality and hash use only the ad source id, so sessions from different breaks with
            // the same source id compare equal.
            return this.adSource.getId().equals(that.adSource.getId());
        }

        @Override
        public int hashCode() {
            return this.adSource.getId().hashCode();
        }

        @VisibleForTesting
        void release() {
            // Also clears the shared nonLinearAdInfo of the enclosing manager, whichever session
            // set it.
            adManager.destroy();
            nonLinearAdInfo = null;
        }

        boolean isIdle() {
            return AdBreakStatus.IDLE.equals(status);
        }

        boolean isFinished() {
            // ERROR and COMPLETED are the two terminal statuses; reaching either releases the
            // playing flag in updateStatus.
            return AdBreakStatus.COMPLETED.equals(status) || AdBreakStatus.ERROR.equals(status);
        }

        boolean isActive() {
            // Returns true when no session of this break, this one included, is still below ERROR.
            // In other words, every source of the break has ended in ERROR or COMPLETED.
            List<AdBreakSession> actives =
                new ItemList<>(adBreakSessions)
                    .filter(adBreakSession -> this.id.equals(adBreakSession.id))
                    .filter(
                        adBreakSession ->
                            AdBreakStatus.extractValue(adBreakSession.status) <
                                AdBreakStatus.extractValue(AdBreakStatus.ERROR)
                    )
                    .getItems();
            return CollectionUtils.isNullOrEmpty(actives);
        }

        boolean isWithinPreFetchWindow(final long positionMillis) {
            // Both ends are inclusive. Example: offset 30000 with pre-fetch 5000 opens the window
            // from 25000 to 30000; after that, an idle session is no longer fetched.
            return (
                positionMillis >= this.startOffsetMillis - this.preFetchMillis &&
                    positionMillis <= this.startOffsetMillis
            );
        }

        boolean canPlayAt(final long positionMillis) {
            // Only a LOADED session can start. A mid-roll may begin early by its display delay and
            // late by up to 10000 ms; a post-roll needs completed content; any other type plays at
            // once.
            if (status != AdBreakStatus.LOADED) {
                return false;
            }
            if (linearAdType == LinearAdType.MID_ROLL) {
                // Example: offset 30000 with a 3000 ms notice lead accepts positions 27000 through
                // 40000.
                return (
                    positionMillis >= this.startOffsetMillis - this.getDisplayDelayMillis() &&
                        positionMillis <= this.startOffsetMillis + MID_ROLL_WINDOW_MILLIS
                );
            } else if (linearAdType == LinearAdType.POST_ROLL) {
                return contentCompleted;
            }
            return true;
        }

        long getDisplayDelayMillis() {
            // Only the first mid-roll source of a break gets the notice lead. Once this session or
            // any sibling has reached READY_TO_START or a later status, the lead is 0.
            if (
                linearAdType == LinearAdType.MID_ROLL &&
                    status != AdBreakStatus.READY_TO_START &&
                    !hasReadyToStart()
            ) {
                return noticeDurationMillis;
            }
            return 0;
        }

        boolean hasReadyToStart() {
            List<String> readyIds = getIdsFrom(AdBreakStatus.READY_TO_START);
            return CollectionUtils.isNotNullOrEmpty(readyIds);
        }

        int countRequestedToStart() {
            // Counts this break's sessions at REQUESTED_TO_START or any higher status, finished
            // ones included.
            List<String> requestedIds = getIdsFrom(AdBreakStatus.REQUESTED_TO_START);
            return requestedIds.size();
        }

        @VisibleForTesting
        List<String> getIdsFrom(AdBreakStatus status) {
            // Compares by status value, so "from" covers the given status and every later one.
            // Returns the ad source ids of matching sessions in this break.
            return new ItemList<AdBreakSession, String>(adBreakSessions)
                    .filter(adBreakSession -> this.id.equals(adBreakSession.id))
                    .filter(
                        adBreakSession ->
                            AdBreakStatus.extractValue(adBreakSession.status) >=
                                AdBreakStatus.extractValue(status)
                    )
                    .map(adBreakSession -> adBreakSession.adSource.getId());
        }

        /**
         * It requests to fetch ad.
         */
        @VisibleForTesting
        void fetchAd() {
            // A no-op when processAdBreaks already set FETCHING. Listeners are attached before
            // loadAd so the first callbacks reach this session.
            updateStatus(AdBreakStatus.FETCHING);
            adManager.setAdListener(createAdListener());
            adManager.setQoeListener(qoeListener);
            adManager.setOnStartListener(
                position -> {
                    // A false flag ends the session as COMPLETED without it playing.
                    if (!position) {
                        updateStatus(AdBreakStatus.COMPLETED);
                        return;
                    }
                    updateStatus(AdBreakStatus.REQUESTED_TO_START);
                    // Only while no position is held does a start request capture the content
                    // position and ask for content pause. updateStatus releases the held position
                    // once a non-post-roll break has fully finished.
                    if (resumePositionMillis < 0 && countRequestedToStart() > 0) {
                        resumePositionMillis = getCurrentPositionMillis();
                        scheduleManager.contentPauseRequest();
                    }
                }
            );
            adManager.setGfpVideoProperties(scheduleManager.getGfpVideoProperties());
            adManager.loadAd();
        }

        @VisibleForTesting
        void markReadyToStart() {
            // Set before adStartReady, so the rest of the current pass and later passes start
            // nothing else.
            VideoAdBreakManager.this.adBreakPlaying = true;
            VideoAdBreakManager.this.currentVideoAdManager = adManager;
            try {
                // Computed before the status becomes READY_TO_START, so the first mid-roll source
                // of a break receives the full notice lead.
                adManager.setNoticeDurationMillis(getDisplayDelayMillis());
                scheduleManager.adStartReady(adManager);
                updateStatus(AdBreakStatus.READY_TO_START);
            } catch (Exception e) {
                // The failure is reported through the session's manager, and the ERROR status
                // makes updateStatus clear adBreakPlaying and currentVideoAdManager so polling
                // continues.
                adManager.adError(
                    GfpError.invoke(
                        GfpErrorType.VIDEO_PLAYBACK_ERROR,
                        "GFP_INTERNAL_ERROR",
                        e.getMessage()
                    )
                );
                updateStatus(AdBreakStatus.ERROR);
            }
        }

        @VisibleForTesting
        void startNonLinearAd() {
            GfpNonLinearAdView nonLinearAdView = nonLinearAdInfo.getView();
            // With no view, the ad is not marked started, so later passes keep retrying it while
            // it stays due.
            if (nonLinearAdView != null) {
                ensureAdContainer(adManager.getContext());
                // Removing first keeps the container from being added twice; Android throws when a
                // view that already has a parent is added again.
                parentContainer.removeView(adContainer);
                parentContainer.addView(
                    adContainer,
                    new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER_VERTICAL
                    )
                );
                nonLinearAdView.setAdContainer(adContainer);
                if (nonLinearAdView instanceof BaseRemindTextAdView) {
                    BaseRemindTextAdView remindTextAdView = (BaseRemindTextAdView) nonLinearAdView;
                    remindTextAdView.setOuterRemindTextAdViewContainer(remindTextContainer);
                    remindTextAdView.setRemindTextAdViewAttributes(remindTextAttributes);
                }
                // From here, isNonLinearAdDue returns false for this ad and onAdLoaded will not
                // replace it.
                nonLinearAdInfo.setStarted(true);
                scheduleManager.adNonLinearStartReady(adManager);
            }
        }

        /**
         * Updates status.
         */
        @VisibleForTesting
        void updateStatus(AdBreakStatus newStatus) {
            // Because cumulate never ranks lower, a repeated or earlier status leaves status
            // unchanged and returns here without side effects.
            AdBreakStatus cumulateStatus = status.cumulate(newStatus);
            if (cumulateStatus == status) {
                return;
            }
            status = cumulateStatus;
            // A finished session frees the manager to start the next break on a later pass.
            if (isFinished()) {
                currentVideoAdManager = null;
                adBreakPlaying = false;
            }
            // Example: a break with sources A and B. A errors while B is LOADED, so nothing
            // happens; when B completes, the whole break is done and the following steps run.
            if (isActive()) {
                if (adContainer != null) {
                    if (!adViewHidden && adContainer.getVisibility() == View.GONE) {
                        adContainer.setVisibility(View.VISIBLE);
                    }
                }
                // A post-roll runs after the content has completed, so content is not asked to
                // resume and the held position is kept.
                if (!LinearAdType.POST_ROLL.equals(linearAdType)) {
                    scheduleManager.contentResumeRequest();
                    resumePositionMillis = -1;
                }
            }
        }

        VideoAdListener createAdListener() {
            return new VideoAdListener() {
                @Override
                public void onAdLoaded(@NonNull GfpVideoAd ad) {
                    // The schedule manager is told before the status moves to LOADED.
                    scheduleManager.adLoaded(ad);
                    updateStatus(AdBreakStatus.LOADED);
                    // ICON_OVERLAY infos are not taken as the shared non-linear ad.
                    if (
                        ad.getNonLinearAdInfo() != null &&
                            ad.getNonLinearAdInfo().getApiFrameworkType() !=
                                VastApiFrameworkType.ICON_OVERLAY
                    ) {
                        // A non-linear ad that has already started is never replaced by a newer
                        // one.
                        if (nonLinearAdInfo != null && nonLinearAdInfo.isStarted()) {
                            NasLogger.warn(
                                getTag(),
                                "NonLinearAd was started already. Skip this loaded info."
                            );
                            return;
                        }
                        if (nonLinearAdInfo != null) {
                            // The replaced, not yet started info loses its view before the new
                            // info takes its place.
                            nonLinearAdInfo.setView(null);
                        }
                        nonLinearAdInfo = ad.getNonLinearAdInfo();
                    }
                }

                @Override
                public void onAdStarted(@NonNull GfpVideoAd ad) {
                    // Marks an ad as playing so a player completion during the ad is not read as
                    // the content's end.
                    adStarted.set(true);
                    scheduleManager.adStarted(ad);
                    updateStatus(AdBreakStatus.STARTED);
                }

                @Override
                public void onAdClicked(@NonNull GfpVideoAd ad) {
                    scheduleManager.adClicked(ad);
                }

                @Override
                public void onAdCompleted(@NonNull GfpVideoAd ad) {
                    adStarted.set(false);
                    scheduleManager.adCompleted(ad);
                    updateStatus(AdBreakStatus.COMPLETED);
                }

                @Override
                public void onError(@NonNull GfpVideoAd ad, @NonNull GfpError gfpError) {
                    adStarted.set(false);
                    scheduleManager.adError(ad, gfpError);
                    updateStatus(AdBreakStatus.ERROR);
                }
            };
        }
    }

    /**
     * Each status is one bit in lifecycle order, and the bit value doubles as its rank in
     * comparisons and in cumulate.
     */
    @VisibleForTesting
    enum AdBreakStatus {
        IDLE(1),
        FETCHING(1 << 1),
        LOADED(1 << 2),
        READY_TO_START(1 << 3),
        REQUESTED_TO_START(1 << 4),
        STARTED(1 << 5),
        ERROR(1 << 6),
        COMPLETED(1 << 7);

        private final int value;

        AdBreakStatus(int value) {
            this.value = value;
        }

        static int extractValue(AdBreakStatus type) {
            return type.getValue();
        }

        int getValue() {
            return this.value;
        }

        AdBreakStatus cumulate(AdBreakStatus type) {
            return cumulate(type.getValue());
        }

        /**
         * ORs the two bits and returns the highest status whose bit is set, so the result never
         * ranks below either input. Example: LOADED (4) with FETCHING (2) gives 6, which is
         * LOADED; STARTED (32) with ERROR (64) gives 96, which is ERROR; ERROR with COMPLETED
         * gives 192, which is COMPLETED.
         */
        AdBreakStatus cumulate(int toValue) {
            int sumValue = this.value | toValue;
            AdBreakStatus convertValue;
            if (sumValue >= AdBreakStatus.COMPLETED.getValue()) {
                convertValue = AdBreakStatus.COMPLETED;
            } else if (sumValue >= AdBreakStatus.ERROR.getValue()) {
                convertValue = AdBreakStatus.ERROR;
            } else if (sumValue >= AdBreakStatus.STARTED.getValue()) {
                convertValue = AdBreakStatus.STARTED;
            } else if (sumValue >= AdBreakStatus.REQUESTED_TO_START.getValue()) {
                convertValue = AdBreakStatus.REQUESTED_TO_START;
            } else if (sumValue >= AdBreakStatus.READY_TO_START.getValue()) {
                convertValue = AdBreakStatus.READY_TO_START;
            } else if (sumValue >= AdBreakStatus.LOADED.getValue()) {
                convertValue = AdBreakStatus.LOADED;
            } else if (sumValue >= AdBreakStatus.FETCHING.getValue()) {
                convertValue = AdBreakStatus.FETCHING;
            } else {
                convertValue = AdBreakStatus.IDLE;
            }
            return convertValue;
        }

        /**
         * Returns a new array in declaration order on each call.
         */
        static AdBreakStatus[] getAll() {
            return new AdBreakStatus[] {
                IDLE,
                FETCHING,
                LOADED,
                READY_TO_START,
                REQUESTED_TO_START,
                STARTED,
                ERROR,
                COMPLETED
            };
        }
    }

    /**
     * Builder for a AdBreakSession object.
     */
    private class AdBreakSessionBuilder {

        /**
         * Collects the inputs the AdBreakSession constructor reads once; the break is fixed here
         * and the rest come from fluent setters that return the builder.
         */
        final AdBreak adBreak;
        AdSource adSource;
        long durationSec;
        Context context;
        long noticeDurationSec;
        VideoScheduleResponse response;
        AdParam adParam;
        AdVideoPlayer videoPlayer;
        FrameLayout containerView;
        GfpVideoAdOptions options;

        private EventReporter.EventReportListener eventUrlLogListener;

        AdBreakSessionBuilder(AdBreak adBreak) {
            this.adBreak = adBreak;
        }

        public AdBreakSessionBuilder setAdSource(AdSource adSource) {
            this.adSource = adSource;
            return this;
        }

        public AdBreakSessionBuilder setDurationSec(long durationSec) {
            this.durationSec = durationSec;
            return this;
        }

        public AdBreakSessionBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public AdBreakSessionBuilder setNoticeDurationSec(long noticeDurationSec) {
            this.noticeDurationSec = noticeDurationSec;
            return this;
        }

        public AdBreakSessionBuilder setResponse(VideoScheduleResponse response) {
            this.response = response;
            return this;
        }

        public AdBreakSessionBuilder setAdParam(AdParam adParam) {
            this.adParam = adParam;
            return this;
        }

        public AdBreakSessionBuilder setVideoPlayer(AdVideoPlayer videoPlayer) {
            this.videoPlayer = videoPlayer;
            return this;
        }

        public AdBreakSessionBuilder setContainerView(FrameLayout containerView) {
            this.containerView = containerView;
            return this;
        }

        public AdBreakSessionBuilder setOptions(GfpVideoAdOptions options) {
            this.options = options;
            return this;
        }

        public AdBreakSessionBuilder setEventUrlLogListener(EventReporter.EventReportListener eventUrlLogListener) {
            this.eventUrlLogListener = eventUrlLogListener;
            return this;
        }

        /**
         * Builds a {@link AdBreakSession}.
         *
         * @return a {@link AdBreakSession}.
         */
        public AdBreakSession build() {
            // Unset fields reach the session as null or 0.
            return new AdBreakSession(this);
        }

        public AdBreak getAdBreak() {
            return adBreak;
        }

        public long getDurationSec() {
            return durationSec;
        }

        public AdSource getAdSource() {
            return adSource;
        }

        public long getNoticeDurationSec() {
            return noticeDurationSec;
        }

        public VideoScheduleResponse getResponse() {
            return response;
        }

        public AdParam getAdParam() {
            return adParam;
        }

        public Context getContext() {
            return context;
        }

        public AdVideoPlayer getVideoPlayer() {
            return videoPlayer;
        }

        public FrameLayout getContainerView() {
            return containerView;
        }

        public GfpVideoAdOptions getOptions() {
            return options;
        }

        public EventReporter.EventReportListener getEventUrlLogListener() {
            return eventUrlLogListener;
        }
    }

    /**
     * Shares the content player with the ads, so it must decide which of the two has finished.
     */
    private class InnerPlayerCallback implements AdVideoPlayer.PlayerCallback {

        @Override
        public void onCompleted() {
            // A completion while a break is playing or an ad has started belongs to the ad. Only
            // otherwise does it mark the content complete, which enables post-rolls on the next
            // pass.
            if (!adBreakPlaying && !adStarted.get()) {
                contentCompleted = true;
            }
        }
    }
}
