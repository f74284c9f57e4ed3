/*
 * Maps a request code to an analytics category. 10002 and 10010 have their own names, and any
 * other code yields "other".
 */
package pu.pdf.doc.login.track;

public class LoginCategory {
    public static String categoryFor(int requestCode) {
        switch (requestCode) {
            case 10002:
                return "center";
            case 10010:
                return "subscription";
        }

        return "other";
    }
}
