/*
 * Holds two string keys for address-box values, one for a URL and one for a default URL.
 */
package app.constants;

import org.jetbrains.annotations.NotNull;

public final class AddressBoxKeys {

    private AddressBoxKeys() {
    }

    @NotNull
    public static final AddressBoxKeys INSTANCE = new AddressBoxKeys();

    @NotNull
    public static final String URL = "url";

    @NotNull
    public static final String ADDRESS_BOX_DEFAULT_URL = "addressBoxDefaultURL";
}
