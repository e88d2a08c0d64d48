/*
 * Resets the shared Global.justClicked flag to false whenever it is run.
 */
package com.melrevik.wibeetalk;

final class ClickResetRunnableAlt implements Runnable {
    @Override
    public final void run() {
        Global.justClicked = false;
    }
}
