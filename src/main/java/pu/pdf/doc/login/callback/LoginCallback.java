/*
 * Receives a login attempt's outcome: a result string or a LoginError.
 */
package pu.pdf.doc.login.callback;

import pu.pdf.doc.login.core.LoginError;

public interface LoginCallback {
    void onLoginSuccess(String result);
    void onLoginError(LoginError error);
}
