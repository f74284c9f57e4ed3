/*
 * Dropbox upload progress, sized by totalSize and reported to the listener.
 */
package pu.pdf.doc.cloud.upload.progress;

public class DropboxUploadCallback extends SizedUploadTask {

	public DropboxUploadCallback(long totalSize, UploadListener listener) {
		super(totalSize, listener);
	}

}
