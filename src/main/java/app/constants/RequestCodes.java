/*
 * Holds four integer request codes, none of which repeat, together with the single instance of the
 * class.
 */
package app.constants;

import org.jetbrains.annotations.NotNull;

public final class RequestCodes {

    private RequestCodes() {
    }

    public static final int CODE_NINE = 9;
    public static final int CODE_9001 = 9001;
    public static final int CODE_9009 = 9009;
    public static final int CODE_9999 = 9999;

    @NotNull
    public static final RequestCodes INSTANCE = new RequestCodes();
}
