/*
 * Defines the initializer contract: create receives a context, client ID, observer registry and an
 * InitListener, whose callbacks deliver an init Bundle and the set of lifecycle states to ignore.
 */
package ads.core;

import android.content.Context;
import android.os.Bundle;

import com.naver.ads.util.UserAgentFactory;

import java.util.Set;

import events.ObserverRegistry;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import lifecycle.FragmentLifecycleState;

public interface AdsInitializer {
    void create(@NonNull Context context, @NonNull String clientId, @NonNull ObserverRegistry observerRegistry, @NonNull InitListener initListener);

    /**
     * May return null, so callers must handle absent report options.
     */
    @Nullable
    NeloReportOptions getNeloReportOptions();

    @NonNull
    UserAgentFactory getUserAgentFactory();

    /**
     * Both callbacks take non-null arguments; events are the fragment lifecycle states to ignore.
     */
    interface InitListener {
        void onInitialized(@NonNull Bundle initAttachment);
        void onEventsUpdated(@NonNull Set<? extends FragmentLifecycleState> events);
    }
}
