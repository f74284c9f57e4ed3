/*
 * Pages through the image files named in the "_paths" extra, with toolbar actions to delete, share
 * or save them. initData sets the layout, wires the toolbar and creates the pager adapter.
 * initViews uses that adapter, so it must run after initData; it fills the adapter and looks up
 * the matching ConverterItem in the background. Deleting a page removes its file and records the
 * path, and onPause writes the recorded paths out of that item's stored target paths. After the
 * last page is deleted, back navigation opens the main screen.
 */
package pu.pdf.doc.picture;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.gson.Gson;
import com.dallanor.pdf.database.ConverterItemDao;

import cn.norvavio.base.threads.ThreadPools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.picture.binding.ToolbarPagerBaseBinding;
import pu.pdf.doc.share.analytics.OperationTracker;
import pu.pdf.doc.share.database.DatabaseQueryTask;
import pu.pdf.doc.share.database.PropertyDatabase;
import pu.pdf.doc.share.database.items.convertItems.ConverterItem;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import pu.pdf.doc.share.ui.widgets.sharedialog.ShareManager;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.ToastUtil;

@Route(path = "/picture/preview/PicturePreviewActivity")
public final class ActPicturePreview extends BaseActivity {

    private PicturePagerAdapter adapter;

    /**
     * Set on a database thread by initViews; stays null when no row matches, and then deletions
     * are not written.
     */
    private ConverterItem converterItem;
    /**
     * Paths deleted since the last successful save; added on the UI thread and cleared by the
     * background update.
     */
    private List<String> deletedPaths = new ArrayList<>();

    private String getConverterMethod() {
        return getIntent().getStringExtra("_converter_method");
    }

    private ArrayList<String> getConverterPaths() {
        return getIntent().getStringArrayListExtra("_converter_path");
    }

    private ArrayList<String> getPaths() {
        return getIntent().getStringArrayListExtra("_paths");
    }

    /**
     * Returns at once when nothing was deleted. Otherwise, in the background, the deleted paths
     * are dropped from the item's target list, the rest are copied into an array and the item is
     * updated. For example, targets a, b, c with b deleted become a, c.
     */
    private void saveDeletedPaths() {
        if (deletedPaths.isEmpty()) {
            return;
        }

        PropertyDatabase.getInstance().attachListener(new DatabaseQueryTask(false) {
            @Override
            public Object queryInBackground(PropertyDatabase db) {
                if (ActPicturePreview.this.converterItem != null) {
                    ArrayList<String> targetPaths =
                            ActPicturePreview.this.converterItem.getTargetFilePaths();
                    targetPaths.removeAll(deletedPaths);
                    String[] paths = new String[targetPaths.size()];
                    for (int i = 0, n = paths.length; i < n; i++) {
                        paths[i] = targetPaths.get(i);
                    }
                    ActPicturePreview.this.converterItem.setTargetFilePaths(paths);
                    db.getConverterItemDao().updateInTx(ActPicturePreview.this.converterItem);
                    // Cleared only after an update; without an item the paths stay queued for the
                    // next pause.
                    deletedPaths.clear();
                }
                return null;
            }
        });
    }

    @Override
    protected void initViews() {
        ArrayList<String> paths = getPaths();
        // With no paths the activity closes, and the adapter is never filled.
        if (paths == null || paths.isEmpty()) {
            finish();
            return;
        }

        adapter.paths = paths;
        adapter.notifyDataSetChanged();

        PropertyDatabase propertyDatabase = PropertyDatabase.getInstance();
        if (propertyDatabase != null) {
            propertyDatabase.attachListener(new DatabaseQueryTask(false) {
                @Override
                public Object queryInBackground(PropertyDatabase db) {
                    String method = getConverterMethod();
                    Gson gson = new Gson();
                    // The source paths are turned into JSON so they can be compared with the
                    // stored SrcFilePath string; both source and method must match, and unique
                    // gives null when no row matches.
                    String json = gson.toJson(getConverterPaths());
                    ActPicturePreview.this.converterItem = db.getConverterItemDao()
                            .queryBuilder()
                            .where(ConverterItemDao.Properties.SrcFilePath.eq(json))
                            .where(ConverterItemDao.Properties.Method.eq(method))
                            .unique();
                    return null;
                }
            });
        }
    }

    @Override
    protected void initData() {
        ToolbarPagerBaseBinding binding = DataBindingUtil.setContentView(this, R.layout.pdf_picture_only_preview_layout);
        binding.toolbar.setLeftButtonClickEnabled(true);
        binding.toolbar.setOnLeftButtonClickListener(new KSToolbar.OnLeftButtonClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        binding.toolbar.setOnRightButtonOneClickListener(new KSToolbar.OnRightButtonOneClickListener() {
            @Override
            public void onClick(View view) {
                OperationTracker.getInstance().logPreviewAction(65);
                int position = binding.viewPager.getCurrentItem();
                String path = adapter.paths.get(position);
                if (TextUtils.isEmpty(path)) {
                    return;
                }

                // The path is recorded even when the file no longer exists, so it is still removed
                // from the stored targets.
                deletedPaths.add(path);

                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
                // A media scan broadcast for the deleted file asks the media index to update its
                // entry.
                Uri uri = Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                sendBroadcast(intent);

                // Removes the first equal path; when none remain, onBackPressed sees the empty
                // list and routes to the main screen.
                adapter.paths.remove(path);
                if (adapter.paths.isEmpty()) {
                    onBackPressed();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        binding.toolbar.setOnRightButtonTwoClickListener(new KSToolbar.OnRightButtonTwoClickListener() {
            @Override
            public void onClick(View view) {
                OperationTracker.getInstance().logPreviewAction(66);
                // Reads the list again from the intent: one path uses addFile and several use
                // setFiles. An empty list adds no files but still builds the share dialog.
                ArrayList<String> paths = ActPicturePreview.this.getPaths();
                ShareManager.Builder builder = new ShareManager.Builder(view.getContext());
                if (paths == null) {
                    return;
                } else if (paths.size() == 1) {
                    File file = new File(paths.get(0));
                    builder.addFile(file);
                } else if (paths.size() > 1) {
                    List<File> files = new ArrayList<>(paths.size());
                    for (String path : paths) {
                        File file = new File(path);
                        files.add(file);
                    }
                    builder.setFiles(files);
                }
                builder.setMimeType("image/*");
                builder.setUseSystemChooser(false)
                        .build()
                        .createDialogWithTitle("share_share");
            }
        });

        binding.toolbar.setOnRightButtonThreeClickListener(new KSToolbar.OnRightButtonThreeClickListener() {
            @Override
            public void onClick(View view) {
                OperationTracker.getInstance().logPreviewAction(67);
                // Media scan broadcasts run on an IO thread, and the toast is posted back to the
                // main thread because it touches the UI.
                ThreadPools.submitIoRunnable(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<String> paths = ActPicturePreview.this.getPaths();
                        if (paths != null && !paths.isEmpty()) {
                            for (String p : paths) {
                                Uri fileUri = Uri.fromFile(new File(p));
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                                sendBroadcast(intent);
                            }
                        }
                        MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(ActPicturePreview.this, R.string.pdf_picture_preview_save_finish);
                            }
                        });
                    }
                });

            }
        });


        // The adapter is created here because initViews, and both toolbar handlers that read it,
        // depend on it existing.
        binding.viewPager.setAdapter(adapter = new PicturePagerAdapter(this));
        // Keeps up to three pages on each side of the current one alive.
        binding.viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void onBackPressed() {
        // An empty list means every page was deleted, so the main screen is opened with a slide
        // transition and this activity closes.
        if (adapter.paths.isEmpty()) {
            ARouter.getInstance()
                    .build("/converter/main/mainActivity")
                    .withTransition(R.anim.push_right_in, R.anim.push_right_out)
                    .navigation(this);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Writing deletions on pause saves them however the user leaves the screen.
        saveDeletedPaths();
    }

    /**
     * Builds one zoomable image view per path, loaded from its file URI.
     */
    class PicturePagerAdapter extends PagerAdapter {

        private final Context context;

        private ArrayList<String> paths;

        public PicturePagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Zero pages until initViews supplies the list.
            return paths == null ? 0 : paths.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(context);
            imageView.setImage(ImageSource.uri(Uri.fromFile(new File(paths.get(position)))));
            container.addView(imageView);

            return imageView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so a
            // deleted image is not left on screen.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the view itself, so identity is the match.
            return view == object;
        }

    }

}
