/*
 * Sized upload task whose completion also delivers an Identifiable result, so its listener must be
 * an UploadInfoListener.
 */
package pu.pdf.doc.cloud.upload.progress;

import pu.pdf.doc.cloud.item.Identifiable;

public class ResumableUploadTask extends SizedUploadTask {

	public ResumableUploadTask(long totalSize, UploadListener listener) {
		super(totalSize, listener);
	}
	
	public void completeWithInfo(Identifiable result) {
		if (!(listener instanceof UploadInfoListener)) {
			throw new ClassCastException("Should use UploadInterfaceListener2 in constructor method");
		}
		
		// A listener of any other kind throws before either callback runs; when it passes,
		// onComplete fires before onInfoReceived.
		UploadInfoListener infoListener = (UploadInfoListener) listener;
		infoListener.onComplete(file, taskId);
		infoListener.onInfoReceived(result);
	}

}
