package com.dratetor.router.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A list kept in ascending priority; items of equal priority keep their order of addition.
 */
public class PriorityList<E> extends ArrayList<E> {

    private final List<Integer> priorities = new ArrayList<>();

    public void add(E item, int priority) {
        int index = 0;
        while (index < priorities.size() && priorities.get(index) <= priority) {
            index++;
        }
        priorities.add(index, priority);
        add(index, item);
    }
}
