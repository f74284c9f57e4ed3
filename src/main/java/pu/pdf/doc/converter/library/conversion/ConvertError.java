/*
 * Turns a conversion failure, given as an error code and a task state, into the string and
 * drawable resources the UI shows. The constructor resolves both resources once, and there are no
 * setters, so a ConvertError does not change after creation. isBlocked is true only for codes 8
 * and 10, the codes declared in ErrorCode for a task already running and for too many tasks.
 */
package pu.pdf.doc.converter.library.conversion;

import pu.pdf.doc.converter.library.R;

/**
 * 转换服务结果，失败
 */
public class ConvertError {
    @ErrorCode
    private int code = -1;
    
    private int state = -1;
    
    private int tipRes = -1;
    private int iconRes = -1;
    
    
    public ConvertError(@ErrorCode int code , int state) {
        this.code = code;
        this.state = state;
        // state must be assigned before resolveIcon runs, because the icon depends on isFailed.
        tipRes = resolveTip(code);
        iconRes = resolveIcon();
    }
    
    /**
     * State 1 picks the fail icon; any other state, including the default -1, picks the reconvert
     * icon.
     */
    private int resolveIcon() {
        int iconRes = -1;
        if (isFailed()){
            iconRes = R.drawable.pdf_convert_state_fail_error;
        } else {
            iconRes = R.drawable.pdf_convert_state_failed_reconvert;
        }
        return iconRes;
    }
    
    // 根据转换服务返回的错误码选择提示文字
    private int resolveTip(@ErrorCode int code) {
        int tipRes = -1;
        // Codes with no case of their own share the default with the network and server codes. For
        // example, code 42 yields the server-busy tip, while 166 yields the password tip and 159
        // the dimension tip.
        switch (code){
            case 170:
            case 171:
            case 172:
            case 173:
            case 174:
            case 175:
            case 176:
            case 179:
            default:
                tipRes = R.string.pdf_converter_error_tip_net_server_busy;
                break;
            
            case 165:
            case 166:
            case 167:
                tipRes = R.string.pdf_converter_error_tip_file_need_pd;
                break;
            
            case 155:
                tipRes = R.string.pdf_converter_error_tip_task_cancelled;
                break;
            
            case 153:
            case 160:
            case 161:
            case 162:
            case 163:
            case 164:
            case 178:
                tipRes = R.string.pdf_converter_error_tip_file_damage;
                break;
            
            case 10:
                tipRes = R.string.pdf_converter_max_running_tasks_num_exceed_tips;
                break;
            
            case 8:
                tipRes = R.string.pdf_converter_error_tip_task_already_running;
                break;
            case 177:
                tipRes = R.string.pdf_converter_error_tip_file_need_pd;
                break;
            case 159:
                tipRes = R.string.pdf_converter_error_tip_file_dimension_larger ;
                break;
            case 158:
                tipRes = R.string.pdf_converter_error_tip_file_size_larger ;
                break;
        }
        return tipRes;
    }
    
    public int getTipRes (){
        return tipRes;
    }
    
    public boolean isBlocked(){
        return code == 8 ||
               code == 10;
    }
    
    public boolean isFailed () {
        return state == 1;
    }
}
