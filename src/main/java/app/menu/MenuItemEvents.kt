/*
 * Gives Java callers deprecated static entry points for menu-item action-view event streams. Both
 * overloads forward directly to RxMenuItemCompat, and the second passes the caller's handled
 * predicate through unchanged.
 */
package app.menu

import android.view.MenuItem
import androidx.annotation.CheckResult
import com.jakewharton.rxbinding2.view.MenuItemActionViewEvent
import io.reactivex.Observable
import io.reactivex.functions.Predicate

object MenuItemEvents {
    /**
     * JvmStatic lets Java call these as plain static methods on MenuItemEvents rather than through
     * its INSTANCE.
     */
    @JvmStatic
    @CheckResult
    @Deprecated("Use {@link RxMenuItem#actionViewEvents(MenuItem)}.")
    fun actionViewEvents(item: MenuItem): Observable<MenuItemActionViewEvent> {
        return RxMenuItemCompat.actionViewEvents(item)
    }

    @JvmStatic
    @CheckResult
    @Deprecated("Use {@link RxMenuItem#actionViewEvents(MenuItem, Predicate)}.")
    fun actionViewEvents(
        item: MenuItem,
        handled: Predicate<in MenuItemActionViewEvent>
    ): Observable<MenuItemActionViewEvent> {
        return RxMenuItemCompat.actionViewEvents(item, handled)
    }
}
