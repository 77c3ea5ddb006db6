/*
 * Receives each item in turn when a Flow is subscribed.
 */
package com.dratetor.event.function.consumer;

public interface Consumer<T> {
    void accept(T t);
}
