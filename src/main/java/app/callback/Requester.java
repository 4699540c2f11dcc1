package app.callback;

import androidx.annotation.o0_2;

/**
 * Both interfaces have one abstract method, so lambdas can implement them.
 */
public interface Requester<T> {

    // 요청
    void request(@o0_2 Responder<T> responder);

    // 응답
    interface Responder<T> {
        @v2.a_2
        void onResult(Result<T> result);
    }
}
