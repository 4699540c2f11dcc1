package ads.core;

import android.content.Context;
import android.os.Bundle;

import com.naver.ads.util.i0_2;

import java.util.Set;

import events.ObserverRegistry;
import nullness.NonNull;
import nullness.Nullable;
import tracking.Event;

/**
 * Initialization results come back through the InitListener passed to create, not as return
 * values.
 */
public interface AdsInitializer {
    void create(@NonNull Context context, @NonNull String clientId, @NonNull ObserverRegistry observerRegistry, @NonNull InitListener initListener);

    @Nullable
    NeloReportOptions getNeloReportOptions();

    @NonNull
    i0_2 getUserAgentFactory();

    /**
     * Both callbacks take non-null arguments; events may be any subtype of Event.
     */
    interface InitListener {
        void onInitialized(@NonNull Bundle initAttachment);
        void onEventsUpdated(@NonNull Set<? extends Event> events);
    }
}
