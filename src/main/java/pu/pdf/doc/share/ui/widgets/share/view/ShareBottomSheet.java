/*
 * Bottom-sheet fragment with a camera entry and a directory entry, forwarding taps to a
 * ShareActionListener set by the caller. onCreateView inflates the view and wires the clicks.
 * onStart then configures the sheet behavior of the container that holds the view: fully open,
 * hideable, transparent, with a peek height equal to the content's measured height.
 */
package pu.pdf.doc.share.ui.widgets.share.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import pu.pdf.doc.share.R;

public class ShareBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    private View contentView;
    private BottomSheetBehavior<View> behavior; // 底部滑窗
    private ShareActionListener actionListener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.portrait_bottom_layout, container, false);
        setRetainInstance(true);
        bindClickListeners();
        return contentView;
    }

    private void bindClickListeners() {
        contentView.findViewById(R.id.tv_camera).setOnClickListener(this);
        contentView.findViewById(R.id.tv_dir).setOnClickListener(this);
    }

    public void setActionListener(ShareActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void onStart() {
        // The behavior is looked up on the container that holds contentView, not on contentView
        // itself.
        behavior = BottomSheetBehavior.from((View) contentView.getParent());
        // expanded state
        behavior.setState(3);
        behavior.setFitToContents(false);
        ((View) contentView.getParent()).setBackgroundColor(Color.TRANSPARENT);
        behavior.setHideable(true);
        // measure(0, 0) passes an unspecified size in both directions, so the measured height is
        // the content's natural height.
        contentView.measure(0, 0);
        behavior.setPeekHeight(contentView.getMeasuredHeight());
        super.onStart();
    }

    @Override
    public void dismiss() {
        // Dismisses only while a fragment manager is present; otherwise the call does nothing.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
            super.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Without a listener, taps are ignored.
        if (actionListener == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_camera) {
            actionListener.onCameraClicked();
        } else if (id == R.id.tv_dir) {
            actionListener.onDirectoryClicked();
        }
    }

    public interface ShareActionListener {
        void onCameraClicked();
        void onDirectoryClicked();
    }
}
