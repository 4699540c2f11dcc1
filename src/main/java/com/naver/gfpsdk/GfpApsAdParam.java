/*
 * Holds one bid's creative id, size and key-to-values parameters, and flattens them into a single
 * encoded string. The constructor merges the structured and raw parameter maps once.
 * getParameters, which toString also uses, combines that merged map with crid and size entries on
 * every call.
 */
package com.naver.gfpsdk;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.naver.ads.util.CollectionUtils;
import com.naver.ads.util.UrlCodec;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GfpApsAdParam implements Serializable {

    @VisibleForTesting
    public static final String CRID_KEY = "crid";

    @VisibleForTesting
    public static final String SIZE_KEY = "sz";

    @VisibleForTesting
    public static final String AMZN_H_KEY = "amzn_h";

    @Nullable
    public final String crid;

    public final int width;

    public final int height;

    public final String bidInfo;

    public final Map<String, List<String>> parameterMap;

    public GfpApsAdParam(
        @Nullable String crid,
        int width,
        int height,
        Map<String, List<String>> parameterMap,
        Map<String, String> rawParameterMap,
        String bidInfo
    ) {
        this.crid = crid;
        this.width = width;
        this.height = height;
        // Raw entries override structured ones that share a key; a null map here throws
        // NullPointerException from the HashMap copy or the loop.
        this.parameterMap = mergeParameters(parameterMap, rawParameterMap);
        this.bidInfo = bidInfo;
    }

    public static Map<String, List<String>> mergeParameters(
        @NonNull Map<String, List<String>> amazonParams,
        @NonNull Map<String, String> additionalParams
    ) {
        // Copying into a new HashMap leaves the caller's map unchanged; each raw value becomes a
        // one-element list that replaces any list already under that key.
        Map<String, List<String>> parameters = new HashMap<>(amazonParams);
        for (Map.Entry<String, String> parameter : additionalParams.entrySet()) {
            parameters.put(parameter.getKey(), Collections.singletonList(parameter.getValue()));
        }
        return parameters;
    }

    public String getBidInfo() {
        return bidInfo;
    }

    public String getParameters() {
        boolean isFirstCouple = true;
        StringBuilder sb = new StringBuilder();
        Map<String, List<String>> parameters = new HashMap<>();
        if (UrlCodec.isNotNullOrBlank(crid)) {
            parameters.put(CRID_KEY, Collections.singletonList(crid));
        }
        // Size is always present and formatted with Locale.US so the digits stay ASCII; for
        // example, 320 and 50 give 320x50.
        parameters.put(SIZE_KEY, Collections.singletonList(String.format(Locale.US, "%dx%d", width, height)));
        // Added after crid and sz, so a parameter named crid or sz replaces those entries.
        parameters.putAll(parameterMap);
        for (Map.Entry<String, List<String>> entry : parameters.entrySet()) {
            // Entries with a blank key or an empty value list are skipped and add no separator.
            if (!UrlCodec.isNotNullOrBlank(entry.getKey()) || !CollectionUtils.isNotNullOrEmpty(entry.getValue())) {
                continue;
            }
            if (isFirstCouple) {
                isFirstCouple = false;
            } else {
                sb.append(",");
            }
            // Key and joined values are encoded separately, so the ':' and ',' separators stay
            // literal while a '|' between values is percent-encoded. HashMap order decides the
            // pair order: crid "abc" at 300x250 gives crid:abc and sz:300x250 joined by a comma in
            // either order.
            sb.append(Uri.encode(entry.getKey())).append(":");
            String values = TextUtils.join("|", entry.getValue());
            sb.append(Uri.encode(values));
        }
        return sb.toString();
    }

    @NonNull
    @Override
    public String toString() {
        return getParameters();
    }
}
