/*
 * Callbacks through which upload tasks report progress, failure and completion, each with the
 * task's file info and task id.
 */
package pu.pdf.doc.cloud.upload.progress;

import pu.pdf.doc.cloud.item.CloudErrorInfo;

public interface UploadListener {

	void onProgress(CloudErrorInfo file, int taskId, int progress);

	void onFail(CloudErrorInfo file, int taskId);

	void onComplete(CloudErrorInfo file, int taskId);
	
}
