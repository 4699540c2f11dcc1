package com.naver.ads.collect

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The intervals (in seconds) of a tracking time table, taken one by one with [poll]; [addAll]
 * refills it when tracking starts over. Safe to use from the tracker's background thread.
 */
class TimeTablePolicy(timeTable: Collection<Int>) : ConcurrentLinkedQueue<Int>(timeTable)
