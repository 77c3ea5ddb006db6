/*
 * Every operator runs eagerly. just copies the source once, filter and map each build a new Flow
 * at once, and subscribe walks the final list. Later changes to the source iterable or array are
 * therefore not seen, and each stage keeps its own list.
 */
package com.dratetor.event;

import com.dratetor.event.function.Function;
import com.dratetor.event.function.Predicate;
import com.dratetor.event.function.consumer.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A small synchronous stream: items are filtered and mapped in order and handed to one consumer.
 */
public class Flow<T> {

    private final List<T> items;

    private Flow(List<T> items) {
        this.items = items;
    }

    public static <T> Flow<T> just(Iterable<T> iterable) {
        List<T> items = new ArrayList<>();
        for (T item : iterable) {
            items.add(item);
        }
        return new Flow<>(items);
    }

    public static <T> Flow<T> just(T[] array) {
        // Copied into a new ArrayList, so later writes to the array do not reach the flow.
        return new Flow<>(new ArrayList<>(Arrays.asList(array)));
    }

    public Flow<T> filter(Predicate<? super T> predicate) {
        List<T> kept = new ArrayList<>();
        for (T item : items) {
            if (predicate.apply(item)) {
                kept.add(item);
            }
        }
        return new Flow<>(kept);
    }

    public <R> Flow<R> map(Function<? super T, ? extends R> function) {
        List<R> mapped = new ArrayList<>();
        for (T item : items) {
            mapped.add(function.apply(item));
        }
        return new Flow<>(mapped);
    }

    public void subscribe(Consumer<? super T> consumer) {
        for (T item : items) {
            // Calls run in list order on the caller's thread, and a consumer that throws stops the
            // remaining items.
            consumer.accept(item);
        }
    }
}
