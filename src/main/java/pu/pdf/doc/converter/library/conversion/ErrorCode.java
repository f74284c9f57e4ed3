package pu.pdf.doc.converter.library.conversion;

import android.util.Log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an int that holds a conversion error code; retained at runtime, with level defaulting to
 * Log.DEBUG. The codes ConvertError tells apart are declared here with their level, which
 * ConvertManager.getErrorInfo reads: level 1 marks a fault of the file itself, which a restart
 * cannot mend.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD,ElementType.FIELD,ElementType.PARAMETER})
public @interface ErrorCode {
    int level() default Log.DEBUG;

    @ErrorCode int CONVERT_FAILED_ALREADY_EXIST_RUNNING_TASK = 8;
    @ErrorCode int CONVERT_FAILED_EXCEED_MAX_TASK_NUM = 10;
    @ErrorCode(level = 1) int CONVERT_FAILED_FILE_ERROR = 153;
    @ErrorCode int CONVERT_FAILED_CANCEL_ERROR = 155;
    @ErrorCode(level = 1) int CONVERT_FAILED_AUTHORIZATION_EXCEED_MAX_FILE_SIZE_ERROR = 158;
    @ErrorCode(level = 1) int CONVERT_AUTHORIZATION_PDF_EXCEED_MAX_RECT_ERROR = 159;
    @ErrorCode(level = 1) int FILE_UNKNOWN_ERROR = 160;
    @ErrorCode(level = 1) int FILE_PDF_SUFFIX_ERROR = 161;
    @ErrorCode(level = 1) int FILE_PDF_DAMAGED_ERROR = 162;
    @ErrorCode(level = 1) int FILE_PDF_UNSUPPORTED_SECURITY_ERROR = 163;
    @ErrorCode(level = 1) int FILE_PDF_CERTIFICATE_ERROR = 164;
    @ErrorCode(level = 1) int FILE_DOCUMENT_PASSWORD_CANCEL_ERROR = 165;
    @ErrorCode(level = 1) int FILE_PDF_PASSWORD_ERROR = 166;
    @ErrorCode(level = 1) int FILE_PDF_OWNER_PASSWORD_ERROR = 167;
    @ErrorCode int NET_CONVERT_TIMEOUT_ERROR = 170;
    @ErrorCode int NET_RES_CODE_STATUS_PARAM_WRONG_ERROR = 171;
    @ErrorCode int NET_RES_CODE_STATUS_SING_FAILED_ERROR = 172;
    @ErrorCode int NET_RES_CODE_STATUS_CERTIFICATE_FAILED_ERROR = 173;
    @ErrorCode int NET_RES_CODE_STATUS_EXPIRE_ERROR = 174;
    @ErrorCode int NET_RES_CODE_STATUS_MD5_VALIDATE_FAILED_ERROR = 175;
    @ErrorCode int NET_RES_CODE_STATUS_SERVER_INTERNAL_WRONG_ERROR = 176;
    @ErrorCode(level = 1) int NET_RES_CODE_STATUS_SERVER_INTERNAL_FILE_PWD_WRONG_ERROR = 177;
    @ErrorCode(level = 1) int NET_RES_CODE_STATUS_SERVER_INTERNAL_FILE_DAMAGE_WRONG_ERROR = 178;
    @ErrorCode int NET_RES_CODE_STATUS_SERVER_CACHE_SIZE_NOT_ENOUGH_ERROR = 179;
}
