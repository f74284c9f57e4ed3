/*
 * Turns server status codes into text for logs and into ErrorCode constants. describeError returns
 * a Chinese description only in builds with logging enabled. Otherwise it returns the number as a
 * string. toConvertState maps failure statuses to the matching ErrorCode values.
 */
package pu.pdf.doc.converter.library.converter.core.model;

import cn.norvavio.base.BuildFlags;
import pu.pdf.doc.converter.library.conversion.ErrorCode;

public class ErrorCodes
{
    public static final boolean DEBUG  = BuildFlags.ENABLE_LOG;

    public static String describeError(int code)
    {
        // Starts as the plain number, so release builds and unknown codes both read as digits, for
        // example "412".
        String desc = code + "";
        if(!DEBUG) return desc;
        switch (code)
        {
            case 200:
                desc = "成功";
                break;
            case 201:
                desc = "成功，文件已存在";
                break;
            case 400:
                desc = "参数错误";
                break;
            case 401:
                desc = "签名失败";
                break;
            case 402:
                desc = "任务被取消";
                break;
            case 403:
                desc = "认证失败";
                break;
            case 404:
                desc = "缓存不存在或过期";
                break;
            case 412:
                desc = "长度超过指定大小或md5校验失败";
                break;
            case 500:
                desc = "服务器内部错误";
                break;
            case 501:
                desc = "转换文件密码错误";
                break;
            case 502:
                desc = "转换文件被损坏";
                break;
            case 507:
                desc = "服务器缓存空间不足";
                break;
            case 206:
                desc = "下载文件大小 < 服务器源文件大小";
                break;
        }
        return desc;
    }

    @ErrorCode
    public static int toConvertState(int code) {
        // 200, 201, 206 and any other unlisted code keep this -1, because only failure statuses
        // are mapped.
        int errorTp = -1;
        switch (code) {
            case 400:
                errorTp = ErrorCode.NET_RES_CODE_STATUS_PARAM_WRONG_ERROR;
                break;
            case 401:
                errorTp = ErrorCode.NET_RES_CODE_STATUS_SING_FAILED_ERROR;
                break;
            case 402:
                // A server-side cancel maps to the same error code that StateContext reports when
                // a job is cancelled locally.
                errorTp = ErrorCode.CONVERT_FAILED_CANCEL_ERROR;
                break;
            case 403:
                errorTp = ErrorCode.NET_RES_CODE_STATUS_CERTIFICATE_FAILED_ERROR;
                break;
            case 404:
                errorTp = ErrorCode.NET_RES_CODE_STATUS_EXPIRE_ERROR;
                break;
            case 412:
                errorTp = ErrorCode.NET_RES_CODE_STATUS_MD5_VALIDATE_FAILED_ERROR;
                break;
            case 500:
                errorTp = ErrorCode.NET_RES_CODE_STATUS_SERVER_INTERNAL_WRONG_ERROR;
                break;
            case 501:
                errorTp = ErrorCode.NET_RES_CODE_STATUS_SERVER_INTERNAL_FILE_PWD_WRONG_ERROR;
                break;
            case 502:
                errorTp = ErrorCode.NET_RES_CODE_STATUS_SERVER_INTERNAL_FILE_DAMAGE_WRONG_ERROR;
                break;
            case 507:
                errorTp = ErrorCode.NET_RES_CODE_STATUS_SERVER_CACHE_SIZE_NOT_ENOUGH_ERROR;
                break;
        }
        return errorTp;
    }
}
