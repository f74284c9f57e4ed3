/*
 * Backs a profile center screen through data binding: public observable fields hold the screen
 * state, and click handlers log EventTracker events and then navigate with ARouter routes or
 * activity launchers. Share targets load in two steps: onShareTargetsRefresh runs loadShareTargets
 * on the IO pool, which stores the list in shareTargets and posts loadShareTargetsTask to the main
 * thread, where the list is pushed into shareTargetsLiveData. onCleared removes that same task.
 * Close clicks are forwarded to whatever Action the host registered with setAction.
 */
package pu.pdf.doc.user.profile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.threads.ThreadPools;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import pu.pdf.doc.pay.view.common.center.ActMemberCenter;
import pu.pdf.doc.pay.view.common.font.ActFontPurchase;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.arouter.service.IPayConfigService;
import pu.pdf.doc.share.dialog2.ShareHelper;
import pu.pdf.doc.share.router.ServiceRouter;
import pu.pdf.doc.share.ui.widgets.target.ShareTarget;
import app.pdf.doc.share.util.AppBrandUtils;
import app.pdf.doc.share.util.LoginNavigator;
import app.pdf.doc.share.util.MainThreadHandler;
import pu.pdf.doc.user.feedbackproblem.ActAboutFeedBackProblem;

public class CenterViewModel extends AndroidViewModel {

	/**
	 * Host callback for onCloseClick; while it is null, a close click does nothing.
	 */
	private Action action;
	public ObservableField<Integer> badgeCount = new ObservableField<>();
	public ObservableField<String> accountText = new ObservableField<>();
	public ObservableField<String> nicknameText = new ObservableField<>();
	public ObservableField<String> userIdText = new ObservableField<>();
	public ObservableBoolean loginVisible = new ObservableBoolean();
	public ObservableBoolean vipVisible = new ObservableBoolean();
	public ObservableBoolean fontVisible = new ObservableBoolean();
	public ObservableBoolean editorVisible = new ObservableBoolean();
	public ObservableBoolean fillSignVisible = new ObservableBoolean();
	public ObservableBoolean converterVisible = new ObservableBoolean();
	public ObservableField<String> headerUrl = new ObservableField<>();
	/**
	 * Starts false; the constructor sets it to true when BuildFlags.ENABLE_RELEASE is false.
	 */
	public ObservableField<Boolean> debugEnabled = new ObservableField<>(false);

	public ObservableField<Boolean> editorInstalled;

	public MutableLiveData<List<ShareTarget>> shareTargetsLiveData = new MutableLiveData<>();
	/**
	 * onMemberClick posts true to ask the view for a login prompt when nobody is logged in; the
	 * prompt's cancel and close handlers post false.
	 */
	public MutableLiveData<Boolean> loginPromptLiveData = new MutableLiveData<>();

	/**
	 * Written on an IO pool thread by loadShareTargets and read on the main thread by
	 * dispatchShareTargets, so the two threads share it.
	 */
	private List<ShareTarget> shareTargets;

	public CenterViewModel(Application application) {
		super(application);
		debugEnabled.set(!BuildFlags.ENABLE_RELEASE);
		// Fixed at construction from the application context; nothing in this class updates it
		// later.
		editorInstalled = new ObservableField<>(AppBrandUtils.isEditor(getApplication()));
	}

	/**
	 * Kept in a field so that onCleared removes the same Runnable instance that loadShareTargets posted.
	 */
	private Runnable loadShareTargetsTask = this::dispatchShareTargets;

	private void dispatchShareTargets() {
		shareTargetsLiveData.postValue(shareTargets);
	}

	/**
	 * Runs on an IO pool thread, so the query stays off the main thread and only the hand-off to
	 * the LiveData is posted.
	 */
	private void loadShareTargets(Context context) {
		shareTargets = ShareHelper.queryShareTargets(context);
		MainThreadHandler.getInstance().post(loadShareTargetsTask);
	}

	public void onPlaceholderClick(View view) {

	}

	public void onEditorAboutClick(View view) {
		EventTracker.getInstance().trackCenterMe(22);
		ARouter.getInstance().build("/main/about/EditorAboutActivity")
				.navigation(view.getContext());
	}

	public void onFeedbackClick(View view) {
		// Casts the view's context to Activity, so the view must sit in an Activity context or the
		// cast throws ClassCastException.
		ActAboutFeedBackProblem.start(((Activity) view.getContext()), null, "center");
	}

	public void onSettingClick(View view) {
		EventTracker.getInstance().trackCenterMe(19);
		ARouter.getInstance().build("/document/setting/activity").navigation(view.getContext());
	}

	public void onMyFontClick(View view) {
		EventTracker.getInstance().trackCenterMe(24);
		// Logged-in users go to the subscription page with argument 2; others go to font purchase
		// with origin "me_font".
		if (LoginNavigator.isLoggedIn()) {
			ActMemberCenter.openMySubscription(2);
		} else {
			ActFontPurchase.launch("me_font");
		}
	}

	public void onPromptCancelClick(View view) {
		EventTracker.getInstance().trackCenterMe(91);
		loginPromptLiveData.postValue(false);
	}

	public void onShareTargetsRefresh(View view) {
		// Passes the application context so the IO task keeps no reference to the Activity.
		Context applicationContext = view.getContext().getApplicationContext();
		ThreadPools.executeOnIoPool(() -> loadShareTargets(applicationContext));
	}

	public void onMemberClick(View view) {
		if (LoginNavigator.isLoggedIn()) {
			EventTracker.getInstance().trackLoginEntrance(153);
			ActMemberCenter.openMySubscription(1);
		} else {
			loginPromptLiveData.postValue(true);
		}
	}

	// Drops a pending share-target dispatch before the model goes away.
	@Override
	public void onCleared() {
		MainThreadHandler.getInstance().removeCallback(loadShareTargetsTask);
		super.onCleared();
	}

	public void onPayClick(View view) {
		EventTracker.getInstance().trackPremiumTopClick();
		EventTracker.getInstance().trackCenterMe(23);
		EventTracker.getInstance().trackLoginEntrance(153);

		IPayConfigService service = ServiceRouter.getInstance().getPayConfigService();
		// With no pay config service registered, the click only logs its three events and goes
		// nowhere.
		if (service == null) {
			return;
		}
		ARouter.getInstance().build(service.getPayUrl())
				.withString("origin", "center_button")
				.navigation(view.getContext());
	}

	public void onPromptCloseClick(View view) {
		EventTracker.getInstance().trackCenterMe(92);
		loginPromptLiveData.postValue(false);
	}

	public void onCloseClick(View view) {
		// Reads the field into a local so the null check and the call use the same reference, even
		// if setAction runs in between.
		Action current = action;
		if (current != null) {
			current.onAction();
		}
	}

	public void setAction(Action action) {
		this.action = action;
	}

	public interface Action {
		void onAction();
	}

}
