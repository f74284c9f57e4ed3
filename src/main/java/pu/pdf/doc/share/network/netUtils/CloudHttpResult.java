package pu.pdf.doc.share.network.netUtils;

/**
 * The body of a cloud server response. getResult gives its text ("" when there was none), which
 * callers parse as JSON.
 */
public class CloudHttpResult {

    private final String result;

    public CloudHttpResult(String result) {
        this.result = result == null ? "" : result;
    }

    public String getResult() {
        return result;
    }
}
