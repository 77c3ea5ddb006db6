package com.zaltador.bjsdk_mainland_new.widget.dock;

/**
 * Holds the SDK's floating dock.
 */
public class DockManager {

    private final Dock dock = new Dock();

    public Dock getDock() {
        return dock;
    }
}
