/*
 * Contract for a token source. saveCredentials stores a client id and secret and may throw
 * IOException, and requestToken fetches a token asynchronously as a Task. getToken returns the
 * current token or null, and registered listeners are told of token changes through
 * onTokenChanged.
 */
package app.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

@KeepForSdk
public interface AuthTokenProvider {
    @KeepForSdk
    void saveCredentials(@NonNull String clientId, @NonNull String clientSecret) throws IOException;

    @NonNull
    @KeepForSdk
    Task<String> requestToken();

    @KeepForSdk
    void registerListener(TokenListener tokenListener);

    @KeepForSdk
    String getId();

    @Nullable
    @KeepForSdk
    String getToken();

    @KeepForSdk
    public interface TokenListener {
        @KeepForSdk
        void onTokenChanged(String uuid);
    }
}
