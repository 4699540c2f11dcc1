/*
 * Groups PlayableMedia trackers by MediaStatus and implements MutableMap by forwarding each map
 * operation to one private LinkedHashMap. addTracker and addAllTrackers create a status's list on
 * first use and then append to it. applyPostfix replaces every stored list with reset copies and
 * returns the same container.
 */
package com.naver.gfpsdk.internal

class EventTrackerContainer : MutableMap<PlayableMedia.MediaStatus, MutableList<PlayableMedia>> {
    /**
     * A LinkedHashMap, so iteration follows the order in which statuses were first inserted.
     */
    private val trackers = LinkedHashMap<PlayableMedia.MediaStatus, MutableList<PlayableMedia>>()

    override val entries: MutableSet<MutableMap.MutableEntry<PlayableMedia.MediaStatus, MutableList<PlayableMedia>>>
        get() = trackers.entries

    override val keys: MutableSet<PlayableMedia.MediaStatus>
        get() = trackers.keys

    override val values: MutableCollection<MutableList<PlayableMedia>>
        get() = trackers.values

    override val size: Int
        get() = trackers.size

    override fun containsKey(key: PlayableMedia.MediaStatus) = trackers.containsKey(key)

    override fun containsValue(value: MutableList<PlayableMedia>) = trackers.containsValue(value)

    override fun get(key: PlayableMedia.MediaStatus) = trackers.get(key)

    override fun remove(key: PlayableMedia.MediaStatus) = trackers.remove(key)

    /**
     * The fallback list is not stored in the map, so adding to it for a missing key leaves the
     * container unchanged.
     */
    fun getTrackersOrEmpty(key: PlayableMedia.MediaStatus): MutableList<PlayableMedia> {
        return get(key) ?: mutableListOf()
    }

    override fun put(key: PlayableMedia.MediaStatus, value: MutableList<PlayableMedia>): MutableList<PlayableMedia>? {
        return trackers.put(key, value)
    }

    override fun putAll(from: Map<out PlayableMedia.MediaStatus, MutableList<PlayableMedia>>) {
        trackers.putAll(from)
    }

    /**
     * Returns the stored list itself, so later changes to it show up in the container. Duplicate
     * trackers are kept.
     */
    fun addAllTrackers(
        key: PlayableMedia.MediaStatus,
        eventTrackers: List<PlayableMedia>
    ): MutableList<PlayableMedia> {
        var trackerList = get(key)
        if (trackerList == null) {
            trackerList = mutableListOf()
            put(key, trackerList)
        }
        trackerList.addAll(eventTrackers)
        return trackerList
    }

    /**
     * Single-tracker counterpart of addAllTrackers, with the same create-on-first-use rule.
     */
    fun addTracker(
        key: PlayableMedia.MediaStatus,
        eventTracker: PlayableMedia
    ): MutableList<PlayableMedia> {
        var trackerList = get(key)
        if (trackerList == null) {
            trackerList = mutableListOf()
            put(key, trackerList)
        }
        trackerList.add(eventTracker)
        return trackerList
    }

    /**
     * ProgressEventTracker and NonProgressEventTracker entries become copies with fired cleared
     * and postfixPath set. Any other tracker is kept as the same instance.
     */
    fun applyPostfix(postfix: String): EventTrackerContainer {
        for ((key, value) in entries) {
            val list = value.map { tracker ->
                when (tracker) {
                    is ProgressEventTracker -> {
                        tracker.copy(fired = false, postfixPath = postfix)
                    }

                    is NonProgressEventTracker -> {
                        tracker.copy(fired = false, postfixPath = postfix)
                    }

                    else -> {
                        tracker
                    }
                }
            }.toMutableList()
            // Replacing the value of a key that already exists does not structurally modify a
            // LinkedHashMap. So calling put here while iterating entries does not throw
            // ConcurrentModificationException.
            put(key, list)
        }
        return this
    }

    override fun clear() = trackers.clear()

    override fun isEmpty() = trackers.isEmpty()
}
