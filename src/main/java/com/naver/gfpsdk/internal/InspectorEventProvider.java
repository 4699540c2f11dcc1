/*
 * Exposes an optional inspector event id; implementations may return null.
 */
package com.naver.gfpsdk.internal;

import org.jetbrains.annotations.Nullable;

public interface InspectorEventProvider {
    @Nullable
    String getInspectorEventId();
}
