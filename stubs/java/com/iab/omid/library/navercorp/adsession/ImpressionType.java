// Stand-in for the IAB Open Measurement SDK (partner build com.iab.omid.library.navercorp, served by
// no registry): only the members the ads library calls. It keeps the session state locally and
// measures nothing; no verification script is loaded or run.
package com.iab.omid.library.navercorp.adsession;

public enum ImpressionType {
    VIEWABLE
}
