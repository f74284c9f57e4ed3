/*
 * A scanner guide dialog that plays a looping Lottie animation, shows a message built from the
 * trial count in TrialPrefs, and offers a never-show checkbox and an enter button. The constructor
 * builds every view through setupViews, so the dialog is ready before show is called. The refer
 * string is attached to each analytics event the dialog logs, on show and on checkbox toggles. The
 * checkbox state only takes effect when enter is pressed.
 */
package pu.pdf.doc.scanner;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import pu.pdf.doc.scanner.util.TrialPrefs;
import pu.pdf.doc.share.analytics.Analytics;
import app.pdf.doc.share.util.ViewUtils;

public class ScanGuideDialog extends Dialog {
    private LinearLayout container;
    private CheckBox neverShowCheckBox;
    /**
     * Source tag copied into the refer parameter of every scan_ops event this dialog logs.
     */
    private String refer;

    public ScanGuideDialog(Context context, String refer) {
        super(context);
        this.refer = refer;
        setupViews();
    }

    /**
     * Returns null for a negative trial count, so setupViews hides the message view. Zero gives
     * only the first line. A positive count adds a second line formatted with the count.
     */
    private CharSequence buildMessage() {
        long tiralCount = TrialPrefs.getTrialTimes();
        if (tiralCount < 0) {
            return null;
        }

        if (tiralCount == 0) {
            return getContext().getString(R.string.public_scanner_dialog_message);
        } else {
            String aiTextLine1 = getContext().getString(R.string.public_scanner_dialog_message);
            String aiScannerTextLine2 = getContext().getString(R.string.public_scanner_dialog_message_1, tiralCount);
            // Finds the first occurrence of the count's digits in the formatted line. With count 3
            // found at index 10, the spans below cover only the character at index 10.
            int start = aiScannerTextLine2.indexOf(String.valueOf(tiralCount));
            if (start != -1) {
                SpannableString s2 = new SpannableString(aiScannerTextLine2);

                // The color and italic spans are both set over that one character, from start to
                // start + 1.
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#00A937"));
                s2.setSpan(span, start, start + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                s2.setSpan(new StyleSpan(Typeface.ITALIC), start, start + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                // The first line stays plain and the styled second line joins it after a newline.
                SpannableStringBuilder builder = new SpannableStringBuilder(aiTextLine1);
                builder.append("\n");
                builder.append(s2);

                return builder;
            } else {
                // Without the digits in the text there is nothing to style, so the two lines are
                // joined as plain strings with no separator.
                return aiTextLine1 + aiScannerTextLine2;
            }
        }
    }

    private void setupViews() {
        // A transparent window background leaves only the layout's own drawable visible behind the
        // rounded container.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_scanner_premium, null);
        container = rootView.findViewById(R.id.container);
        // Clips the container to a rectangle with 5 dp rounded corners, using the view's size each
        // time the outline is requested.
        container.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ViewUtils.dpToPx(getContext(), 5));
            }
        });
        container.setClipToOutline(true);
        rootView.setBackgroundResource(R.drawable.background_dialog_scanner);

        TextView tvMsg = rootView.findViewById(R.id.message);
        LottieAnimationView anim = rootView.findViewById(R.id.anim);

        this.neverShowCheckBox = rootView.findViewById(R.id.checkbox);
        // Logs a click event on every toggle, both checking and unchecking. It stores nothing
        // itself.
        this.neverShowCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Bundle bundle = new Bundle();
                bundle.putString("item", "scan_guide_page_never_btn");
                bundle.putString("action", "click");
                bundle.putString("refer", refer);
                Analytics.logEventWithParams("scan_ops", bundle);
            }
        });

        // A null message from buildMessage hides the text view instead of showing empty text.
        CharSequence message = buildMessage();
        if (message == null) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setText(message);
        }


        TextView tvEnter = rootView.findViewById(R.id.enter);
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // TrialPrefs.markDialogShown runs only when enter is pressed with the box checked.
                // Closing the dialog any other way leaves the checkbox state unsaved.
                if (ScanGuideDialog.this.neverShowCheckBox.isChecked()) {
                    TrialPrefs.markDialogShown();
                }
            }
        });

        // Images referenced by scan.json are loaded from the scan_images assets folder, and the
        // animation repeats indefinitely.
        anim.setImageAssetsFolder("scan_images");
        anim.setAnimation("scan.json");
        anim.setRepeatCount(LottieDrawable.INFINITE);
        anim.playAnimation();

        // The width is 320 - 40 = 280 dp converted to pixels, and the height wraps the content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewUtils.dpToPx(getContext(), 320 - 40), ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(rootView, params);
    }

    @Override
    public void show() {
        // The show event is logged only after super.show() returns.
        super.show();
        Bundle bundle = new Bundle();
        bundle.putString("item", "scan_guide_page");
        bundle.putString("action", "show");
        bundle.putString("refer", refer);
        Analytics.logEventWithParams("scan_ops", bundle);
    }
}
