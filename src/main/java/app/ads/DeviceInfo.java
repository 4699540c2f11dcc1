/*
 * Contract exposing a device's consent, demographic, locale, location, screen, network, battery
 * and storage details, plus its session. Most getters are nullable. Assigning a null Integer or
 * Float result to a primitive throws NullPointerException.
 */
package app.ads;

import android.location.Location;

import java.util.Locale;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import session.SessionInfo;

public interface DeviceInfo {
    boolean isConsentGiven();

    @Nullable
    Integer getAge();

    @Nullable
    String getGenderCode();

    @Nullable
    Integer getBirthMonth();

    @Nullable
    String getRegionCode();

    @Nullable
    String getTimeZone();

    @Nullable
    Integer getYearOfBirth();

    @Nullable
    String getCountry();

    @Nullable
    String getLanguage();

    @Nullable
    Locale getLocale();

    @Nullable
    Location getLocation();

    @Nullable
    Integer getScreenWidth();

    @Nullable
    Integer getScreenHeight();

    @Nullable
    String getCarrier();

    @Nullable
    Float getDensity();

    boolean isRooted();

    @Nullable
    Integer getConnectionType();

    /**
     * The only non-primitive getter declared never null. isConsentGiven and isRooted return
     * primitives.
     */
    @NonNull
    SessionInfo getSessionInfo();

    @Nullable
    Integer getBatteryLevel();

    @Nullable
    Integer getStorageFree();
}
