/*
 * Holds the observable state bound into the subscription screen layout: two shadowed badge
 * drawables built once in the constructor, the toolbar title and the inrCurrency flag. Its click
 * handlers cast the clicked view's context to Activity or BaseFragmentActivity, replace the
 * content frame with an order or privilege fragment, and set title and inrCurrency to match.
 * ActMySubscription.onBackPressed resets them.
 */
package pu.pdf.doc.user.subscription;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.AndroidViewModel;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.pay.view.common.center.subscription.PrivilegeDescriptionFragment;
import pu.pdf.doc.pay.view.common.center.subscription.SubscriptionOrderFragment;
import pu.pdf.doc.pay.view.editor.paytm.ActPayTmPay;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.cloudcontrol.CloudControl;
import pu.pdf.doc.share.config.VipTrialConfig;
import pu.pdf.doc.share.ui.activity.BaseFragmentActivity;
import pu.pdf.doc.share.ui.widgets.shadow.ShadowBuilder;
import pu.pdf.doc.share.ui.widgets.shadow.ShadowDrawable;
import app.pdf.doc.share.util.LoginNavigator;
import app.pdf.doc.share.util.NetworkUtil;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.user.R;

public class SubscriptionViewModel extends AndroidViewModel {

    public ObservableField<Drawable> seniorBadge = new ObservableField<>();
    public ObservableField<Drawable> baseBadge = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableBoolean inrCurrency = new ObservableBoolean(false);

    public SubscriptionViewModel(@NonNull Application application) {
        super(application);
        // Both badges share a 5dp corner radius, converted to pixels for the current display.
        float radius = ViewUtils.dpToPx(getApplication(), 5);
        seniorBadge.set(new ShadowDrawable(createShadowBuilder(Color.parseColor("#4defa117"), false), Color.WHITE, radius, radius));
        baseBadge.set(new ShadowDrawable(createShadowBuilder(Color.parseColor("#4d37c26c"), true), Color.WHITE, radius, radius));
        title.set(getStringById(R.string.pdf_pay_member_wps_subscription_order_title));
    }

    /**
     * Pads the shadow 16dp on the left and 8dp on the right, or 8dp left and 16dp right for the
     * base badge, then swaps the sides in right-to-left layouts. Top padding is 20dp minus 10dp,
     * i.e. 10dp, and bottom padding is 20dp. For example, the base badge gives RectF(8dp, 10dp,
     * 16dp, 20dp) left to right and RectF(16dp, 10dp, 8dp, 20dp) right to left.
     */
    private ShadowBuilder createShadowBuilder(int shadowColor, boolean isBaseBadge) {
        float leftPadding = ViewUtils.dpToPx(getApplication(), 16);
        float rightPadding = ViewUtils.dpToPx(getApplication(), 8);
        //base
        if (isBaseBadge) {
            leftPadding = ViewUtils.dpToPx(getApplication(), 8);
            rightPadding = ViewUtils.dpToPx(getApplication(), 16);
        }
        boolean isRtl = ViewUtils.isRtl();
        float bottomDy = ViewUtils.dpToPx(getApplication(), 20);
        int radius = ViewUtils.dpToPx(getApplication(), 20);
        int shadowDy = ViewUtils.dpToPx(getApplication(), 10);
        return new ShadowBuilder()
                .setShadowColor(shadowColor)
                .setShadowPadding(new RectF(isRtl ? rightPadding : leftPadding, bottomDy - shadowDy, isRtl ? leftPadding : rightPadding, bottomDy))
                .setShadowRadius(radius).setShadowDy(shadowDy)
                .setShadowSide(4369);
    }

    /**
     * Reads from the application's resources, not from an activity's.
     */
    private String getStringById(int id) {
        return getApplication().getResources().getString(id);
    }

    public void onMoreOrderClick(View view) {
        // The view's context must be an Activity, or the cast throws.
        ActPayTmPay.start((Activity) view.getContext(), "https://www.google.com/", getStringById(R.string.pdf_pay_editor_pay_method_more_order));
    }

    /**
     * Goes through the activity's back handling, so the host's onBackPressed override also runs.
     */
    public void onBackClick(View view) {
        ((Activity) view.getContext()).onBackPressed();
    }

    /**
     * Does nothing without network. Without a session id it opens login with request code 10002
     * and leaves the screen as it is; otherwise it routes to the order fragment, passes that
     * fragment's simple class name as the from argument, and sets the title and the currency flag
     * from the VipTrialConfig cloud value.
     */
    public void onMyOrderClick(View view) {
        if (!NetworkUtil.checkNetworkAvailable(AppContext.getContext(), true)) {
            return;
        }
        if (TextUtils.isEmpty(CloudPrefs.getInstance().getWpsSid())) {
            LoginNavigator.startLogin((Activity) view.getContext(), 10002);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("from", SubscriptionOrderFragment.class.getSimpleName());
            Fragment fragment = (SubscriptionOrderFragment) ARouter.getInstance().build("/payPay/pay/view/order/fragment/SubscriptionOrderFragment").navigation(view.getContext());
            fragment.setArguments(bundle);
            ((BaseFragmentActivity) view.getContext()).replaceFragmentWithAnim(R.id.content_frame_layout, fragment);
            title.set(getStringById(R.string.pdf_pay_member_wps_subscription_mine_order_title));
            inrCurrency.set(CloudControl.getInstance().getTypedValue(VipTrialConfig.class).isINR());
        }
    }

    /**
     * Unlike the order view, this checks neither network nor login, and it always clears
     * inrCurrency.
     */
    public void onPrivilegeClick(View view) {
        PrivilegeDescriptionFragment privilegeDescriptionFragment = (PrivilegeDescriptionFragment) ARouter.getInstance().build("/payPay/pay/view/order/fragment/PrivilegeDescriptionFragment").navigation(view.getContext());
        ((BaseFragmentActivity) view.getContext()).replaceFragmentWithAnim(R.id.content_frame_layout, privilegeDescriptionFragment);
        title.set(getStringById(R.string.pdf_user_about_subscription));
        inrCurrency.set(false);
    }

}
