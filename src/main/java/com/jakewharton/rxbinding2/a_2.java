package com.jakewharton.rxbinding2;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * 구독 시 리스너를 연결한 뒤 현재 값을 먼저 전달하는 Observable.
 *
 * @param <T> 전달 값 타입
 */
public abstract class a_2<T> extends Observable<T> {
    @Override
    protected final void subscribeActual(Observer<? super T> observer) {
        // k8 always runs before i8 is read and sent, so i8's value is the first item this method
        // emits.
        k8(observer);
        observer.onNext(i8());
    }

    // 현재 값을 먼저 전달하지 않는 Observable
    public final Observable<T> j8() {
        // Calls the same k8 but never sends i8's value.
        return new a_3();
    }

    protected abstract T i8();

    protected abstract void k8(Observer<? super T> observer);

    private final class a_3 extends Observable<T> {
        a_3() {
        }

        @Override
        protected void subscribeActual(Observer<? super T> observer) {
            a_2.this.k8(observer);
        }
    }
}
