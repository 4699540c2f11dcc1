package com.naver.gfpsdk.internal.mediation.display;

import z8.l_2;

/**
 * Supplies a string key that identifies the implementing object.
 */
public interface KeyProvider {
    @l_2
    String getKey();
}
