/*
 * Lets a caller stop work through one method; DownloadLauncher hands out its DownloadTask this
 * way.
 */
package pu.pdf.doc.cloud.download2;

public interface Cancelable {
    void cancel();
}
