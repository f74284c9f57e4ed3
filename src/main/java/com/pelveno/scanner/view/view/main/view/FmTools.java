/*
 * Shows six tool buttons, each forwarding a tap to a static Fill action, and calls
 * Fill.showNativeAds on the inflated view with the key fm_tools. The layout and view ids are
 * looked up by name through Helper.
 */
package com.pelveno.scanner.view.view.main.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelveno.scanner.view.utils.Fill;
import com.pelveno.scanner.view.utils.Helper;

public class FmTools extends Fragment implements View.OnClickListener {
    private RelativeLayout btnOpenfile,
            btnAnnotate,
            btnFillForm,
            btnSignature,
            btnSmartScan,
            btnEdit;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Helper.getIdLayout(requireActivity(), "fm_tools"), container, false);
        initView(view);
        // Called after initView, on the same inflated view, with the layout name as its key.
        Fill.showNativeAds(view,"fm_tools");
        return view;
    }

    private void initView(View view) {
        btnOpenfile = view.findViewById(Helper.findViewId(getContext(), "btn_open_files_fm_tools"));
        btnAnnotate = view.findViewById(Helper.findViewId(getContext(), "btn_annotate_fm_tools"));
        btnFillForm = view.findViewById(Helper.findViewId(getContext(), "btn_fill_form_fm_tools"));
        btnSignature = view.findViewById(Helper.findViewId(getContext(), "btn_signature_fm_tools"));
        btnSmartScan = view.findViewById(Helper.findViewId(getContext(), "btn_scanner_fm_tools"));
        btnEdit = view.findViewById(Helper.findViewId(getContext(), "btn_edit_fm_tools"));

        btnOpenfile.setOnClickListener(this);
        btnAnnotate.setOnClickListener(this);
        btnFillForm.setOnClickListener(this);
        btnSignature.setOnClickListener(this);
        btnSmartScan.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
    }

    /**
     * Matches the tapped view by reference against the six fields. clickFtScan is the only action
     * given the activity, and getActivity returns null if the fragment is detached.
     */
    @Override
    public void onClick(View view) {
        if (view == btnOpenfile) {
            Fill.clickFtOpenFileHome();
        } else if (view == btnAnnotate) {
            Fill.clickFtAnnotate();
        } else if (view == btnFillForm) {
            Fill.clickFtFillForm();
        } else if (view == btnSignature) {
            Fill.clickFtSignnature();
        } else if (view == btnSmartScan) {
            Fill.clickFtScan(getActivity());

        } else if (view == btnEdit) {
            Fill.clickFtEdit();
        }
    }
}
