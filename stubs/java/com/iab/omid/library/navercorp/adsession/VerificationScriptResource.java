// Stand-in for the IAB Open Measurement SDK (partner build com.iab.omid.library.navercorp, served by
// no registry): only the members the ads library calls. It keeps the session state locally and
// measures nothing; no verification script is loaded or run.
package com.iab.omid.library.navercorp.adsession;

import java.net.URL;

public final class VerificationScriptResource {
    private final String vendorKey;
    private final URL resourceUrl;
    private final String verificationParameters;

    private VerificationScriptResource(String vendorKey, URL resourceUrl, String verificationParameters) {
        this.vendorKey = vendorKey;
        this.resourceUrl = resourceUrl;
        this.verificationParameters = verificationParameters;
    }

    public static VerificationScriptResource createVerificationScriptResourceWithParameters(String vendorKey,
            URL resourceUrl, String verificationParameters) {
        if (vendorKey == null || vendorKey.isEmpty() || resourceUrl == null || verificationParameters == null
                || verificationParameters.isEmpty()) {
            throw new IllegalArgumentException("Vendor key, URL and parameters must be given");
        }
        return new VerificationScriptResource(vendorKey, resourceUrl, verificationParameters);
    }

    public static VerificationScriptResource createVerificationScriptResourceWithoutParameters(URL resourceUrl) {
        if (resourceUrl == null) {
            throw new IllegalArgumentException("URL must not be null");
        }
        return new VerificationScriptResource(null, resourceUrl, null);
    }
}
