/*
 * Maps numeric operation codes to fixed LegacyEvents key/value events, with one switch per event
 * family. A code missing from a method's switch is ignored and nothing is logged. The single
 * instance lives in a holder class and is created on the first getInstance call.
 */
package pu.pdf.doc.share.analytics;

public class OperationTracker {

    private static final class Holder{
        private static final OperationTracker instance = new OperationTracker();
    }

    public static OperationTracker getInstance(){
        return Holder.instance;
    }

    public void logErrorType(int type, String format){
        // Only code 18 is handled. The caller's format string is sent as the "errortype" value.
        switch (type){
            case 18:
                LegacyEvents.logKeyValueEvent("error_type", "errortype", format);
                break;
        }
    }

    public void logShareOperation(int type){
        switch (type){
            case 68:
                LegacyEvents.logKeyValueEvent("share_operate", "click", "delete");
                break;
            case 69:
                LegacyEvents.logKeyValueEvent("share_operate", "click", "rename");
                break;
        }
    }

    public void logConvertType(int type, String format){
        switch (type){
            case 70:
                LegacyEvents.logKeyValueEvent("convert_pdf_type", "type", format);
                break;
        }
    }

    public void logPreviewAction(int action){
        // Example: action 66 logs "preview_image" with click=share, and action 64 logs nothing.
        switch (action){
            case 67:
                LegacyEvents.logKeyValueEvent("preview_image", "click", "savetoalbum");
                break;
            case 65:
                LegacyEvents.logKeyValueEvent("preview_image", "click", "delete");
                break;
            case 66:
                LegacyEvents.logKeyValueEvent("preview_image", "click", "share");
                break;
        }
    }
}
