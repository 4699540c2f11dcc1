/*
 * An empty final class with no fields or methods, so it carries no state or behavior.
 */
package com.drabenia.android.portalmini.presentation.view;

public final class ReservedViewHelper {
}
