/*
 * Declares the login and session contract: state checks, account, device, token and URL getters,
 * cookie checks, token login, cookie sync, logout with or without a dialog, and user info
 * delivered as an RxJava Single. Results come back through IResultCallback or, for the dialog,
 * IResultUiCallback. The nested defaults class forwards calls that leave trailing arguments unset,
 * putting fixed values in their place before calling the real method on the given instance.
 */
package com.drabenia.android.portalmini.data.source.local;

import com.drabenia.auth.IResultCallback;
import com.drabenia.auth.IResultUiCallback;

import io.reactivex.Single;

import app.entity.UserEntity;

public interface AuthManager {
    boolean isLoggedIn();

    boolean isLoginDone();

    boolean isWebLoggedIn();

    @org.jetbrains.annotations.NotNull
    String getAccountId();

    @org.jetbrains.annotations.NotNull
    String getDeviceId();

    @org.jetbrains.annotations.NotNull
    String getSessionToken();

    @org.jetbrains.annotations.NotNull
    String getWebUrl();

    boolean isValidUrl(@org.jetbrains.annotations.NotNull String url);

    boolean hasCookie(@org.jetbrains.annotations.NotNull String name);

    boolean isSameAccount(@org.jetbrains.annotations.NotNull String accountId);

    void setLoginCallback(@org.jetbrains.annotations.NotNull IResultCallback callback);

    void logoutDialog(boolean value, @org.jetbrains.annotations.NotNull IResultUiCallback callback, boolean force, @org.jetbrains.annotations.NotNull String reason);

    void setToken(@org.jetbrains.annotations.NotNull String token);

    void loginWithToken(@org.jetbrains.annotations.NotNull String token, @org.jetbrains.annotations.NotNull IResultCallback callback);

    /**
     * The callback is nullable here, as in logout and appToWeb, so implementations must cope with
     * no callback; loginWithToken and setLoginCallback require one.
     */
    void syncCookie(@org.jetbrains.annotations.Nullable IResultCallback callback);

    void clearSession();

    /**
     * A Single emits exactly one UserEntity or one error, so a subscriber gets no later updates
     * from the same subscription.
     */
    @org.jetbrains.annotations.NotNull
    Single<UserEntity> observeUserInfo();

    void logout(boolean value, @org.jetbrains.annotations.Nullable IResultCallback callback, @org.jetbrains.annotations.NotNull String source);

    void appToWeb(@org.jetbrains.annotations.Nullable IResultCallback callback);

    // Bridges that fill in default arguments; each bit of the mask marks a parameter left at its default.
    public static final class AuthManagerDefaults {
        public static void appToWeb$default(AuthManager authManager, IResultCallback callback, int defaultsMask, Object superMarker) {
            // A non-null marker means a super call, which these bridges refuse by throwing instead
            // of dispatching.
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: appToWeb");
            }
            authManager.appToWeb((defaultsMask & 1) != 0 ? null : callback);
        }

        public static void logout$default(AuthManager authManager, boolean value, IResultCallback callback, String source, int defaultsMask, Object superMarker) {
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logout");
            }
            // The 1 bit forces value to true, the 2 bit sends a null callback, and the 4 bit makes
            // source an empty string; mask 6 keeps the caller's value but sends a null callback
            // and an empty source.
            authManager.logout((defaultsMask & 1) != 0 ? true : value, (defaultsMask & 2) != 0 ? null : callback, (defaultsMask & 4) != 0 ? "" : source);
        }

        public static void logoutDialog$default(AuthManager authManager, boolean value, IResultUiCallback callback, boolean force, String reason, int defaultsMask, Object superMarker) {
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logoutDialog");
            }
            // Only the 1 bit is read, so callback, force and reason are always passed exactly as
            // given, even if higher bits are set.
            authManager.logoutDialog((defaultsMask & 1) != 0 ? true : value, callback, force, reason);
        }

        public static void syncCookie$default(AuthManager authManager, IResultCallback callback, int defaultsMask, Object superMarker) {
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: syncCookie");
            }
            authManager.syncCookie((defaultsMask & 1) != 0 ? null : callback);
        }
    }
}
