package app.constants;

import z8.l_2;

public final class AddressBoxKeys {

    private AddressBoxKeys() {
    }

    /**
     * The private constructor makes INSTANCE the only instance of this class.
     */
    @l_2
    public static final AddressBoxKeys INSTANCE = new AddressBoxKeys();

    @l_2
    public static final String URL = "url";

    @l_2
    public static final String ADDRESS_BOX_DEFAULT_URL = "addressBoxDefaultURL";
}
