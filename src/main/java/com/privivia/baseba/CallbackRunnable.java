/*
 * Holds a one-argument Kotlin function; run copies the stored callback into a local and calls
 * nothing.
 */
package com.privivia.baseba;

import kotlin.jvm.functions.Function1;

public final class CallbackRunnable implements Runnable {
    public final Function1 callback;

    public CallbackRunnable(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Function1 callback = this.callback;
    }
}
