package com.dratetor.event.function.observer;

/**
 * Receives one source's result, or its failure.
 */
public interface ObserverEmitter<T> {
    void onNext(T t);

    void onError(Throwable throwable);
}
