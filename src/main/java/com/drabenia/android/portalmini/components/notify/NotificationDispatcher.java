/*
 * Declares an empty final class; it has no declared fields or methods.
 */
package com.drabenia.android.portalmini.components.notify;

public final class NotificationDispatcher {
}
