/*
 * A lazily created singleton that owns one SignSession for its whole life; every getSession call
 * returns that same object.
 */
package pu.pdf.doc.editor.shell.fill.sign.session;

public class SessionHolder {

    private static SessionHolder instance;
    private SignSession session = new SignSession();

    private SessionHolder() {
    }

    public static SessionHolder getInstance() {
        if (instance == null) {
            instance = new SessionHolder();
        }
        return instance;
    }

    public SignSession getSession() {
        return session;
    }

}
