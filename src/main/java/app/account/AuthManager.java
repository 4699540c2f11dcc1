/*
 * Contract for an auth session that reports its state synchronously (initialized, logged in, login
 * open, URL checks, permission, cookie, user name) and also through observeAuthState's Single,
 * while page opens, logout, cookie sync and app-to-web calls take callback objects. The nested
 * DefaultImpls class lets callers leave trailing arguments out. Each static bridge takes the
 * receiver, the arguments as given, an int bit mask marking which arguments to replace with
 * defaults, and a thiz argument that must be null.
 */
package app.account;

import app.entity.UserEntity;

import com.drabenia.auth.IResultCallback;
import com.drabenia.auth.IResultUiCallback;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AuthManager {
    void setToken(@NotNull String token);

    boolean isInitialized();

    @NotNull
    String getAppId();

    boolean isValidUrl(@NotNull String url);

    @NotNull
    String getWebUrl();

    @NotNull
    String getCookie();

    boolean isAuthorized(@NotNull String url);

    @NotNull
    Single<UserEntity> observeAuthState();

    boolean isLoggedIn();

    boolean isLoginOpen();

    void openWebPage(@NotNull String url, @NotNull IResultCallback callback);

    void initialize();

    void addCallback(@NotNull com.drabenia.auth.IResultCallback callback);

    boolean hasPermission(@NotNull String permission);

    @NotNull
    String getUserName();

    void logout(boolean forceConfirm, @Nullable IResultCallback callback, @NotNull String redirectUrl);

    void logoutDialog(boolean forceConfirm, @NotNull IResultUiCallback callback, boolean showDialog, @NotNull String redirectUrl);

    void syncCookie(@Nullable IResultCallback callback);

    void appToWeb(@Nullable IResultCallback callback);

    // Bridges for calls that rely on Kotlin default arguments.
    final class DefaultImpls {
        /**
         * Bit 0x1 forces forceConfirm to false, 0x2 replaces the callback with null and 0x4
         * replaces redirectUrl with its default; for example, mask 0x3 calls obj.logout(false,
         * null, redirectUrl).
         */
        public static void logout(AuthManager obj, boolean forceConfirm, IResultCallback callback, String redirectUrl, int mask, Object thiz) {
            // A non-null thiz marks a super call, which each bridge refuses by throwing
            // UnsupportedOperationException before touching obj.
            if (thiz != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logout");
            obj.logout((mask & 0x1) != 0 ? false : forceConfirm, (mask & 0x2) != 0 ? null : callback, (mask & 0x4) != 0 ? "" : redirectUrl);
        }

        /**
         * Only bit 0x1 is consulted here, setting forceConfirm to false; callback, showDialog and
         * redirectUrl are forwarded exactly as given whatever the other mask bits hold.
         */
        public static void logoutDialog(AuthManager obj, boolean forceConfirm, IResultUiCallback callback, boolean showDialog, String redirectUrl, int mask, Object thiz) {
            if (thiz != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logoutDialog");
            obj.logoutDialog((mask & 0x1) != 0 ? false : forceConfirm, callback, showDialog, redirectUrl);
        }

        /**
         * Bit 0x1 replaces the callback with null, so syncCookie(obj, cb, 1, null) ends up calling
         * obj.syncCookie(null).
         */
        public static void syncCookie(AuthManager obj, IResultCallback callback, int mask, Object thiz) {
            if (thiz != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: syncCookie");
            obj.syncCookie((mask & 0x1) != 0 ? null : callback);
        }

        public static void appToWeb(AuthManager obj, IResultCallback callback, int mask, Object thiz) {
            if (thiz != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: appToWeb");
            obj.appToWeb((mask & 0x1) != 0 ? null : callback);
        }
    }
}
