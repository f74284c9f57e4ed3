/*
 * Requests a free trial from the member service. When the trial is granted, it shows the trial tip
 * using the cloud-controlled trial config. In the granted and no-trial cases it reports user
 * properties.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.task.providers;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.task.TaskProvider;

import pu.pdf.doc.pay.model.MemberExpire;
import pu.pdf.doc.pay.utils.MemberUtils;
import pu.pdf.doc.pay.view.editor.trial.FreeTrialTipManager;
import pu.pdf.doc.share.analytics.UserProperties;
import pu.pdf.doc.share.cloudcontrol.CloudControl;
import pu.pdf.doc.share.config.VipTrialConfig;
import pu.pdf.doc.share.ui.activity.BaseActivity;

public class SubscriptionProvider implements TaskProvider {
    @Override
    public boolean handle(BaseActivity activity) {
        // Asynchronous: handle returns before any callback arrives.
        MemberUtils.requestFreeTrialWithData(new MemberUtils.TrialCallback() {
            @Override
            public void onTrialGranted(MemberExpire result) {
                // 显示 vip 引导
                FreeTrialTipManager.getInstance().checkFreeTrial(
                        CloudControl.getInstance().getTypedValue(VipTrialConfig.class), activity);
                UserProperties.getInstance().reportUserProperties();
            }

            @Override
            public void onNoTrial() {
                UserProperties.getInstance().reportUserProperties();
            }

            @Override
            public void onFailed() {

            }
        });
        // Reported as handled as soon as the request is issued, regardless of its outcome.
        return true;
    }
}
