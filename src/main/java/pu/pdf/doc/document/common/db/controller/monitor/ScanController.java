package pu.pdf.doc.document.common.db.controller.monitor;

/**
 * What RadarLoader drives: start watching the radar folders, watch them afresh (folders may have
 * changed) and stop.
 */
public interface ScanController {
    void scan();

    void rescan();

    void stop();
}
