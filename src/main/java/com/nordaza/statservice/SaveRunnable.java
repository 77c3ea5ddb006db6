/*
 * Runs on the model's handler thread once scheduleSave's delay expires. It writes the owner's
 * statistics to its data directory only when the owner has data.
 */
package com.nordaza.statservice;

/**
 * 包含保存Runnable
 *
 */
final class SaveRunnable implements Runnable {

    SaveRunnable(StatModel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.hasData()) {
            owner.saveToFile(owner.dataDir);
        } else {
            StatUtil.debug("no data no need save data");
        }
    }

    final StatModel owner;
}
