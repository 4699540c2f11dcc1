/*
 * Holds host-supplied meta parameters as a string map and exposes them either as a map or as a
 * JSON string. The Builder creates a Param with an empty HashMap and adds only entries whose key
 * and value are both non-blank. build wraps that same Param in a HostParam.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;

import com.naver.ads.util.CollectionUtils;
import com.naver.ads.util.UrlCodec;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HostParam implements Serializable {
    public Param param;

    public Map<String, String> getMetaParam() {
        return Param.getParams(param);
    }

    public String getMetaParameter() {
        try {
            // Any exception while building or serializing the JSON is caught, and the method
            // returns an empty string instead of throwing.
            final JSONObject metaParam = new JSONObject(Param.getParams(param));
            return metaParam.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private HostParam(Param param) {
        this.param = param;
    }

    public static final class Param implements Serializable {
        public Map<String, String> metaParams;

        /**
         * Private, so instances come only from the Builder, which always sets the map.
         */
        private Param() { /* empty */ }

        public static Map<String, String> getParams(Param param) {
            return param.metaParams;
        }

        public static Map<String, String> setParams(Param param, Map<String, String> metaParams) {
            param.metaParams = metaParams;
            return metaParams;
        }
    }

    public static final class Builder {
        public Param param;

        public Builder() {
            this.param = new Param();
            Param.setParams(this.param, new HashMap<>());
        }

        /**
         * 메타 파라미터를 추가합니다.
         *
         * @param key   String, 필드명
         * @param value String, null 이거나 공백인 경우 필드가 추가되지 않음
         * @return Builder
         */
        public Builder addMetaParam(@NonNull String key, @NonNull String value) {
            // A repeated key overwrites the earlier value, since HashMap.put replaces it.
            if (UrlCodec.isNotNullOrBlank(key) && UrlCodec.isNotNullOrBlank(value)) {
                Param.getParams(this.param).put(key, value);
            }
            return this;
        }

        /**
         * 주어진 맵의 값들을 메타 파라미터에 추가합니다.
         *
         * @param metaParams 키밸류 메타 파라미터 데이터
         * @return Builder
         */
        public Builder setMetaParam(@NonNull Map<String, String> metaParams) {
            // A null or empty map is swapped for an empty one, so the loop below adds nothing.
            // Existing entries are kept, because this method adds entries rather than replacing
            // the map.
            if (CollectionUtils.isMapNullOrEmpty(metaParams)) {
                metaParams = new HashMap<>();
            }
            for (Map.Entry<String, String> entry : metaParams.entrySet()) {
                addMetaParam(entry.getKey(), entry.getValue());
            }
            return this;
        }

        public HostParam build() {
            // The HostParam shares the builder's Param instead of a copy, so entries added through
            // this builder afterwards also appear in it.
            return new HostParam(param);
        }
    }
}
