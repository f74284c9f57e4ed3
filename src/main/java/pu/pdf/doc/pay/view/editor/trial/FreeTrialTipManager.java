package pu.pdf.doc.pay.view.editor.trial;

import android.app.Activity;
import android.widget.Toast;

import pu.pdf.doc.pay.R;

import pu.pdf.doc.share.config.VipTrialConfig;

/**
 * Tells the user, once per process, that a free trial of the premium features was granted: only
 * while the remote native free-trial switches are both on and the screen is still alive.
 */
public class FreeTrialTipManager {
    private static final FreeTrialTipManager INSTANCE = new FreeTrialTipManager();
    private boolean shown;

    public static FreeTrialTipManager getInstance() {
        return INSTANCE;
    }

    public void checkFreeTrial(VipTrialConfig config, Activity activity) {
        if (shown || config == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (config.ismFreeTrialTotal() && config.ismLocalFreeTrial()) {
            shown = true;
            Toast.makeText(activity, R.string.vip_free_trial_tip, Toast.LENGTH_LONG).show();
        }
    }
}
