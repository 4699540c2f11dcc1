package com.naver.gfpsdk.internal;

import androidx.annotation.VisibleForTesting;

import events.JsonSerializable;
import org.json.JSONException;
import org.json.JSONObject;

import org.jetbrains.annotations.NotNull;

/**
 * Event record that serializes itself to JSON. T is the inspector event type returned by getEvent.
 */
public interface TrackingEvent<T extends EventLog> extends JsonSerializable {

    /**
     * Key names for toJSONObject output. Changing a value renames that field in the produced JSON.
     * INSTANCE is the only object.
     */
    @VisibleForTesting
    public static final class Fields {
        @NotNull
        public static final String eventIdKey = "eventId";
        @NotNull
        public static final String createdAtKey = "createdAt";
        @NotNull
        public static final String successKey = "success";
        @NotNull
        public static final String eventKey = "event";
        @NotNull
        public static final Fields INSTANCE = new Fields();

        private Fields() {
            // no instance
        }
    }

    /**
     * 이벤트를 식별하는 값을 반환합니다.
     *
     * @return 이벤트 식별 값
     */
    @NotNull
    default String getEventId() {
        return getEvent().getCreatedAtString();
    }

    /**
     * 이벤트의 명칭을 반환합니다.
     *
     * @return 이벤트 명칭
     */
    @NotNull
    String getEventName();

    /**
     * 이벤트의 타입을 구분하는 카테고리 명칭을 반환합니다.
     *
     * @return 이벤트 카테고리 명칭
     */
    @NotNull
    default String getEventCategory() {
        return getEvent().getUuid();
    }

    /**
     * 이벤트가 기록된 시간을 반환합니다.
     *
     * @return 이벤트가 기록된 시간
     */
    default long getCreatedAt() {
        return getEvent().getCreatedAt();
    }

    /**
     * 요청에 대한 결과 성공 여부를 확인합니다.
     *
     * @return 성공하였을 경우 true
     */
    default boolean isSuccess() {
        return !getEvent().isFailed();
    }

    /**
     * 이벤트가 발생한 위치를 반환합니다.
     *
     * @return 이벤트가 발생한 위치
     */
    @NotNull
    String getEventSource();

    /**
     * 이벤트 트래킹을 위한 객체를 반환합니다.
     *
     * @return 이벤트 트래킹을 위한 객체
     */
    @NotNull
    T getEvent();

    /**
     * {@link TrackingEvent} 객체를 json 객체로 변환합니다.
     *
     * @return json 객체
     * @throws JSONException 변환에 실패한 경우
     */
    @Override
    @NotNull
    default JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(Fields.eventIdKey, getEventId());
        json.put(Fields.createdAtKey, getCreatedAt());
        json.put(Fields.successKey, isSuccess());
        json.put(Fields.eventKey, getEvent().toJSONObject());
        return json;
    }
}
