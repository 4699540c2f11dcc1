// Stand-in for the IAB Open Measurement SDK (partner build com.iab.omid.library.navercorp, served by
// no registry): only the members the ads library calls. It keeps the session state locally and
// measures nothing; no verification script is loaded or run.
package com.iab.omid.library.navercorp.adsession;

public final class Partner {
    private final String name;
    private final String version;

    private Partner(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static Partner createPartner(String name, String version) {
        if (name == null || name.trim().isEmpty() || version == null || version.trim().isEmpty()) {
            throw new IllegalArgumentException("Partner name and version must not be empty");
        }
        return new Partner(name, version);
    }
}
