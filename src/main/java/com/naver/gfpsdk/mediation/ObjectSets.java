/*
 * Builds an unmodifiable two-element set; equal or null arguments throw through
 * ImmutableSets.fromArray.
 */
package com.naver.gfpsdk.mediation;

import java.util.Set;

public final class ObjectSets {

    public static Set pairOf(Object o1, Object o2) {
        return ImmutableSets.fromArray(new Object[]{o1, o2});
    }
}
