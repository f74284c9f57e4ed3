/*
 * Serializable holder for a login reply with three string fields (result, disable_app and url).
 * Each field is read and written through a plain getter and setter with no checks or defaults, so
 * any of them may be null.
 */
package pu.pdf.doc.login.session.model;

import java.io.Serializable;

public class LoginResponse implements Serializable {

    // 软件登录结果
    private String result;

    private String disable_app;

    private String url;

    public String getDisable_app() {
        return disable_app;
    }

    public String getResult() {
        return result;
    }

    public String getUrl() {
        return url;
    }

    public void setDisable_app(String disable_app) {
        this.disable_app = disable_app;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
