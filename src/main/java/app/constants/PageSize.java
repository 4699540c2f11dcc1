/*
 * Holds the default page size, 20, as an int constant beside the single instance.
 */
package app.constants;

import org.jetbrains.annotations.NotNull;

public final class PageSize {

    private PageSize() {
    }

    @NotNull
    public static final PageSize INSTANCE = new PageSize();

    public static final int PAGE_SIZE_DEFAULT = 20;
}
