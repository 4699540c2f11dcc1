/*
 * Exception type for Deferred failures that wraps the Throwable that caused them.
 */
package com.naver.ads.deferred

class DeferredException(th: Throwable) : RuntimeException(th)
