/*
 * Builds an unmodifiable set from an array. Null elements are rejected with a
 * NullPointerException, and equal duplicates with an IllegalArgumentException.
 */
package com.naver.gfpsdk.mediation;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class ImmutableSets {

    public static Set fromArray(Object[] objectArray) {
        Set objectSet = new HashSet(objectArray.length);
        for (Object object : objectArray) {
            Objects.requireNonNull(object);
            // add returns false for an element equal to one already present. For example,
            // {"a","a"} fails on the second "a".
            if (!objectSet.add(object)) {
                throw new IllegalArgumentException("duplicate element: " + object);
            }
        }
        return Collections.unmodifiableSet(objectSet);
    }
}
