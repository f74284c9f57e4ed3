/*
 * Keeps one PayTmServiceImpl, created at class load, for all callers.
 */
package pu.pdf.doc.pay.c.k.service;

public class PayTmServiceHolder {
    private static PayTmService instance = new PayTmServiceImpl(false);
    public static PayTmService getInstance() {
        return instance;
    }
}
