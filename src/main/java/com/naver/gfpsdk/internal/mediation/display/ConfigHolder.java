package com.naver.gfpsdk.internal.mediation.display;

import com.naver.gfpsdk.internal.NativeData;

import z8.m_2;

/**
 * Adds the ad's link config to the key from KeyProvider.
 */
public interface ConfigHolder extends KeyProvider {
    @m_2
    NativeData.Link getConfig();
}
