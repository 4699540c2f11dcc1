/*
 * Runs ad loads in chunks so that each new request lists, in its AdParam, the duplication keys and
 * advertiser domains returned by earlier responses. loadAd sends every loader to the current
 * ManagedChunk and opens a new numbered chunk once the current one has taken maxAdsPerChunk loads.
 * Inside a chunk only one loader runs at a time: its AdCallListener starts the next queued loader
 * on success, failure or cancel. All chunks share two bounded queues of received keys and domains
 * and one lock object, and every method and queue access synchronizes on that lock.
 */
package com.naver.gfpsdk;

import androidx.annotation.GuardedBy;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.naver.ads.NasLogger;
import com.naver.ads.collect.BoundedQueue;
import com.naver.ads.collect.LockedQueue;
import com.naver.ads.util.CollectionUtils;
import com.naver.ads.util.UrlCodec;
import com.naver.gfpsdk.internal.AdCallResponse;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * Class on dedupe ad load.
 */
public class GfpDedupeManager {

    public static final String logTag = GfpDedupeManager.class.getSimpleName();
    /**
     * Id given to the first chunk at construction and again after destroy; later chunks count up
     * from it.
     */
    public static final int initialChunkId = 1000;
    /**
     * Clamped to at least 2 in the constructor; it limits loads per chunk and, doubled, sets the
     * capacity of both shared queues.
     */
    public final int maxAdsPerChunk;
    /**
     * Single monitor shared by both LockedQueues, every ManagedChunk and this manager, so reads
     * during collection and writes from load callbacks are guarded by the same lock.
     */
    public final Object lock = new Object();

    /**
     * One container per response that carried any usable keys, shared by all chunks so a later
     * chunk still sees keys from earlier ones; capacity is 2 * maxAdsPerChunk.
     */
    @VisibleForTesting
    public final Queue<AdDuplicationKeysContainer> duplicationKeysQueue;
    @VisibleForTesting
    public final Queue<AdvertiserDomainsContainer> advertiserDomainsQueue;
    /**
     * Chunks by id; a full chunk stays here after a newer one is opened, and only destroy removes
     * entries.
     */
    @VisibleForTesting
    public final Map<Integer, ManagedChunk> chunks;
    /**
     * Id of the chunk that loadAd submits to; it only grows until destroy resets it.
     */
    @VisibleForTesting
    public int currentChunkId;

    public GfpDedupeManager(@IntRange(from = 2, to = 5) int maxAdsPerChunk) {
        // Only the lower bound is enforced here, so 1 becomes 2 (queue capacity 4) and 3 stays 3
        // (queue capacity 6); the upper bound of 5 exists only as the annotation.
        this.maxAdsPerChunk = maxAdsPerChunk < 2 ? 2 : maxAdsPerChunk;
        this.duplicationKeysQueue = new LockedQueue<>(new BoundedQueue<>(2 * this.maxAdsPerChunk), lock);
        this.advertiserDomainsQueue = new LockedQueue<>(new BoundedQueue<>(2 * this.maxAdsPerChunk), lock);
        this.chunks = new HashMap<>();
        this.currentChunkId = initialChunkId;
        // Seeds chunk 1000 so loadAd finds a current chunk right after construction.
        this.chunks.put(
            this.currentChunkId,
            new ManagedChunk(
                this.duplicationKeysQueue,
                this.advertiserDomainsQueue,
                this.maxAdsPerChunk,
                lock
            )
        );
    }

    /**
     * Resets GfpDedupeManager and releases all acquired resources.
     */
    public void destroy() {
        synchronized (lock) {
            // Only loaders still waiting in a chunk's pending queue are cancelled; a loader
            // already loading keeps its listener, which still refers to its old chunk.
            for (Map.Entry<Integer, ManagedChunk> entry : chunks.entrySet()) {
                ManagedChunk chunk = entry.getValue();
                if (chunk != null) {
                    chunk.cancelPendingLoads();
                }
            }
            // Clearing the shared queues forgets every remembered key and domain, so the next
            // request starts with only what its fresh chunk collects.
            duplicationKeysQueue.clear();
            advertiserDomainsQueue.clear();
            currentChunkId = initialChunkId;
            chunks.clear();
            // Rebuilds the starting chunk with the same queues and lock, restoring the state the
            // constructor left.
            chunks.put(
                currentChunkId,
                new ManagedChunk(
                    this.duplicationKeysQueue,
                    this.advertiserDomainsQueue,
                    this.maxAdsPerChunk,
                    lock
                )
            );
        }
    }

    public void loadAd(@NonNull GfpAdLoader adLoader) {
        synchronized (lock) {
            ManagedChunk currentChunk = chunks.get(currentChunkId);
            if (currentChunk != null) {
                // A chunk is full once loadCount equals maxAdCount; e.g. with maxAdsPerChunk 3 the
                // fourth call opens chunk 1001, and the seventh opens 1002.
                if (currentChunk.isFull()) {
                    currentChunkId++;
                    currentChunk = new ManagedChunk(
                        this.duplicationKeysQueue,
                        this.advertiserDomainsQueue,
                        this.maxAdsPerChunk,
                        lock
                    );
                    chunks.put(currentChunkId, currentChunk);
                }
                // submitLoad either starts the loader at once or queues it behind the loader
                // currently running in this chunk.
                currentChunk.submitLoad(adLoader);
            } else {
                // Reached only if the map lacks the current id; the loader is then dropped without
                // loading.
                NasLogger.warn(logTag, "Current managed chunk is null.");
            }
        }
    }

    /**
     * One serialized run of up to maxAdCount loads: idle tells whether a loader is in flight,
     * pendingLoaders holds the rest in submit order, and the extra sets keep every key and domain
     * this chunk has received.
     */
    @VisibleForTesting
    public static class ManagedChunk {

        public ManagedChunk(@NonNull Queue<AdDuplicationKeysContainer> duplicationKeysQueue,
                     @NonNull Queue<AdvertiserDomainsContainer> advertiserDomainsQueue,
                     int maxAdCount,
                     @NonNull Object lock) {
            this.duplicationKeysQueue = duplicationKeysQueue;
            this.advertiserDomainsQueue = advertiserDomainsQueue;
            this.maxAdCount = maxAdCount;
            this.lock = lock;

            this.extraDuplicationKeys = new HashSet<>();
            this.extraAdvertiserDomains = new HashSet<>();

            this.pendingLoaders = new LinkedList<>();
            // A new chunk starts idle so its first submitted loader loads immediately.
            this.idle = true;
            this.loadCount = 0;
        }

        /**
         * False while one of this chunk's loaders is loading; only loadAdWithDedupe changes it.
         */
        @VisibleForTesting
        public boolean idle;

        /**
         * Counts every loader ever submitted, finished ones included, and is never decremented, so
         * a chunk stays full after its loads complete.
         */
        @VisibleForTesting
        public int loadCount;

        public final int maxAdCount;

        public final Object lock;

        public final Queue<AdDuplicationKeysContainer> duplicationKeysQueue;

        /**
         * Keys this chunk has received; unlike the shared queue it is private to the chunk and has
         * no size limit.
         */
        public final Set<String> extraDuplicationKeys;

        public final Queue<AdvertiserDomainsContainer> advertiserDomainsQueue;

        public final Set<String> extraAdvertiserDomains;

        /**
         * Loaders submitted while another was loading, started one at a time in FIFO order.
         */
        public final Queue<GfpAdLoader> pendingLoaders;

        @VisibleForTesting
        public boolean isFull() {
            synchronized (lock) {
                return maxAdCount == loadCount;
            }
        }

        @VisibleForTesting
        public void submitLoad(@NonNull GfpAdLoader adLoader) {
            synchronized (lock) {
                // Counted at submit time, so isFull also counts loaders that are only queued.
                loadCount++;
                // Every outcome hands control to the next pending loader; on success the
                // response's keys and domains are stored first so that loader's request includes
                // them.
                adLoader.setAdCallListener(new AdCallListener() {
                    @Override
                    public void onReceived(@NonNull AdCallResponse response) {
                        synchronized (lock) {
                            addDuplicationKeys(response.getAdDuplicationKeys());
                            addAdvertiserDomains(response.getAdvertiserDomains());
                            // poll returns null when nothing is waiting, and loadAdWithDedupe then
                            // marks the chunk idle again.
                            loadAdWithDedupe(pendingLoaders.poll());
                        }
                    }

                    @Override
                    public void onFailed() {
                        synchronized (lock) {
                            loadAdWithDedupe(pendingLoaders.poll());
                        }
                    }

                    @Override
                    public void onCancelled() {
                        synchronized (lock) {
                            loadAdWithDedupe(pendingLoaders.poll());
                        }
                    }
                });
                // While a loader is in flight, a new one waits here instead of loading in parallel
                // with keys that are not yet known.
                if (idle) {
                    loadAdWithDedupe(adLoader);
                } else {
                    pendingLoaders.add(adLoader);
                }
            }
        }

        @VisibleForTesting
        public void cancelPendingLoads() {
            synchronized (lock) {
                // Drains the queue, cancelling each waiting loader; the loader currently loading
                // is not in this queue and is not cancelled.
                while (!pendingLoaders.isEmpty()) {
                    GfpAdLoaderBase adLoader = pendingLoaders.poll();
                    if (adLoader != null) {
                        adLoader.cancel();
                    }
                }
            }
        }

        @GuardedBy("lock")
        @VisibleForTesting
        public void loadAdWithDedupe(GfpAdLoader adLoader) {
            // Defaults to idle so a null loader, meaning the pending queue was empty, ends the
            // chain and the next submit loads directly.
            idle = true;
            if (adLoader != null) {
                idle = false;

                AdParam adParam = adLoader.getAdParam();
                // Replaces rather than merges whatever the AdParam already held with the current
                // union of collected keys.
                adParam.getAdDuplicationKeys().clear();
                adParam.getAdDuplicationKeys().addAll(collectDuplicationKeys());

                adParam.getAdvertiserDomains().clear();
                adParam.getAdvertiserDomains().addAll(collectAdvertiserDomains());

                // The listener set in submitLoad fires when this load ends, which advances the
                // chain to the next loader.
                adLoader.loadAd(adParam);
            } else {
                NasLogger.warn(logTag, "AdLoader to load is null");
            }
        }

        @GuardedBy("lock")
        public final Set<String> collectDuplicationKeys() {
            // Union of every shared container and this chunk's own set; e.g. shared {a,b} and {c}
            // plus extra {c,d} give {a,b,c,d}.
            Set<String> duplicationKeys = new HashSet<>();
            for (AdDuplicationKeysContainer container : duplicationKeysQueue) {
                duplicationKeys.addAll(container.getKeys());
            }
            // Adding the chunk's own set keeps every key this chunk received, whatever the bounded
            // shared queue still holds.
            duplicationKeys.addAll(extraDuplicationKeys);
            return duplicationKeys;
        }

        @GuardedBy("lock")
        public final void addDuplicationKeys(List<String> receivedKeys) {
            // Null lists, null entries and blank strings are dropped; e.g. ["k1", "", null] stores
            // only k1.
            Set<String> receivedNonNullKeys = new HashSet<>();
            if (CollectionUtils.isNotNullOrEmpty(receivedKeys)) {
                for (String key : receivedKeys) {
                    if (UrlCodec.isNotNullOrBlank(key)) {
                        receivedNonNullKeys.add(key);
                    }
                }
            }
            extraDuplicationKeys.addAll(receivedNonNullKeys);
            // A response with no usable keys adds no container, so empty sets never take a slot in
            // the bounded queue.
            if (CollectionUtils.isNotNullOrEmpty(receivedNonNullKeys)) {
                duplicationKeysQueue.add(new AdDuplicationKeysContainer(receivedNonNullKeys));
            }
        }

        /**
         * Same union as collectDuplicationKeys, over the advertiser-domain queue and this chunk's
         * domain set.
         */
        @GuardedBy("lock")
        public final Set<String> collectAdvertiserDomains() {
            Set<String> advertiserDomains = new HashSet<>();
            for (AdvertiserDomainsContainer container : advertiserDomainsQueue) {
                advertiserDomains.addAll(container.getDomains());
            }
            advertiserDomains.addAll(extraAdvertiserDomains);
            return advertiserDomains;
        }

        @GuardedBy("lock")
        public final void addAdvertiserDomains(List<String> receivedAdvertiserDomains) {
            Set<String> receivedNonNullAdvertiserDomains = new HashSet<>();
            if (CollectionUtils.isNotNullOrEmpty(receivedAdvertiserDomains)) {
                for (String domain : receivedAdvertiserDomains) {
                    if (UrlCodec.isNotNullOrBlank(domain)) {
                        receivedNonNullAdvertiserDomains.add(domain);
                    }
                }
            }
            extraAdvertiserDomains.addAll(receivedNonNullAdvertiserDomains);
            if (CollectionUtils.isNotNullOrEmpty(receivedNonNullAdvertiserDomains)) {
                advertiserDomainsQueue.add(new AdvertiserDomainsContainer(receivedNonNullAdvertiserDomains));
            }
        }
    }

    /**
     * Wraps one response's filtered key set as a single queue entry, so the bounded queue counts
     * responses rather than individual keys.
     */
    @VisibleForTesting
    public static class AdDuplicationKeysContainer {

        public final Set<String> keys;

        public AdDuplicationKeysContainer(@NonNull Set<String> keys) {
            this.keys = keys;
        }

        public final Set<String> getKeys() {
            return keys;
        }
    }

    /**
     * Per-response wrapper for advertiser domains; its constructor is private, so only code inside
     * GfpDedupeManager creates it.
     */
    @VisibleForTesting
    public static class AdvertiserDomainsContainer {

        private AdvertiserDomainsContainer(@NonNull Set<String> domains) {
            this.domains = domains;
        }

        public final Set<String> domains;

        public final Set<String> getDomains() {
            return domains;
        }
    }

    /**
     * Outcomes a loader reports at the end of one ad call; ManagedChunk reacts to each of the
     * three by starting the next pending loader.
     */
    public interface AdCallListener {

        void onReceived(@NonNull AdCallResponse adCallResponse);

        void onFailed();

        void onCancelled();
    }
}
