package com.naver.gfpsdk.internal;

public abstract class RequestHandler<Request> extends AbstractProviderInitializer<Request> {
    @Override
    public void cleanupRequest(Request request) {
        // Unlike FinalizingRequestHandler, success is not reported. Only failures reach
        // onInitActualFail.
        try {
            performInit(request);
        } catch (Throwable exception) {
            onInitActualFail(exception);
        }
    }
}
