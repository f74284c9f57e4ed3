/*
 * Records each conversion lifecycle event on one ConverterItem and persists it to
 * PropertyDatabase. onStart, onProgress, onFinish, onResult and onError change the item's state,
 * progress, update time or target paths, then call saveItem. saveItem looks up a stored item by
 * source paths and method, then either inserts this item or updates the stored one. onError and
 * onResult also delete a cloud item's first source file. onError also reports an error category to
 * OperationTracker and hands a cancelled pdf2image or image2pdf run to ConvertTaskUtil.cancelTask
 * instead of saving it.
 */
package pu.pdf.doc.converter.library.converter;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import pu.pdf.doc.converter.library.conversion.ConvertListener;
import pu.pdf.doc.converter.library.conversion.ConvertTask;
import pu.pdf.doc.converter.library.conversion.ErrorCode;
import pu.pdf.doc.share.analytics.OperationTracker;
import pu.pdf.doc.share.database.DatabaseQueryTask;
import pu.pdf.doc.share.database.PropertyDatabase;
import pu.pdf.doc.share.database.items.convertItems.ConverterItem;
import app.pdf.doc.share.util.ConvertTaskUtil;

public final class ConvertItemCallback implements ConvertListener {

    /**
     * The item is shared by every callback and changed in place, so each save writes whatever
     * fields the earlier callbacks left on it.
     */
    private final ConverterItem item;
    private static AtomicBoolean running = new AtomicBoolean(false);


    public ConvertItemCallback(ConverterItem param) {
        this.item = param;
    }

    private static PropertyDatabase getDatabase() {
        return PropertyDatabase.getInstance();
    }

    private void log(String log) {
        if (BuildFlags.ENABLE_LOG) {
            Logger2.debug("converter", log);
        }
    }


    // inserts the item, or updates the stored item with the same sources and method
    private void saveItem() {
        // The lookup is asynchronous and the write happens later inside a DatabaseQueryTask.
        // Because the item object itself is passed, the stored values are the ones on the item
        // when queryInBackground runs, not when saveItem was called.
        ConvertTaskUtil.queryTask(item.getSrcFilePaths(), item.getMethod(), new DatabaseQueryTask.Callback<ConverterItem>() {

            @Override
            public void accept(final ConverterItem result) {
                if (result == null) {
                    // insert
                    if (getDatabase() != null) {
                        getDatabase().attachListener(new DatabaseQueryTask(false) {
                            @Override
                            public Object queryInBackground(PropertyDatabase db) {
                                log("Add a new item");
                                if (db.getConverterItemDao() != null) {
                                    db.getConverterItemDao().insert(item);
                                }
                                return null;
                            }
                        });
                    }

                } else {
                    //update
                    if (getDatabase() != null) {
                        getDatabase().attachListener(new DatabaseQueryTask(false) {
                            @Override
                            public Object queryInBackground(PropertyDatabase db) {
                                // The stored row's task id is copied onto the item before the
                                // update, so the written item carries the id of the row the lookup
                                // found.
                                item.setTaskId(result.getTaskId());
                                if (db.getConverterItemDao() != null) {
                                    db.getConverterItemDao().update(item);
                                }
                                return null;
                            }
                        });
                    }

                }
            }
        });
    }

    //cloud files need to be deleted
    private void deleteCloudFiles() {
        if (item.getIsCloud()) { // cloud files need to be deleted.
            try {
                List<String> paths = item.getSrcFilePaths();
                // Only the first source path is deleted. An empty list throws
                // IndexOutOfBoundsException, which the catch logs as a warning.
                String path = paths.get(0);
                // The delete runs while the log message is being built, so it happens even when
                // logging is disabled and log() discards the text.
                log("Is cloud file, Delete: " + path + " -> " + new File(path).delete());
            } catch (Exception e) {
                Logger2.warn("converter", e.getLocalizedMessage());
            }
        }
    }

    /**
     * Maps the code through errorCategory and logs the result; for example FILE_PDF_PASSWORD_ERROR
     * is reported as "encryption".
     */
    private void reportState(@ErrorCode final int error) {
        String category = errorCategory(error);
        OperationTracker.getInstance().logErrorType(18, category);
    }


    @Override
    public void onError(@ErrorCode final int error) {
        // Reporting and cloud cleanup run for every error, including errors that are then
        // cancelled or ignored below.
        reportState(error);
        deleteCloudFiles();

        // a cancelled image conversion is handed to the task util instead of being stored
        if ((item.getMethod().equals("pdf2image")
                || item.getMethod().equals("image2pdf"))
                && error == ErrorCode.CONVERT_FAILED_CANCEL_ERROR) {
            ConvertTaskUtil.cancelTask(item);
        } else {
            // A code whose ConvertError is blocked leaves the item unchanged and unsaved. A code
            // absent from ErrorCode comes back from getErrorInfo as ConvertError(-1, -1).
            if (ConvertManager.getErrorInfo(error).isBlocked()) {
                log("Ignore this state");
            } else {
                // An update time that is already set is kept; only an unset (zero or negative)
                // time is filled with the current time.
                if (item.getUpdateTime() <= 0) {
                    item.setUpdateTime(System.currentTimeMillis());
                }
                item.setState(error);
                // After a server-side wrong-password error or a cancelled password prompt, the
                // password is cleared so the saved item no longer holds it.
                if (error == ErrorCode.NET_RES_CODE_STATUS_SERVER_INTERNAL_FILE_PWD_WRONG_ERROR || error == ErrorCode.FILE_DOCUMENT_PASSWORD_CANCEL_ERROR) {
                    item.setPassword(null);
                }
                saveItem();
            }
        }
    }

    @Override
    public void onProgress(final ConvertProgress progress) {
        if (progress != null) {
            // The phase is stored as the item's state, so each progress event overwrites the
            // previous state. A null progress is ignored and nothing is saved.
            item.setState(progress.getPhase());
            item.setProgress(progress.getProgress());
            saveItem();
        }
    }

    @Override
    public void onFinish() {
       item.setState(-2147483645);
       item.setProgress(0);
       item.setUpdateTime(System.currentTimeMillis());

       saveItem();
    }

    @Override
    public void onResult(ConvertResult result) {
        deleteCloudFiles();

        item.setState(Integer.MIN_VALUE);
        item.setProgress(100);
        // A single target file takes precedence. Otherwise every file in the list is stored by
        // absolute path in list order; for example, two output files become a two-element path
        // array.
        if (result.getTargetFile() != null) {
            item.setTargetFilePaths(result.getTargetFile().getAbsolutePath());
        } else {
            List<File> files = result.getTargetFiles();
            if (files != null) {
                String[] paths = new String[files.size()];
                for (int i = 0; i < files.size(); i++) {
                    paths[i] = files.get(i).getAbsolutePath();
                }
                item.setTargetFilePaths(paths);
            } else {
                // If there is neither a file nor a list, the exception is thrown after the cloud
                // files were deleted and after state and progress were set in memory, and nothing
                // is saved.
                throw new IllegalArgumentException("Converter target file is error");
            }
        }

        saveItem();
    }

    @Override
    public void onStart(ConvertTask task) {
        item.setState(-2147483646);
        saveItem();
    }

    /**
     * Groups error codes into analytics categories: page limit, size limit, password problems,
     * cancel, damaged files and server-side failures. Any other code, such as network unavailable,
     * falls through to "fail".
     */
    private String errorCategory(@ErrorCode int error) {
        switch (error) {
            case ErrorCode.CONVERT_AUTHORIZATION_PDF_EXCEED_MAX_RECT_ERROR:
                return "overpage";
            case ErrorCode.CONVERT_FAILED_AUTHORIZATION_EXCEED_MAX_FILE_SIZE_ERROR:
                return "overlarge";
            case ErrorCode.FILE_DOCUMENT_PASSWORD_CANCEL_ERROR:
            case ErrorCode.FILE_PDF_PASSWORD_ERROR:
            case ErrorCode.FILE_PDF_OWNER_PASSWORD_ERROR:
            case ErrorCode.NET_RES_CODE_STATUS_SERVER_INTERNAL_FILE_PWD_WRONG_ERROR:
                return "encryption";
            case ErrorCode.CONVERT_FAILED_CANCEL_ERROR:
                return "cancel";
            case ErrorCode.CONVERT_FAILED_FILE_ERROR:
            case ErrorCode.FILE_UNKNOWN_ERROR:
            case ErrorCode.FILE_PDF_SUFFIX_ERROR:
            case ErrorCode.FILE_PDF_DAMAGED_ERROR:
            case ErrorCode.FILE_PDF_UNSUPPORTED_SECURITY_ERROR:
            case ErrorCode.FILE_PDF_CERTIFICATE_ERROR:
            case ErrorCode.NET_RES_CODE_STATUS_SERVER_INTERNAL_FILE_DAMAGE_WRONG_ERROR:
                return "broken";
            case ErrorCode.NET_CONVERT_TIMEOUT_ERROR:
            case ErrorCode.NET_RES_CODE_STATUS_PARAM_WRONG_ERROR:
            case ErrorCode.NET_RES_CODE_STATUS_SING_FAILED_ERROR:
            case ErrorCode.NET_RES_CODE_STATUS_CERTIFICATE_FAILED_ERROR:
            case ErrorCode.NET_RES_CODE_STATUS_EXPIRE_ERROR:
            case ErrorCode.NET_RES_CODE_STATUS_MD5_VALIDATE_FAILED_ERROR:
            case ErrorCode.NET_RES_CODE_STATUS_SERVER_INTERNAL_WRONG_ERROR:
            case ErrorCode.NET_RES_CODE_STATUS_SERVER_CACHE_SIZE_NOT_ENOUGH_ERROR:
                return "servicebusy";
            default:
                return "fail";
        }
    }
}
