/*
 * Converts streamed byte counts into whole percentages of a fixed total and reports them to the
 * task's listener.
 */
package pu.pdf.doc.cloud.upload.progress;

import app.pdf.doc.share.util.ProgressInputStream;

public class SizedUploadTask extends UploadTask implements ProgressInputStream.ProgressListener{
	
	private long totalSize;
	
	public SizedUploadTask(long totalSize, UploadListener listener) {
		super(listener);
		this.totalSize = totalSize;
	}
 
	@Override
	public void onProgress(long readBytes) {
		// A zero or negative total would make the division below meaningless, so such progress is
		// dropped.
		if (totalSize <= 0) {
			return;
		}
		if (readBytes > totalSize) {
			readBytes = totalSize;
		}
		
		// Because of the cap above, 512 of 2048 bytes gives 25, and any overshoot gives 100.
		int progress = (int) (readBytes * 100 / totalSize);
		listener.onProgress(file, taskId, progress);
	}
}
