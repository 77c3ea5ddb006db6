/*
 * Chooses where ThreadExecutors.run sends work: the main thread or its single background worker.
 */
package com.dratetor.event.task;

public enum ThreadToken {
    UI, BACKGROUND
}
