/*
 * Uncaught-exception handler that passes every crash on to the handler stored in
 * MyApplication.defaultExceptionHandler, so that handler's crash behaviour still runs.
 */
package com.melrevik.wibeetalk;

final class CrashLogHandler implements Thread.UncaughtExceptionHandler {
    final MyApplication application;

    CrashLogHandler(MyApplication application) {
        super();
        this.application = application;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // the message is built but never logged
        new StringBuilder("error -----------------> ").append(throwable.getMessage());

        // Delegating last lets the earlier handler finish the crash as usual; the thread and
        // throwable are passed on unchanged.
        MyApplication.defaultExceptionHandler.uncaughtException(thread, throwable);
    }
}
