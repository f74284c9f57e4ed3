/*
 * Turns the Google API client's media-upload progress events into UploadListener calls.
 * progressChanged maps each upload state to a call that carries the file and taskId inherited from
 * UploadTask, and fail reports failure to the same listener.
 */
package pu.pdf.doc.cloud.upload.progress;

import cn.norvavio.base.color.Logger2;

public class GoogleDriveUploadCallback extends UploadTask implements com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener{

	private UploadListener callback;
 
	public GoogleDriveUploadCallback(UploadListener callback) {
		super(callback);
		this.callback = callback;
	}
	
	@Override
	public void progressChanged(com.google.api.client.googleapis.media.MediaHttpUploader uploader) throws java.io.IOException {
		 double percent = 0.0;
        
        // Only the two states that carry a byte fraction report a percentage: getProgress is a 0
        // to 1 fraction, so 0.375 becomes 37.5 and the int cast truncates it to 37.
        switch (uploader.getUploadState()) {
            case INITIATION_STARTED:
            	percent = uploader.getProgress() * 100;
            	Logger2.debug("GoogleCustomProgressListener","Initiation has started!");
                callback.onProgress(file, taskId, (int) percent );
                break;
            case INITIATION_COMPLETE:
            	Logger2.debug("GoogleCustomProgressListener","Initiation is complete!");
                break;
            case MEDIA_IN_PROGRESS:
            	percent = uploader.getProgress() * 100;
            	callback.onProgress(file, taskId, (int) percent );
            	Logger2.debug("GoogleCustomProgressListener","当前进度:" + percent + "%");
                break;
            // Completion is reported through onComplete, not as a 100 percent progress call.
            case MEDIA_COMPLETE:
            	callback.onComplete(file, taskId);
            	Logger2.debug("GoogleCustomProgressListener","Upload is complete!");
            	break;
            default:
            	break;
        }
	}
	
	@Override
	public void fail() {
		callback.onFail(file, taskId);
	}
}
