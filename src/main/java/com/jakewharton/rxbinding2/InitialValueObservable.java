package com.jakewharton.rxbinding2;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * 구독 시 리스너를 연결한 뒤 현재 값을 먼저 전달하는 Observable.
 *
 * @param <T> 전달 값 타입
 */
public abstract class InitialValueObservable<T> extends Observable<T> {
    @Override
    protected final void subscribeActual(Observer<? super T> observer) {
        // subscribeListener always runs before the initial value is read and sent, so that value is
        // the first item this method emits.
        subscribeListener(observer);
        observer.onNext(getInitialValue());
    }

    // 현재 값을 먼저 전달하지 않는 Observable
    public final Observable<T> skipInitialValue() {
        // Calls the same subscribeListener but never sends the initial value.
        return new Skipped();
    }

    protected abstract T getInitialValue();

    protected abstract void subscribeListener(Observer<? super T> observer);

    private final class Skipped extends Observable<T> {
        Skipped() {
        }

        @Override
        protected void subscribeActual(Observer<? super T> observer) {
            InitialValueObservable.this.subscribeListener(observer);
        }
    }
}
