/*
 * Marker type that adds nothing to the PayStateListener it extends.
 */
package pu.pdf.doc.pay.c.k.paytm;

import pu.pdf.doc.pay.callback.PayStateListener;

public interface PayTmCallback extends PayStateListener {}
