// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp, a closed SDK no registry serves): the
// error a failed native-ad load reports.
package com.igaworks.ssp;

public class SSPErrorCode {
    /** No ad could be served for the placement. */
    public static final int NO_AD = 5002;

    private final int errorCode;
    private final String errorMessage;

    public SSPErrorCode(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() { return errorCode; }

    public String getErrorMessage() { return errorMessage; }
}
