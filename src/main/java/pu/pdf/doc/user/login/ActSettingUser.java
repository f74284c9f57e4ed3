/*
 * Shows account settings with three actions: closing, opening the account-deletion screen by its
 * route, and clearing history. Clearing asks for confirmation first. The positive button then
 * wipes cached files, sends a local broadcast so reading-record listeners drop their data, unsets
 * every favorite flag in the label-file table and tells the convert service to clear.
 */
package pu.pdf.doc.user.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dallanor.pdf.database.LabelFileItemDao;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import pu.pdf.doc.share.arouter.service.IClearConvertService;
import pu.pdf.doc.share.database.DatabaseQueryTask;
import pu.pdf.doc.share.database.PropertyDatabase;
import pu.pdf.doc.share.database.items.labelItems.LabelFileItem;
import pu.pdf.doc.share.router.ServiceRouter;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import pu.pdf.doc.share.dialog.InputAlertDialogBuilder;
import pu.pdf.doc.user.R;
import pu.pdf.doc.user.cache.CacheCleaner;
import pu.pdf.doc.user.databinding.HomeAboutBindingBase;

@Route(path = "/login/SettingUserActivity")
public class ActSettingUser extends BaseActivity {
    private HomeAboutBindingBase binding;

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_account_setting_info_layout);
        this.binding.toolbar.setOnLeftButtonClickListener(view -> onCloseClicked(view));
        this.binding.deleteAccountContainer.setOnClickListener(view -> ARouter.getInstance().build("/login/ClearUserActivity").navigation());
        this.binding.clearHistoryContainer.setOnClickListener(view -> showClearDialog(view));
    }

    private void showClearDialog(View view) {
        new InputAlertDialogBuilder(this).setTitleRes(R.string.public_clear_history).setMessageRes(R.string.public_clear_desc).setNegativeButton(R.string.public_cancel, (dialog, which) -> dialog.dismiss()).setPositiveButton(R.string.public_clear, (dialog, which) -> onConfirmClear(dialog, which)).show();
    }

    /**
     * The steps run in this order on the calling thread, so a missing convert service throws only
     * after the cache, broadcast and favorites steps have already run.
     */
    private void onConfirmClear(DialogInterface dialog, int which) {
        CacheCleaner.clearAll(this);
        // Only receivers registered for this action with this process's LocalBroadcastManager
        // receive it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent().setAction("local_broadcast_clear_reading_record_key"));
        clearFavorites();
        clearConvertData();
    }

    private void clearConvertData() {
        IClearConvertService clearConvertService = ServiceRouter.getInstance().getClearConvertService();
        // Throws NullPointerException right here when no convert service is registered, rather
        // than inside clear.
        Objects.requireNonNull(clearConvertService);
        clearConvertService.clear();
    }

    private void clearFavorites() {
        // Cleared right after the task is attached, not when its query finishes, so the loop below
        // does not wait for the favorites update.
        AtomicBoolean waitingForDatabase = new AtomicBoolean(true);
        if (PropertyDatabase.getInstance() != null) {
            PropertyDatabase.getInstance().attachListener(new DatabaseQueryTask<Void>() {
                @Override
                public Void queryInBackground(PropertyDatabase database) {
                    LabelFileItemDao labelFileItemDao = database.getLabelFileItemDao();
                    Objects.requireNonNull(labelFileItemDao);
                    // Only rows whose Favorite column is true are loaded; each is flipped to
                    // false, and the whole list is written back in one saveInTx transaction.
                    List<LabelFileItem> favoriteItems = labelFileItemDao.queryBuilder().where(LabelFileItemDao.Properties.Favorite.eq(true)).list();
                    if (favoriteItems != null) {
                        for (LabelFileItem labelFileItem : favoriteItems) {
                            labelFileItem.setFavorite(false);
                        }
                    }
                    database.getLabelFileItemDao().saveInTx(favoriteItems);
                    return null;
                }
            });
            waitingForDatabase.set(false);
        }
        // Spins while the database instance is unavailable
        while (waitingForDatabase.get()) {
        }
    }

    private void onCloseClicked(View view) {
        finish();
    }
}
