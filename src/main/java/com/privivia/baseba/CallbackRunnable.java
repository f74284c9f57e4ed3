package com.privivia.baseba;

import h.k.c.l;

/**
 * Keeps the callback given at construction; run() only reads the field.
 */
public final class CallbackRunnable implements Runnable {
    public final l callback;

    public CallbackRunnable(l callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        l callback = this.callback;
    }
}
