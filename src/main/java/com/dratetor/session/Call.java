package com.dratetor.session;

/**
 * One unit of work from the game; run() executes it on the calling thread.
 */
public abstract class Call implements Runnable {

    protected abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
