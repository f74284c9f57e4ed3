/*
 * Static checks that combine a cloud-controlled SwitchConfig with payment helpers. isPDFEditSwitch
 * returns true as soon as any of three gates is off, and false only when all three are on;
 * subscriptionSwitch and gdprSwitch each read a single flag, and gdprSwitch also requires
 * GdprHelper's consent check.
 */
package pu.pdf.doc.pay;

import android.content.Context;

import androidx.annotation.Keep;

import pu.pdf.doc.pay.view.editor.status.EditorPayHelper;
import pu.pdf.doc.pay.view.editor.status.PaymentStatusHelper;
import pu.pdf.doc.share.cloudcontrol.CloudControl;
import pu.pdf.doc.share.config.SwitchConfig;
import pu.pdf.doc.share.gdpr.GdprHelper;

@Keep
public class PDFEditorPrivilege {
    public PDFEditorPrivilege(){}

    /**
     * The gates short-circuit in order: the subscription switch, then the "payment_status_pdfedit"
     * status, then EditorPayHelper. Later gates are not consulted once an earlier one returns
     * true.
     */
    @Keep
    public static boolean isPDFEditSwitch(Context context){
        if(!subscriptionSwitch(context)){
            return true;
        }

        if(!PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_pdfedit")){
            return true;
        }

        if(EditorPayHelper.isPaymentDisabled()){
            return true;
        }

        return false;
    }



    @Keep
    public static boolean gdprSwitch(Context context){
       return CloudControl.getInstance()
               .getTypedValue(SwitchConfig.class)
               .isGdprSwitch() && GdprHelper.needsGdprConsent();
    }

    @Keep
    public static boolean subscriptionSwitch(Context context){
        return CloudControl.getInstance()
                .getTypedValue(SwitchConfig.class)
                .isVipSwitch();
    }
}
