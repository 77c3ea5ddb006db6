package com.dratetor.event.function.observer;

/**
 * A source that hands its result, or its failure, to the emitter given to subscribe.
 */
public abstract class ObserverSource<T> {
    public abstract void subscribe(ObserverEmitter<T> emitter);
}
