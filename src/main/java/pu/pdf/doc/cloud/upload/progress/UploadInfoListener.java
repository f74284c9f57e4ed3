/*
 * Upload listener that also receives the Identifiable result once an upload completes.
 */
package pu.pdf.doc.cloud.upload.progress;

import pu.pdf.doc.cloud.item.Identifiable;

public interface UploadInfoListener extends UploadListener {
	public void onInfoReceived(Identifiable result);

}
