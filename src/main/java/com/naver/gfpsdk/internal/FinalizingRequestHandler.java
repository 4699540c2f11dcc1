package com.naver.gfpsdk.internal;

/**
 * Subclasses supply performInit and the success and failure hooks; cleanupRequest runs them in
 * that order.
 */
public abstract class FinalizingRequestHandler<Request> extends AbstractProviderInitializer<Request> {
    @Override
    public void cleanupRequest(Request request) {
        try {
            performInit(request);
        } catch (Throwable exception) {
            onInitActualFail(exception);
            return;
        }
        // This call is outside the try, so a throw from onInitSuccess does not reach onInitActualFail.
        onInitSuccess();
    }
}
