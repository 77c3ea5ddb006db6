/*
 * Yes/no test: Flow.filter keeps the items for which it returns true.
 */
package com.dratetor.event.function;

public interface Predicate<T> {
    boolean apply(T t);
}
