/*
 * Backs the about screen. Its observable fields hold text and URLs that the activity fills and the
 * layout shows. Most click handlers log an analytics event keyed by a string resource, then open a
 * URL, the store listing or a dialog. URL handlers send an ACTION_VIEW intent through the host
 * activity, while rate and update both go to the store listing. The nested dialog edits the data
 * collection preference and applies the choice to both the stored setting and the attribution
 * tracker.
 */
package pu.pdf.doc.user.about.viewmodel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.pdf.doc.share.util.AppBrandUtils;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.attribution.UserAttributionTracker;
import pu.pdf.doc.share.database.setting.AppSettings;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import pu.pdf.doc.share.viewmodel.BaseViewModel;
import pu.pdf.doc.user.R;
import pu.pdf.doc.user.about.model.AboutModel;
import pu.pdf.doc.user.about.model.DefaultAboutModel;
import pu.pdf.doc.user.policy.PrivacyPolicyDialog;

public class AboutViewModel extends BaseViewModel<BaseActivity> {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> appName = new ObservableField<>();
    public ObservableField<String> subtitle = new ObservableField<>();
    public ObservableField<String> licenseUrl = new ObservableField<>();
    public ObservableField<String> openSourceUrl = new ObservableField<>();
    // true when running as the editor or the PDF reader brand
    public ObservableBoolean editorOrReader = new ObservableBoolean(false);
    private AboutModel model = new DefaultAboutModel();

    public AboutViewModel(BaseActivity activity) {
        super(activity);
        // Computed once here from the activity and never updated afterwards in this class.
        editorOrReader.set(AppBrandUtils.isEditor(activity) || AppBrandUtils.isPdfReader(activity));
    }

    public void onPlaceholderClick(View view){
        //empty
    }

    public void openOpenSourceLicense(View view) {
        Analytics.logResourceEvent("Center", "about", R.string.als_about_open_source);
        // The URL comes from the field the activity set during initViews and is read at click
        // time.
        openUrl(openSourceUrl.get());
    }

    public void rateApp(View view) {
        Analytics.logResourceEvent("Center", "about", R.string.als_about_favor);
        openStoreListing();
    }

    public void openTwitter(View view) {
        Analytics.logResourceEvent("Center", "about", R.string.als_about_twitter);
        openUrl("https://mobile.twitter.com");
    }

    public void openUserLicense(View view) {
        Analytics.logResourceEvent("Center", "about", R.string.als_about_user_license);
        openUrl(licenseUrl.get());
    }

    public void checkForUpdate(View view) {
        Analytics.logResourceEvent("Center", "about", R.string.als_about_check_update);
        openStoreListing();
    }

    public void showDataCollectionDialog(View view) {
        // Unlike the other handlers that act, this one logs no analytics event.
        new DataCollectionDialog(view.getContext()).show();
    }

    public void openFacebook(View view) {
        Analytics.logResourceEvent("Center", "about", R.string.als_about_facebook);
        openUrl("https://www.facebook.com/");
    }

    /**
     * Unlike openStoreListing, this method catches nothing, so if no installed app handles the
     * URI, the ActivityNotFoundException from startActivity reaches the caller.
     */
    public void openUrl(String url){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        getActivity().startActivity(intent);
    }

    private void openStoreListing() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            // When no activity resolves, the Play Store app is absent. The package restriction is
            // dropped and the https web listing is used instead, which a browser can open.
            if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
                intent.setPackage(null);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
            }
            // The flag lets the store open as its own task rather than inside this app's back
            // stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-static inner class, so its buttons can call openUrl on the enclosing view model and
     * reach its activity.
     */
    class DataCollectionDialog extends AlertDialog {

        public DataCollectionDialog(Context context) {
            super(context);
            buildView(context);
        }

        private void buildView(Context context){
            View dataCollectionView = LayoutInflater.from(context).inflate(R.layout.activity_home_about_data_collection, null);
            CheckBox acceptCheckBox = dataCollectionView.findViewById(R.id.accept);
            // The checkbox starts from the stored preference; toggling it changes nothing until OK
            // is pressed.
            acceptCheckBox.setChecked(AppSettings.isDataCollectionEnabled(context));
            dataCollectionView.findViewById(R.id.private_bt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the policy page and closes the dialog without saving the checkbox
                    // state.
                    openUrl(PrivacyPolicyDialog.INSTANCE.getKochavaPolicyUrl());
                    dismiss();
                }
            });
            dataCollectionView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            dataCollectionView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored setting and the attribution tracker always receive the same
                    // value, so they stay in step after every OK.
                    if(acceptCheckBox.isChecked()){
                        AppSettings.setDataCollectionEnabled(v.getContext(), true);
                        UserAttributionTracker.INSTANCE.setTrackingEnabled(true);
                    } else {
                        AppSettings.setDataCollectionEnabled(v.getContext(), false);
                        UserAttributionTracker.INSTANCE.setTrackingEnabled(false);
                    }
                    dismiss();
                }
            });
            setView(dataCollectionView);
        }

    }
}
