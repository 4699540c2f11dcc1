/*
 * Returns an id kept in the unique-id preferences. When asked, and none is stored, it first fills
 * the id from SkaiIdStore, or else from a timestamp-plus-random code, then saves it and resets the
 * attempt count.
 */
package com.drabenia.android.portalmini.data.source.local;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.storage.SkaiIdStore;
import preferences.PreferenceStore;

public final class SkaiStore implements SkaiCodeProvider {
    @org.jetbrains.annotations.NotNull
    private final String skaiValueKey = "PREFERENCE_SKAI_VALUE";
    @org.jetbrains.annotations.NotNull
    private final String skaiAttemptKey = "PREFERENCE_SKAI_ATTEMPT";
    /**
     * Never assigned here, so it stays 0 and serves only as the default attempt count when none is
     * stored.
     */
    private long attemptCount;

    @Override
    @org.jetbrains.annotations.NotNull
    public String getSkaiCode(boolean createIfEmpty) {
        String result = PreferenceStore.INSTANCE.useUniqueIdPrefs().getString(this.skaiValueKey, "");
        // With createIfEmpty false, the stored value is returned untouched, even when empty, and
        // nothing is written.
        if (createIfEmpty) {
            long retry = PreferenceStore.INSTANCE.useUniqueIdPrefs().getLong(this.skaiAttemptKey, this.attemptCount);
            boolean isEmpty = result.length() == 0;
            // Ask for the stored id at most three times before falling back to a generated code.
            if (isEmpty & (retry < 3)) {
                PreferenceStore.INSTANCE.useUniqueIdPrefs().putLong(this.skaiAttemptKey, retry + 1);
                result = SkaiIdStore.INSTANCE.getOrCreateId();
                if (!TextUtils.isEmpty(result)) {
                    PreferenceStore.INSTANCE.useUniqueIdPrefs().putString(this.skaiValueKey, result);
                    PreferenceStore.INSTANCE.useUniqueIdPrefs().putLong(this.skaiAttemptKey, 0L);
                    return result;
                }
            }
            // Reached when SkaiIdStore gave an empty id in this call or the attempt count was
            // already 3 or more.
            if (result.length() == 0) {
                result = generateSkaiCode();
                PreferenceStore.INSTANCE.useUniqueIdPrefs().putString(this.skaiValueKey, result);
                PreferenceStore.INSTANCE.useUniqueIdPrefs().putLong(this.skaiAttemptKey, 0L);
                return result;
            }
        }
        return result;
    }

    @org.jetbrains.annotations.NotNull
    public final String generateSkaiCode() {
        Date now = new Date();
        // SS prints milliseconds with at least two digits, so 5 ms gives 05 and 123 ms gives 123.
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSS").format(now);
        // The cast gives 0 to 4094, printed as unpadded hex of one to three characters (10 as a,
        // 4094 as ffe), so the code length varies.
        int random = (int) (Math.random() * 4095);
        String randomHex = Integer.toHexString(random);
        return timestamp + randomHex;
    }
}
