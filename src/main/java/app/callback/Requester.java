/*
 * Callers pass a Responder to request and get the outcome back through its onResult callback.
 */
package app.callback;

import androidx.annotation.NonNull;

public interface Requester<T> {

    // 요청
    void request(@NonNull Responder<T> responder);

    // 응답
    interface Responder<T> {
        @v2.a_2
        void onResult(Result<T> result);
    }
}
