/*
 * Immutable request settings for a video ad schedule, made with Builder: the constructor copies
 * the builder's fields once, so later builder changes do not touch a built param. Roll policies
 * are optional; when set, getAdSchedulePolicy turns the enabled rolls into a comma list in pre,
 * mid, post order. SchedulePolicy pairs whether a roll plays with whether a later setting may
 * change it, and AdSchedulePolicy holds one per roll.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * What a video ad schedule is requested for: the schedule id, the content duration and start
 * offset (seconds), the channel type, the notice duration and which rolls may play.
 */
public final class VideoAdScheduleParam {

    /**
     * May be null, since the builder accepts a null id.
     */
    @Nullable
    private final String adScheduleId;
    /**
     * 0 unless set on the builder; the same holds for the start offset.
     */
    private final long duration;
    private final long contentStartOffset;
    @Nullable
    private final String channelType;
    /**
     * 0 unless set on the builder.
     */
    private final long adNoticeDurationSec;
    /**
     * Holds the roll policies; null unless setAdSchedulePolicy was called on the builder.
     */
    @Nullable
    private final AdSchedulePolicy param;

    private VideoAdScheduleParam(@NonNull Builder builder) {
        this.adScheduleId = builder.adScheduleId;
        this.duration = builder.duration;
        this.contentStartOffset = builder.contentStartOffset;
        this.channelType = builder.channelType;
        this.adNoticeDurationSec = builder.adNoticeDurationSec;
        this.param = builder.policy;
    }

    @Nullable
    public String getAdScheduleId() {
        return adScheduleId;
    }

    public long getDuration() {
        return duration;
    }

    public long getContentStartOffset() {
        return contentStartOffset;
    }

    @Nullable
    public String getChannelType() {
        return channelType;
    }

    public long getAdNoticeDurationSec() {
        return adNoticeDurationSec;
    }

    /**
     * The roll policies, or null when none were set.
     */
    @Nullable
    public AdSchedulePolicy getParam() {
        return param;
    }

    /**
     * The rolls that may play, as sent with the request (for example "pre,mid,post"); null when no
     * policy was set.
     */
    @Nullable
    public String getAdSchedulePolicy() {
        // Without a policy there is no roll list at all, which differs from an empty one.
        if (param == null) {
            return null;
        }
        // Order is fixed as pre, mid, post; for example ON, FORCE_OFF, FORCE_ON gives "pre,post",
        // and three disabled rolls give an empty string.
        List<String> rolls = new ArrayList<>();
        if (param.prerollPolicy().isEnabled()) rolls.add("pre");
        if (param.midrollPolicy().isEnabled()) rolls.add("mid");
        if (param.postrollPolicy().isEnabled()) rolls.add("post");
        return android.text.TextUtils.join(",", rolls);
    }

    /**
     * Whether a roll may play, and whether a later setting may change that.
     */
    public enum SchedulePolicy {
        ON(true, true),
        OFF(false, true),
        FORCE_ON(true, false),
        FORCE_OFF(false, false);

        private final boolean enabled;
        private final boolean mutable;

        SchedulePolicy(boolean enabled, boolean mutable) {
            this.enabled = enabled;
            this.mutable = mutable;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isMutable() {
            return mutable;
        }

        /**
         * Overloads the enum's name lookup: mutable picks ON or OFF, otherwise FORCE_ON or
         * FORCE_OFF, so valueOf(true, false) gives FORCE_ON.
         */
        @NonNull
        public static SchedulePolicy valueOf(boolean enabled, boolean mutable) {
            if (mutable) {
                return enabled ? ON : OFF;
            }
            return enabled ? FORCE_ON : FORCE_OFF;
        }
    }

    /**
     * The policies of the pre-, mid- and post-roll.
     */
    public static final class AdSchedulePolicy {
        @NonNull
        private final SchedulePolicy preroll;
        @NonNull
        private final SchedulePolicy midroll;
        @NonNull
        private final SchedulePolicy postroll;

        public AdSchedulePolicy(@NonNull SchedulePolicy preroll, @NonNull SchedulePolicy midroll,
                                @NonNull SchedulePolicy postroll) {
            this.preroll = preroll;
            this.midroll = midroll;
            this.postroll = postroll;
        }

        @NonNull
        public SchedulePolicy prerollPolicy() {
            return preroll;
        }

        @NonNull
        public SchedulePolicy midrollPolicy() {
            return midroll;
        }

        @NonNull
        public SchedulePolicy postrollPolicy() {
            return postroll;
        }
    }

    /**
     * Only the schedule id is fixed at construction; each setter returns the builder for chaining
     * and may be called again, the last value winning.
     */
    public static final class Builder {
        @Nullable
        private final String adScheduleId;
        private long duration;
        private long contentStartOffset;
        @Nullable
        private String channelType;
        private long adNoticeDurationSec;
        @Nullable
        private AdSchedulePolicy policy;

        public Builder(@Nullable String adScheduleId) {
            this.adScheduleId = adScheduleId;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setContentStartOffset(long contentStartOffset) {
            this.contentStartOffset = contentStartOffset;
            return this;
        }

        public Builder setChannelType(@Nullable String channelType) {
            this.channelType = channelType;
            return this;
        }

        public Builder setAdNoticeDurationSec(long adNoticeDurationSec) {
            this.adNoticeDurationSec = adNoticeDurationSec;
            return this;
        }

        /**
         * Replaces any earlier policy with a new AdSchedulePolicy of the three rolls.
         */
        public Builder setAdSchedulePolicy(@NonNull SchedulePolicy preroll, @NonNull SchedulePolicy midroll,
                                           @NonNull SchedulePolicy postroll) {
            this.policy = new AdSchedulePolicy(preroll, midroll, postroll);
            return this;
        }

        /**
         * May be called more than once; each call makes a separate param from the current values.
         */
        public VideoAdScheduleParam build() {
            return new VideoAdScheduleParam(this);
        }
    }
}
