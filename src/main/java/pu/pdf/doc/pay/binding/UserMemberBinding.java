/*
 * Abstract base for a user member layout binding holding ten views: two LinearLayouts
 * (llUserMemberSubscription and privilegeLayout), the userHeader image, the userNickName and
 * vipTime texts, the order, font order, rebuy and subscription privilege texts, and a plain View
 * named vLine. A subclass supplies every view through the constructor, whose parameter order
 * differs from the field order, so views must be passed by position in that parameter order.
 */
package pu.pdf.doc.pay.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class UserMemberBinding extends ViewDataBinding {
    public final LinearLayout llUserMemberSubscription;
    public final LinearLayout privilegeLayout;
    public final TextView tvFontOrder;
    public final TextView tvOrder;
    public final TextView tvReBuy;
    public final TextView tvSubscriptionPrivilege;
    public final ImageView userHeader;
    public final TextView userNickName;
    public final TextView vipTime;
    public final View vLine;

    protected UserMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout llUserMemberSubscription, TextView vipTime, LinearLayout privilegeLayout,
            View vLine, TextView tvFontOrder, TextView tvOrder, TextView tvReBuy,
            TextView tvSubscriptionPrivilege, ImageView userHeader, TextView userNickName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llUserMemberSubscription = llUserMemberSubscription;
        this.vipTime = vipTime;
        this.privilegeLayout = privilegeLayout;
        this.vLine = vLine;
        this.tvFontOrder = tvFontOrder;
        this.tvOrder = tvOrder;
        this.tvReBuy = tvReBuy;
        this.tvSubscriptionPrivilege = tvSubscriptionPrivilege;
        this.userHeader = userHeader;
        this.userNickName = userNickName;
    }

}
