/*
 * Holds the observable state for the user center screen and switches it between three looks:
 * guest, logged-in without subscription, and subscriber. onResume picks the branch from login
 * state. For a logged-in account it loads the user info into refreshUserInfo, which may also fetch
 * cloud storage usage and then calls bindLoggedOutUser or bindVipUser. refreshData checks
 * membership and reloads user info only when the membership has expired. Each binding method sets
 * isSubscribed before calling the animation and shadow helpers, which read it. The public click
 * methods are layout handlers that route to other screens through ARouter, LoginNavigator and the
 * share helpers.
 */
package pu.pdf.doc.user.viewmodel;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.AndroidViewModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import okhttp3.Call;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pu.pdf.doc.pay.utils.MemberUtils;
import pu.pdf.doc.pay.view.common.center.ActMemberCenter;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.arouter.service.IPayConfigService;
import pu.pdf.doc.share.cloudcontrol.CloudControl;
import pu.pdf.doc.share.config.SwitchConfig;
import pu.pdf.doc.share.database.items.userItems.UserInfoItem;
import pu.pdf.doc.share.dialog2.ShareDialog;
import pu.pdf.doc.share.dialog2.ShareHelper;
import pu.pdf.doc.share.http.OkHttpHelper;
import pu.pdf.doc.share.net.http.builder.HttpRequestBuilder;
import pu.pdf.doc.share.net.http.callback.ApiCallback;
import pu.pdf.doc.share.net.http.callback.impl.ApiListener;
import pu.pdf.doc.share.model.JsonModel;
import pu.pdf.doc.share.network.netUtils.CloudConfig;
import pu.pdf.doc.share.router.ServiceRouter;
import pu.pdf.doc.share.ui.widgets.shadow.ShadowBuilder;
import pu.pdf.doc.share.ui.widgets.shadow.ShadowDrawable;
import pu.pdf.doc.share.user.UserInfoManager;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.ViewUtils;
import app.pdf.doc.share.util.LoginNavigator;
import app.pdf.doc.share.util.MarketUtil;
import cn.norvavio.base.threads.ThreadPools;
import pu.pdf.doc.user.R;
import pu.pdf.doc.user.databinding.UserDetailBinding;
import pu.pdf.doc.user.feedbackproblem.ActAboutFeedBackProblem;
import pu.pdf.doc.user.space.SpaceInfo;

public final class MineViewModel extends AndroidViewModel {

    /**
     * Kept so that state changes can drive views directly: Glide loads avatars into it, the
     * animation views are played through it, and its root context is cast to Activity for status
     * bar changes.
     */
    private final UserDetailBinding binding;

    /**
     * Read by updateSubscribeAnimation, updateShadow and playHeaderAnimation, so it must be set
     * before any of them runs.
     */
    public ObservableBoolean isSubscribed = new ObservableBoolean(false);// 订阅体系当前状态，true：已订阅，false：试用

    public ObservableBoolean showHeaderAnimation = new ObservableBoolean(false);// 头像选中animation显示隐藏，true：显示，false：隐藏

    public ObservableInt nameColor = new ObservableInt();// nickname_text_view

    public ObservableInt subtitleColor = new ObservableInt();// subtitle_text_view

    /**
     * Set in onResume to the negation of SwitchConfig.isVipSwitch(). While it is true,
     * refreshUserInfo fetches cloud space and binds the non-subscriber look, even for paying
     * users.
     */
    public ObservableBoolean isVipSwitchOn = new ObservableBoolean(false);// 订阅体系开关配置，顶部是否订阅标题样式

    /**
     * Also gates onVipClick: a subscriber with this false cannot open the pay page from the
     * header.
     */
    public ObservableBoolean showRenewButton = new ObservableBoolean(false);// 续订按钮，订阅即将到期时显示续约

    public ObservableField<Spannable> spaceText = new ObservableField<>();// space_text_view

    public ObservableInt spaceProgress = new ObservableInt(0);// cloud_space_progress

    public ObservableField<String> nickName = new ObservableField<>();// nickname_text_view

    /**
     * This label and the next are stored with one space padded on each side by setLabels.
     */
    public ObservableField<String> premiumLabel = new ObservableField<>();

    public ObservableField<String> freeTrialLabel = new ObservableField<>();

    // vip tag
    public ObservableInt vipTagColor = new ObservableInt();// vip_tag

    public ObservableInt vipTagColorLight = new ObservableInt();

    public ObservableInt vipTagColorDark = new ObservableInt();


    // subscribe_text_view
    public ObservableInt vipBadgeColor = new ObservableInt();

    public ObservableInt vipBadgeColorLight = new ObservableInt();

    public ObservableInt vipBadgeColorDark = new ObservableInt();

    // right_arrow_imageview
    public ObservableInt iconColor = new ObservableInt();

    public ObservableInt iconColorLight = new ObservableInt();

    public ObservableInt iconColorDark = new ObservableInt();

    // cloud_space_progress
    public ObservableInt accentColor = new ObservableInt();

    public ObservableInt accentColorDark = new ObservableInt();

    public ObservableInt progressMax = new ObservableInt(45);// 最大值

    /**
     * Rebuilt by updateShadow each time a binding method changes the subscription look.
     */
    public ObservableField<Drawable> shadowDrawable = new ObservableField<>();// shadow view

    public MineViewModel(Application application, UserDetailBinding binding) {
        super(application);
        this.binding = binding;
    }

    /**
     * 根据结果更新ui,有用户信息:登陆,能拿到用户订阅状态:已支付
     */
    private void refreshUserInfo(UserInfoItem userInfoItem) {
        // A null item means no user info was loaded, so the screen shows the non-subscriber look
        // with no name or avatar.
        if (userInfoItem == null) {
            bindLoggedOutUser(null);//（未用户信息））
            return;
        }

        // Storage usage is fetched only while the switch is on. Without a session token, the text
        // falls back to the plain cloud-space label.
        if (isVipSwitchOn.get()) {
            String token = CloudPrefs.getInstance().getWpsSid();
            if (!TextUtils.isEmpty(token)) {
                fetchCloudSpace(token);
            }else {
                updateStorageUsage(-1, -1);
            }
        }

        // With the switch on or payments disabled, even a logged-in account gets the
        // non-subscriber look, carrying its name and avatar.
        if (isVipSwitchOn.get() || !MemberUtils.isPayEnabled()) {//（未订阅））
            bindLoggedOutUser(userInfoItem);
            return;
        }

        // Reached only when the switch is off and payments are enabled.
        bindVipUser(userInfoItem);//是会员
    }

    private void loadSubscription() {
        // Only an expired membership triggers a reload of user info into refreshUserInfo. The
        // no-member and failure callbacks leave the screen as onResume set it.
        MemberUtils.checkMemberStatus(CloudPrefs.getInstance().getAccountEmail(), new MemberUtils.MemberCheckCallback() {
            @Override
            public void onMemberExpire(long vipTime) {
                UserInfoManager.getInstance().loadUserInfo(userInfoItem -> refreshUserInfo(userInfoItem), CloudPrefs.getInstance().getAccountEmail());
            }

            @Override
            public void onNoMember() {
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * Guest look for a logged-out session. Unlike bindLoggedOutUser, it clears the nickname and
     * loads the bundled default avatar, and it does not touch the vip tag colours.
     */
    private void resetToGuestState() {
        isSubscribed.set(false);
        nickName.set("");
        showRenewButton.set(true);
        setLabels(getStringRes(R.string.pdf_user_premium), getStringRes(R.string.pdf_user_free_trial));

        nameColor.set(Color.WHITE);
        subtitleColor.set(Color.WHITE);

        vipBadgeColor.set(Color.WHITE);
        vipBadgeColorLight.set(Color.WHITE);
        vipBadgeColorDark.set(Color.WHITE);

        iconColor.set(parseColor("#99ffffff"));
        iconColorLight.set(parseColor("#99ffffff"));
        iconColorDark.set(parseColor("#99ffffff"));

        accentColor.set(parseColor("#FF637E"));
        accentColorDark.set(parseColor("#EE1037"));
        // avatar
        Glide.with(binding.getRoot().getContext()).load(R.drawable.default_header).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(binding.mAvatarView);
        // updateSubscribeAnimation and updateShadow run after isSubscribed is set to false, so
        // they pick the non-subscriber animation and shadow colour.
        setStatusBarLight(false);
        updateSubscribeAnimation();
        updateShadow();
    }

    /**
     * Applies the non-subscriber look. With a null item it stops after the styling, leaving the
     * nickname and avatar as they were.
     */
    private void bindLoggedOutUser(UserInfoItem userInfoItem) {// 未订阅

        isSubscribed.set(false);

        showRenewButton.set(true);

        setLabels(getStringRes(R.string.pdf_user_premium), getStringRes(R.string.pdf_user_free_trial));

    // name color
        nameColor.set(Color.WHITE);
    // subtitle color
        subtitleColor.set(Color.WHITE);

    // vip tag
        vipTagColor.set(parseColor("#cc000000"));
        vipTagColorLight.set(parseColor("#cc000000"));
        vipTagColorDark.set(parseColor("#cc000000"));

    // subscribe_text_view
        vipBadgeColor.set(Color.WHITE);
        vipBadgeColorLight.set(Color.WHITE);
        vipBadgeColorDark.set(Color.WHITE);
    // right_arrow_imageview
        iconColor.set(parseColor("#99ffffff"));
        iconColorLight.set(parseColor("#99ffffff"));
        iconColorDark.set(parseColor("#99ffffff"));

    // cloud_space_progress
        accentColor.set(parseColor("#FF637E"));
        accentColorDark.set(parseColor("#EE1037"));

    // subscribed_layout 动画
        updateSubscribeAnimation();

    // nickNameShadowView
        updateShadow();

    // 设置白色status bar
        setStatusBarLight(false);

        if (userInfoItem == null) {
            return;
        }

    // 更新用户名
        nickName.set(userInfoItem.getNickName());

    // 设置默认头像
        Glide.with(binding.getRoot().getContext())
                .load(userInfoItem.getPic())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.default_header)
                .into(binding.mAvatarView);

    }

    /**
     * Pads each label with one space on both sides; for example, "Pro" becomes " Pro ".
     */
    private void setLabels(String premium, String freeTrial) {
        premiumLabel.set(" " + premium + " ");
        freeTrialLabel.set(" " + freeTrial + " ");
    }

    /**
     * Builds a rounded white shadow drawable whose shadow colour depends on isSubscribed, so
     * callers must set that flag first.
     */
    private void updateShadow() {
        int shadowColorRed = Color.parseColor("#33ef173d");
        int shadowColorBlack = Color.parseColor("#33181818");
        int shadowColor = isSubscribed.get() ? shadowColorBlack : shadowColorRed;

        final float cornerRadius = ViewUtils.dpToPx(getApplication(), 5);
        int paddingXPx = ViewUtils.dpToPx(getApplication(), 16);
        int paddingYPx = ViewUtils.dpToPx(getApplication(), 10);
        int shadowRadiusPx = ViewUtils.dpToPx(getApplication(), 5);
        int shadowDYPx = ViewUtils.dpToPx(getApplication(), 10);

        // The shadow padding is 16 dp on the left and right, none on top and 10 dp at the bottom,
        // matching the 10 dp downward offset.
        RectF shadowPadding = new RectF(paddingXPx, 0, paddingXPx, paddingYPx);

        ShadowBuilder builder = new ShadowBuilder()
                .setShadowColor(shadowColor)
                .setShadowPadding(shadowPadding)
                .setShadowRadius(shadowRadiusPx)
                .setShadowDy(shadowDYPx)
                .setShadowSide(4369);

        ShadowDrawable drawable = new ShadowDrawable(builder, Color.WHITE, cornerRadius, cornerRadius);
        shadowDrawable.set(drawable);
    }

    /**
     * Takes used space in MB and total space in GB, as converted by fetchCloudSpace; -1 for both
     * means no data.
     */
    private void updateStorageUsage(int used, int total) {
        // A value above -1 on either side counts as data, so the text is then built from both
        // values.
        if (used > -1 || total > -1) {// 返回正确数据
            String totalText = total + "GB";
            String usedText = used + "MB";
            // For example, used 512 and total 2 give "512MB/2GB", with the span colouring only the
            // "512MB" part.
            String textFormat = String.format("%s" + "/" + "%s", usedText, totalText);
            SpannableStringBuilder spannable = new SpannableStringBuilder(textFormat);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F7002B"));
            spannable.setSpan(span, 0, usedText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spaceText.set(spannable);

            // 总容量不足1GB时按0计算，避免除以0
            int progress = total > 0 ? used * 100 / 1024 / total : 0;
            spaceProgress.set(progress);
        } else {// 异常，直接删除空间占比
            spaceText.set(new SpannableString(getStringRes(R.string.home_setting_wps_cloud_space)));
            spaceProgress.set(0);
        }
    }

    /**
     * 设置白色status bar
     */
    private void setStatusBarLight(boolean light) {
        // Requires the binding root's context to be an Activity; otherwise this cast throws
        // ClassCastException.
        Activity activity = (Activity) binding.getRoot().getContext();
        View decor = activity.getWindow().getDecorView();
        int ui = decor.getSystemUiVisibility();
        // true sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and false clears it. bindVipUser passes true;
        // the other states pass false.
        if (!light) {
            ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(ui);
    }

    /**
     * Subscriber look. isSubscribed is set at the start, before playHeaderAnimation,
     * updateSubscribeAnimation and updateShadow read it.
     */
    private void bindVipUser(UserInfoItem userInfoItem) {// 订阅

        isSubscribed.set(true);

        showRenewButton.set(false);

    // subscribed_textview
        if (MemberUtils.isPayEnabled()) {
            long vipTime = CloudPrefs.getInstance().getMemberTime();
            // Milliseconds left on the membership, measured against CloudPrefs.getNowTime().
            long remainVipTime = vipTime - CloudPrefs.getInstance().getNowTime();
            isSubscribed.set(true);
        // 会员到期时间
            String vipTimeFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(new Date(vipTime));
            setLabels(getStringRes(R.string.pdf_user_subscribed), getApplication().getResources().getString(R.string.pdf_user_vip_maturity, vipTimeFormat));

            // 86400000 ms is one day, so the threshold is 2,592,000,000 ms. With 10 days left
            // (864,000,000 ms) the renew button shows, and with 40 days it does not. An expired
            // membership gives a negative value and also shows it.
            if (remainVipTime < 86400000L * 30) // 小于30天，显示续订
                showRenewButton.set(true);
                else// 大于30天，不显示续订
                showRenewButton.set(false);

        } else {
            // With payments disabled there is no expiry to show, so the second label is empty.
            // isSubscribed ends false, and the later animation and shadow calls follow that.
            setLabels(getStringRes(R.string.pdf_user_subscribed), "");
            showRenewButton.set(false);
            isSubscribed.set(false);
        }
    // name color
        nameColor.set(parseColor("#2A2A2A"));
    // subtitle color
        subtitleColor.set(parseColor("#1E1E1E"));

    // vip tag
        vipTagColor.set(parseColor("#ffFFA42C"));
        vipTagColorLight.set(parseColor("#ffFFBF64"));
        vipTagColorDark.set(parseColor("#ff935B02"));
    // subscribe_text_view
        vipBadgeColor.set(parseColor("#ffFFA42C"));
        vipBadgeColorLight.set(parseColor("#ffFFBF64"));
        vipBadgeColorDark.set(parseColor("#ff935B02"));
    // right_arrow_imageview
        iconColor.set(parseColor("#99FFA42C"));
        iconColorLight.set(parseColor("#99FFBF64"));
        iconColorDark.set(parseColor("#99935B02"));

    // cloud_space_progress
        accentColor.set(parseColor("#2A2A2A"));
        accentColorDark.set(parseColor("#131313"));

        // Must follow the isSubscribed updates above, because it plays the one-time header
        // animation only for subscribers.
        playHeaderAnimation();

        updateSubscribeAnimation();

        updateShadow();

        setStatusBarLight(true);

        // 更新用户名
        nickName.set(userInfoItem.getNickName());

        // 设置默认头像
        Glide.with(binding.getRoot().getContext())
                .load(userInfoItem.getPic())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.default_header)
                .into(binding.mAvatarView);

    }

    /**
     * 获取空间容量信息
     */
    private void fetchCloudSpace(String token) {
        // The base URL comes from the cloud.url system property, with a built-in fallback, and the
        // spaces path is appended to it.
        String url = String.format("%s%s", System.getProperty("cloud.url", "https://www.google.com"), "/api/v3/spaces");
        // CloudConfig builds the headers from the session token. The request is enqueued, and
        // every outcome except a parse failure ends in updateStorageUsage.
        OkHttpHelper.newRequestBuilder().url(url)
                .headers(CloudConfig.buildHeaders(token))
                .build()
                .enqueue(new ApiCallback<String>(new ApiListener()) {
                    @Override
                    public void onError(Call error, int statusCode) {// 异常，直接删除空间占比
                        updateStorageUsage(-1, -1);// 这个是失败
                    }

                    @Override
                    public void onResponse(String res) {
                        // A non-empty body is parsed. A parse failure is logged and leaves the
                        // display unchanged, while an empty body falls back to the plain label.
                        if (!TextUtils.isEmpty(res)) {
                            SpaceInfo info = null;
                            try {
                                info = JsonModel.fromJson(res, SpaceInfo.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (info != null) {
                                // 保存Cloud容量信息
                                CloudPrefs.getInstance().setCloudSpaceTotal(info.total);
                                CloudPrefs.getInstance().setCloudSpaceUsed(info.used);
                                // 更新spaceText
                                final int MB_KB_1024 = 1024;
                                // The total is divided by 1024 three times and the used value
                                // twice, giving the GB and MB units updateStorageUsage expects.
                                // For example, a total of 5,368,709,120 gives 5, and a used value
                                // of 524,288,000 gives 500.
                                int total = (int) (info.total / MB_KB_1024 / MB_KB_1024 / MB_KB_1024);
                                int used = (int) (info.used / MB_KB_1024 / MB_KB_1024);
                                updateStorageUsage(used, total);// 这是成功
                            }
                        } else {
                            updateStorageUsage(-1, -1); // 这是成功，但是没数据
                        }
                    }

                });
    }

    private void updateSubscribeAnimation() {
        // subscribed_layout 动画，切换了资源也需要同步调用一次
        if (binding.mSuccessAnimation.isAnimating()) {
            binding.mSuccessAnimation.cancelAnimation();
        }
        binding.mSuccessAnimation.setImageAssetsFolder(".");
        // The asset choice follows isSubscribed, so this must run after that flag is set.
        if (isSubscribed.get()) {
            binding.mSuccessAnimation.setAnimation("mine_subscribe_data.json");
        } else {
            binding.mSuccessAnimation.setAnimation("mine_no_subscribe_data.json");
        }
        binding.mSuccessAnimation.setRepeatCount(ValueAnimator.INFINITE);
        binding.mSuccessAnimation.playAnimation();
    }

    // 头像选中animation  当订阅成功且没有提示过，显示并隐藏
    private void playHeaderAnimation() {
        // The preferences store one boolean per account email; an absent or true value means the
        // header animation has not been shown for that account yet.
        SharedPreferences sharedPreferences = getApplication().getSharedPreferences("_mine", Context.MODE_PRIVATE);
        String account = CloudPrefs.getInstance().getAccountEmail();// 当前登陆账号
        // Skipped when there is no account, no subscription, or the account's flag is already
        // false; the animation view is then stopped.
        if (TextUtils.isEmpty(account) || !isSubscribed.get()// 订阅了？  //（未订阅））
                || !sharedPreferences.getBoolean(account, true)) { // 记录里没有account说明没提示过
            showHeaderAnimation.set(false);
            binding.mLoadingAnimation.cancelAnimation();
            binding.mLoadingAnimation.clearAnimation();
        } else {
            // The flag is written before playing, so the animation shows only once per account
            // even if this runs again. It repeats 3 times after the first run.
            sharedPreferences.edit().putBoolean(account, false).apply();// 保存account的已经提示过了
            showHeaderAnimation.set(true);
            binding.mLoadingAnimation.setImageAssetsFolder(".");
            binding.mLoadingAnimation.setAnimation("mine_header_data.json");
            binding.mLoadingAnimation.setRepeatCount(3);
            if (!binding.mLoadingAnimation.isAnimating()) {
                binding.mLoadingAnimation.playAnimation();
            }
        }
    }

    private int parseColor(String s) {
        return Color.parseColor(s);
    }

    private String getStringRes(@StringRes int res) {
        return getApplication().getString(res);
    }

    // 点击事件
    public void onAboutClick(View view) {
        EventTracker.getInstance().trackCenterMe(22);
        ARouter.getInstance().build("/main/about/EditorAboutActivity").navigation(view.getContext());
    }

    public void onBackClick(View view) {
        ((Activity) view.getContext()).onBackPressed();
    }

    public void onFeedbackClick(View view) {
        ActAboutFeedBackProblem.start((Activity) view.getContext(), null, "center");
    }

    public void onHeaderClick(View view) {
        // An empty session token is treated as logged out and sends the user to login. Otherwise
        // the profile screen opens for a result with code 10005.
        String token = CloudPrefs.getInstance().getWpsSid();
        if (TextUtils.isEmpty(token)) {
            onLoginClick(view);//（去登陆）
        } else {
            EventTracker.getInstance().trackCenterMe(18);
            ARouter.getInstance().build("/user/login/UserInfoActivity").navigation((Activity) view.getContext(), 10005);
        }
    }

    public void onLoginClick(View view) {
        EventTracker.getInstance().trackCenterMe(17);
        LoginNavigator.startLogin((Activity) view.getContext(), 10002);
    }

    public void onVipClick(View view) {
        // Returns without action for a subscriber whose renew button is hidden. Everyone else is
        // tracked and sent to the pay page.
        if (isSubscribed.get() && !showRenewButton.get()) {
            return;
        }
        EventTracker.getInstance().trackPremiumTopClick();
        EventTracker.getInstance().trackCenterMe(23);
        EventTracker.getInstance().trackLoginEntrance(153);
        IPayConfigService service = ServiceRouter.getInstance().getPayConfigService();
        // If the pay config service is unavailable, the events are still tracked but no navigation
        // happens.
        if (service != null) {
            ARouter.getInstance().build(service.getPayUrl()).withString("origin", "center_button").navigation(view.getContext());
        }
    }

    public void onSettingsClick(View view) {
        ARouter.getInstance().build("/document/setting/activity").navigation(view.getContext());
    }

    public void onInviteClick(View view) {
        // Share targets are queried on the IO pool, and the dialog is built back on the main
        // thread. The view's context must be an Activity.
        ThreadPools.executeOnIoPool(() -> {
            Activity activity = (Activity) view.getContext();
            List targets = ShareHelper.queryShareTargets(activity);
            MainThreadHandler.getInstance().post(() -> {
                final ShareDialog dialog = new ShareDialog(activity, targets);
                dialog.show();
                dialog.setTargetSelectedListener(targetItem -> {
                    EventTracker.getInstance().trackCenterMeClick(21, targetItem.getLabel());
                    // Request code 1999 is the one MineFragment.onActivityResult answers with the
                    // invite success toast.
                    activity.startActivityForResult(ShareHelper.buildShareIntent(targetItem), 1999);
                    dialog.dismiss();
                });
            });
        });
    }

    /**
     * Called from MineFragment.onStart; loadSubscription changes the screen only when the
     * membership has expired.
     */
    public void refreshData() {
        loadSubscription();
    }

    // 点击会员中心
    public void onMemberCenterClick(View view) {
        // Logged-in users go to the subscription page; everyone else is sent to login first.
        if (LoginNavigator.isLoggedIn()) {//是否登陆  （未登陆））
            EventTracker.getInstance().trackLoginEntrance(153);
            ActMemberCenter.openMySubscription(1);
        }else {
            onLoginClick(view);//登陆
        }
    }

    public void onRateClick(View view) {
        MarketUtil.openMarket((Activity) view.getContext());
    }

    /**
     * Called from MineFragment.onResume. The switch state is refreshed first, because
     * refreshUserInfo reads it when the user info arrives. A logged-out session gets the guest
     * look; otherwise the user info for the current email is loaded and passed to refreshUserInfo.
     */
    public void onResume() {
        isVipSwitchOn.set(!CloudControl.getInstance().getTypedValue(SwitchConfig.class).isVipSwitch());
        if (!LoginNavigator.isLoggedIn()) {
            resetToGuestState(); // 游客就是未登陆//(显示未登陆信息))
        }
        else{// 当前账号
            // 获取用户信息
            UserInfoManager.getInstance().loadUserInfo(userInfoItem -> refreshUserInfo(userInfoItem), CloudPrefs.getInstance().getAccountEmail());
        }
    }

}
