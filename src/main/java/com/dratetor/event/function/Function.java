/*
 * One-argument mapping that Flow.map applies to each item.
 */
package com.dratetor.event.function;

public interface Function<T, R> {
    R apply(T t);
}
