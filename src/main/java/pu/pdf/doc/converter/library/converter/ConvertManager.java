/*
 * Checks a conversion request before handing it to a ConvertDispatcher, and turns error codes into
 * names and severity data. startConvert tests, in this order, network availability, a non-null
 * item, a present non-empty source file and the file-size limit from ConvertPermissionUtils. The
 * first failing check reports to ConverterAnalytics, sends the matching code to every listener's
 * onError and stops. Only a request that passes all four checks reaches the dispatcher, and
 * onFinished later tells the same dispatcher that an item is done. The single instance is created
 * lazily through a holder class.
 */
package pu.pdf.doc.converter.library.converter;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import pu.pdf.doc.converter.library.ConverterAnalytics;
import pu.pdf.doc.converter.library.R;
import pu.pdf.doc.converter.library.conversion.ConvertError;
import pu.pdf.doc.converter.library.conversion.ConvertListener;
import pu.pdf.doc.converter.library.conversion.ErrorCode;
import pu.pdf.doc.converter.library.converter.dispatch.ConvertDispatcher;
import pu.pdf.doc.converter.library.converter.dispatch.ConvertPermissionUtils;
import pu.pdf.doc.converter.library.settings.ConverterConfigs;
import pu.pdf.doc.share.database.items.convertItems.ConverterItem;
import app.pdf.doc.share.util.ToastUtil;

/**
 * 文件转换入口，主要是检查参数相关的是否可以执行转换任务
 */
public class ConvertManager {
    private static final boolean DEBUG = BuildFlags.ENABLE_LOG;
    private static final String TAG = "NetConvert_ConvertManager";

    /**
     * Created once in the private constructor. startConvert and onFinished both go through it, so
     * the same dispatcher sees the start and the end of each item.
     */
    private ConvertDispatcher taskRunner;

    private boolean isValidFile(File srcFile) {
        // A null, missing or zero-length file fails this test; startConvert then rejects it with
        // code 160.
        return srcFile != null && FileStore.isExist(srcFile.getPath()) && FileStore.getFileSize(srcFile) > 0;
    }

    private boolean isNetworkAvailable(Context context) {
        Asserts.assertNotNull(context);
        // The service is taken from the application context. A null active network and one
        // reporting unavailable both count as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    /**
     * In debug builds this returns the constant name for a code: 166 gives
     * "FILE_PDF_PASSWORD_ERROR" and 999 gives "unknown - 999". Otherwise it returns the number as
     * text, for example "166".
     */
    public static String errorName(@ErrorCode int error) {
        if (DEBUG) {
            switch (error) {
                case -1:
                    return "ERROR_UNKNOWN - 1";
                case 153:
                    return "CONVERT_FAILED_FILE_ERROR";
                case 7:
                    return "CONVERT_FAILED_EXIT";
                case 8:
                    return "CONVERT_FAILED_ALREADY_EXIST_RUNNING_TASK";
                case 9:
                    return "CONVERT_FAILED_EXCEED_MAX_RUNNING_TASK_NUM";
                case 10:
                    return "CONVERT_FAILED_EXCEED_MAX_TASK_NUM";
                case 155:
                    return "CONVERT_FAILED_CANCEL_ERROR";
                case 156:
                    return "CONVERT_FAILED_PARAMS_ERROR";
                case 157:
                    return "CONVERT_FAILED_AUTHORIZATION_ERROR";
                case 158:
                    return "CONVERT_FAILED_AUTHORIZATION_EXCEED_MAX_FILE_SIZE_ERROR";
                case 159:
                    return "CONVERT_AUTHORIZATION_PDF_EXCEED_MAX_RECT_ERROR";
                case 160:
                    return "FILE_UNKNOWN_ERROR";
                case 161:
                    return "FILE_PDF_SUFFIX_ERROR";
                case 162:
                    return "FILE_PDF_DAMAGED_ERROR";
                case 163:
                    return "FILE_PDF_UNSUPPORTED_SECURITY_ERROR";
                case 164:
                    return "FILE_PDF_CERTIFICATE_ERROR";
                case 165:
                    return "FILE_DOCUMENT_PASSWORD_CANCEL_ERROR";
                case 166:
                    return "FILE_PDF_PASSWORD_ERROR";
                case 167:
                    return "FILE_PDF_OWNER_PASSWORD_ERROR";
                case 168:
                    return "FILE_PDF_CLOSE_ERROR";
                case 169:
                    return "NET_UNAVAILABLE_ERROR";
                case 170:
                    return "NET_CONVERT_TIMEOUT_ERROR";
                case 171:
                    return "NET_RES_CODE_STATUS_PARAM_WRONG_ERROR";
                case 172:
                    return "NET_RES_CODE_STATUS_SING_FAILED_ERROR";
                case 173:
                    return "NET_RES_CODE_STATUS_CERTIFICATE_FAILED_ERROR";
                case 174:
                    return "NET_RES_CODE_STATUS_EXPIRE_ERROR";
                case 175:
                    return "NET_RES_CODE_STATUS_MD5_VALIDATE_FAILED_ERROR";
                case 176:
                    return "NET_RES_CODE_STATUS_SERVER_INTERNAL_WRONG_ERROR";
                case 177:
                    return "NET_RES_CODE_STATUS_SERVER_INTERNAL_FILE_PWD_WRONG_ERROR";
                case 178:
                    return "NET_RES_CODE_STATUS_SERVER_INTERNAL_FILE_DAMAGE_WRONG_ERROR";
                case 179:
                    return "NET_RES_CODE_STATUS_SERVER_CACHE_SIZE_NOT_ENOUGH_ERROR";
                default:
                    return "unknown - " + error;
            }
        }
        return error + "";
    }

    public static ConvertError getErrorInfo(@ErrorCode int error) {
        // Reads every public field of ErrorCode by reflection and takes its static value as an int
        // code. On a match it builds a ConvertError from that code and the level in the field's
        // own ErrorCode annotation.
        Field[] declaredFields = ErrorCode.class.getFields();
        ConvertError convertError = null;
        for (Field declaredField : declaredFields) {
            try {
                int code = (int) declaredField.get(null);
                // The loop never stops early, so if several fields hold the same code, the last
                // match in field order wins.
                if (code == error) {
                    ErrorCode errorAnnotation = declaredField.getAnnotation(ErrorCode.class);
                    int level = errorAnnotation.level();
                    convertError = new ConvertError(code, level);
                }
            } catch (IllegalAccessException e) {
                Logger2.error(TAG, "getErrorInfo, error : ", e);
            }
        }
        // An unknown code yields ConvertError(-1, -1) rather than null, so callers can call
        // isBlocked() without a null check.
        if (convertError == null) {
            convertError = new ConvertError(-1, -1);
        }
        return convertError;
    }

    public static ConvertManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class is initialized on the first getInstance call. Class initialization runs
     * only once, so concurrent first calls still receive one instance and one dispatcher.
     */
    private static class InstanceHolder {
        private static final ConvertManager INSTANCE = new ConvertManager();
    }

    /**
     * A null list is skipped; otherwise each listener receives the same code, in list order.
     */
    private void notifyListeners(List<ConvertListener> listeners, @ErrorCode int errorCode){
        if(listeners != null) {
            for (ConvertListener convertListener : listeners) {
                convertListener.onError(errorCode);
            }
        }
    }

    private ConvertManager() {
        this.taskRunner = new ConvertDispatcher();
    }

    /**
     * activity must be non-null, because the network check reads its application context before
     * any other test runs.
     */
    public void startConvert(File srcFile, ConverterItem param, Activity activity, List<ConvertListener> listeners) {
        ConverterAnalytics.reportEvent("check");
        // The order of checks decides which code is sent. For example, a null param with no
        // network reports 169, not 156.
        if (!isNetworkAvailable(activity.getApplicationContext())) {
            ConverterAnalytics.reportErrorMessage("check", "network unavailable");
            // 169 is NET_UNAVAILABLE_ERROR. This is the only failed check that also shows a toast.
            notifyListeners(listeners, 169);
            if (DEBUG) {
                Logger2.debug(TAG, "convert Ignore, reason: net is available ");
            }
            ToastUtil.showToast(activity.getBaseContext(), R.string.pdf_converter_net_not_available);
            return;
        }

        if (param == null) {
            ConverterAnalytics.reportErrorMessage("check", "param null");
            // 156 is CONVERT_FAILED_PARAMS_ERROR.
            notifyListeners(listeners, 156);
            if (DEBUG) {
                Logger2.debug(TAG, "convert Ignore, reason: param is not available ");
            }
            return;
        }

        if (!isValidFile(srcFile)) {
            ConverterAnalytics.reportErrorMessage("check", "file invalid");
            // 160 is FILE_UNKNOWN_ERROR, sent for a null, missing or empty file.
            notifyListeners(listeners, 160);
            if (DEBUG) {
                Logger2.debug(TAG, "convert Ignore, reason: file is invalidate");
            }
            return;
        }

        // The size limit is checked last, so only a present, non-empty file reaches it. A
        // rejection sends 158, CONVERT_FAILED_AUTHORIZATION_EXCEED_MAX_FILE_SIZE_ERROR, and the
        // analytics message includes the configured VIP maximum size.
        if (ConvertPermissionUtils.isFileUnsupported(srcFile)) {
            ConverterAnalytics.reportErrorMessage("check", String.format("> vip size(%s)", ConverterConfigs.loadConfig().getVipMaxFileSize()));
            notifyListeners(listeners, 158);
            return;
        }
        taskRunner.convert(srcFile, param, activity, listeners);
    }

    public void startConvertWithListeners(File srcFile, ConverterItem param, Activity activity, ConvertListener...listeners){
        // Arrays.asList wraps the varargs array in a fixed-size list. A call with no listeners
        // passes an empty list, not null.
        startConvert(srcFile, param, activity, Arrays.asList(listeners));
    }

    public void onFinished(ConverterItem param) {
        if (BuildFlags.ENABLE_LOG) {
            Logger2.info(TAG, "finished: " + param);
        }
        // A null item fails this assertion before the dispatcher is told anything.
        Asserts.assertNotNull(param);
        taskRunner.onFinished(param);
    }
}
