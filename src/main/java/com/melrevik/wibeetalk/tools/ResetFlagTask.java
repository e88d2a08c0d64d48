package com.melrevik.wibeetalk.tools;

/**
 * Runnable that sets CustomDontalkNumberKeyboard.busy back to Boolean.FALSE when run.
 */
final class ResetFlagTask implements Runnable {
    ResetFlagTask()
    {
    }
    public final void run()
    {
        CustomDontalkNumberKeyboard.busy = Boolean.FALSE;
    }
}
