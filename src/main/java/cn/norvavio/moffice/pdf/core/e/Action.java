/*
 * Describes a link action that either jumps to a PDFDestination (GoTo) or opens a URI string,
 * built by the two static factories. ActionType converts to and from the ints 1 and 2, and
 * toString renders the action from whichever field its type uses.
 */
package cn.norvavio.moffice.pdf.core.e;

import cn.norvavio.moffice.pdf.core.outline.PDFDestination;

public class Action {

    public enum ActionType {
        GoTo(1),
        URI(2);

        private int native_int;

        private ActionType(int native_int) {
            this.native_int = native_int;
        }

        public static final int toInt(ActionType type) {
            return type.native_int;
        }

        /**
         * Any int other than 1 or 2 yields null rather than an exception.
         */
        public static final ActionType toType(int type) {
            switch (type) {
                case 1:
                    return GoTo;
                case 2:
                    return URI;
                default:
                    break;
            }
            return null;
        }
    }

    public static Action ofDestination(PDFDestination destination){
        Action action=new Action();
        action.type=ActionType.GoTo;
        action.destination=destination;
        return action;
    }

    public static Action ofUri(String uri){
        Action action=new Action();
        action.type=ActionType.URI;
        action.uri=uri;
        return action;
    }

    private ActionType type;
    /**
     * destination
     */
    private PDFDestination destination;
    /**
     * uri string
     */
    private String uri;

    public PDFDestination getDestination() {
        return destination;
    }

    public ActionType getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    @Override
    public String toString() {
        // A GoTo action needs a non-null destination here, since its toString is called
        // unconditionally.
        switch (type) {
            case GoTo:
                return "goto " + (destination.toString());
            case URI:
                return "uri " + uri;
            default:
                return "unknow";
        }
    }
}
