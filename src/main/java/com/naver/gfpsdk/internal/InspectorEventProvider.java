package com.naver.gfpsdk.internal;

import z8.m_2;

/**
 * Exposes the id of the inspector event tied to this object.
 */
public interface InspectorEventProvider {
    @m_2
    String getInspectorEventId();
}
