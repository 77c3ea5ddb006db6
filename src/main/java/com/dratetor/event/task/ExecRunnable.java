/*
 * Runnable whose final run() calls execute(), so subclasses supply only execute.
 */
package com.dratetor.event.task;

public abstract class ExecRunnable implements Runnable {

    public abstract void execute();

    @Override
    public final void run() {
        execute();
    }
}
