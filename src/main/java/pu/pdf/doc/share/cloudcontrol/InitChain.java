/*
 * Marks a store once its first startup fetch has completed. CloudControl.initialize calls both
 * register methods and then close. Each register method schedules a fetch only while the store
 * lacks the _initialization_time key, and the fetch's listener writes that key, so later
 * initializations schedule nothing.
 */
package pu.pdf.doc.share.cloudcontrol;

import pu.pdf.doc.share.config.InitModel;

final class InitChain {

    private final String initTimeKey;

    InitChain() {
        this.initTimeKey = "_initialization_time";
    }

    InitChain registerDebugFetch(CloudModel model) {
        if (!model.containsKey(initTimeKey)) {
            CloudControl.getInstance().fetchValue("debug", "debug", s -> markDebugInit(model, s));
        }
        return this;
    }

    InitChain registerInitFetch(CloudModel model) {
        if (!model.containsKey(initTimeKey)) {
            CloudControl.getInstance().fetchOnlineParamValue(InitModel.class, initModel -> markInitModel(model, initModel));
        }
        return this;
    }

    void close() {
        // pass
    }

    private void markInitModel(CloudModel model, InitModel initModel) {
        // The fetched model is ignored. If dispatchFetch drops the request because the source is
        // unavailable, this never runs and the marker stays absent.
        model.put(initTimeKey, initTimeKey);
    }

    private void markDebugInit(CloudModel model, String debug) {
        // just ignore here
        model.put(initTimeKey, initTimeKey);
    }
}
