/*
 * Hosts the user page: initData sets the act_mine layout, and initViews places a MineFragment in
 * its main container. onActivityResult shows a logout-success toast when request 11 returns
 * RESULT_OK. The screen opts out of storage permission and the immersive bar, and each creation
 * reports a screen-open event to EventTracker.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.mine;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;

import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import app.pdf.doc.share.util.ToastHelper;
import pu.pdf.doc.user.viewmodel.MineFragment;

@Route(path = "/main/UserActivity")
public class ActMine extends BaseActivity {
    @Override
    protected boolean needsStoragePermission() {
        return false;
    }

    @Override
    protected boolean shouldImmersiveBar() {
        return false;
    }

    @Override
    protected void initViews() {
        // commitAllowingStateLoss lets the replace go through even after state is saved, at the
        // cost of losing it on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.main, MineFragment.newInstance()).commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
        setContentView(R.layout.act_mine);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The logout toast shows only for request code 11.
        if (resultCode == RESULT_OK && requestCode == 11) {
            ToastHelper.showToast(this, getString(R.string.logout_success));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.getInstance().trackScreenOpen(this, 22366);
    }
}
