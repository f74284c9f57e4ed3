/*
 * Hosts the picture selection flow. onCreate reads the intent extras and finishes when there are
 * none, then stores the "scan_fragment" type and asks for camera permission. A grant registers two
 * local broadcast receivers and attaches a fragment: type 2 opens the camera, 1 or 3 the picture
 * list, and 5 a preview. Type 5 first loads edited pictures into the shared PictureListManager.
 * finish clears that list, and onDestroy releases receivers, cached view models and the edit
 * directory. Activity results are passed on to every attached fragment.
 */
package pu.pdf.doc.picture;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.norvavio.base.color.FileStore;
import cn.norvavio.moffice.pdf.core.shared.PDFModuleMgr;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norvavio.ai.cvexport.KAICvCore;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.picture.binding.PickPictureBinding;
import pu.pdf.doc.picture.config.PictureListManager;
import pu.pdf.doc.picture.config.PictureViewModelCache;
import pu.pdf.doc.picture.data.RotationState;
import pu.pdf.doc.picture.paths.PathConstants;
import pu.pdf.doc.picture.widgets.PicDelBroadcastReceiver;
import pu.pdf.doc.scanner.edit.EditItem;
import pu.pdf.doc.share.permission.PermissionCallback;
import pu.pdf.doc.share.permission.PermissionRequest;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import app.pdf.doc.share.util.ImageLoader;

/**
 * 选择照片界面
 */
@Route(path = "/picture/scaner/ChoosePictureActivity")
public class ActChoosePicture extends BaseActivity {

    public static final String TAG = ActChoosePicture.class.getSimpleName();

    /**
     * Filled from the intent by the generated injector and forwarded to the camera and picture
     * list fragments.
     */
    @Autowired(name = "pdf_refer")
    public String refer;

    @Autowired(name = "pdf_refer_detail")
    public String referDetail;
    private BroadcastReceiver picDeleteReceiver;
    private BroadcastReceiver finishReceiver;
    /**
     * Set true by showFragmentForType for type 5, read through isLoading and changed by
     * setLoading.
     */
    private boolean loading;
    private PickPictureBinding binding;
    /**
     * -1 means no fragment is attached; onCreate replaces it with the "scan_fragment" extra.
     */
    private int fragmentType = -1;
    /**
     * Intent extras kept from onCreate; used as the edited picture source and passed whole to the
     * preview fragment.
     */
    private Bundle arguments;

    static {
        try {
            new PDFModuleMgr().initialize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached only from the permission grant, so receivers and the fragment exist only when camera
     * permission was given.
     */
    private void init() {
        registerReceivers();
        showFragmentForType(fragmentType);
        KAICvCore.dynamicLoadLibrary("");
    }

    private void registerReceivers() {
        picDeleteReceiver = new PicDelBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_delete_cache");
        LocalBroadcastManager.getInstance(this).registerReceiver(picDeleteReceiver, intentFilter);

        IntentFilter finishFilter = new IntentFilter("action_scan_finish");
        // Any local "action_scan_finish" broadcast ends this activity, and through finish it also
        // clears the shared picture list.
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ActChoosePicture.this.finish();
            }

        };
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, finishFilter);
    }

    /**
     * The rationale text depends on the type, but camera permission is requested for every type;
     * both denial and cancellation finish the activity.
     */
    private void requestPermissionsThenInit() {
        // type 2 opens the camera scanner
        String rationale = fragmentType == 2 ? getString(R.string.pdf_picture_permission_scan)
                : getString(R.string.pdf_picture_permission_gallery);
        requestPermissions(new PermissionRequest.PermissionRequestBuilder()
                        .permission(Manifest.permission.CAMERA)
                        .rationale(rationale)
                        .rationaleAgain(rationale)
                        .build(this)
                , new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        ActChoosePicture.this.init();
                    }

                    @Override
                    public void onDenied() {
                        ActChoosePicture.this.finish();
                    }

                    @Override
                    public void onCancelled() {
                        ActChoosePicture.this.finish();
                    }
                });
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // The binding created here is the one showLoadingIndicator later uses for the loading
        // overlay.
        binding = DataBindingUtil.setContentView(this, R.layout.pdf_picture_activity_layout);
    }

    @Override
    public void finish() {
        // Clears the shared picture list before closing, so a later session starts empty.
        PictureListManager.getInstance().clear();
        super.finish();
    }

    /**
     * Replaces the shared list with the "edited_path" items, keeping their order; each EditItem
     * becomes a RotationState holding its edit and original paths. For example, two items yield
     * two states. With no arguments or no such key, the list stays empty after the clear.
     */
    public void importEditedPictures() {
        PictureListManager.getInstance().clear();
        if (arguments != null) {
            ArrayList<EditItem> paths = (ArrayList<EditItem>) arguments.getSerializable("edited_path");
            if (paths == null) {
                return;
            }
            for (EditItem editItem : paths) {
                RotationState rotationState = new RotationState();
                rotationState.setEditPath(editItem.getEditPath());
                rotationState.setOriginalPath(editItem.getOriginPath());
                PictureListManager.getInstance().addPicture(rotationState);
            }
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void showLoadingIndicator(boolean show) {
        // Skips view and image work once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        View loadingContainer = binding.loadingContainer;
        if (show) {
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            ImageLoader.loadResource(this, R.drawable.loading, binding.loadingView, options);
            loadingContainer.setVisibility(View.VISIBLE);
            // swallows clicks while the loading overlay is shown
            loadingContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            loadingContainer.setVisibility(View.GONE);
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Fragments are created by routing each path through createDialogBuilder and casting the
     * result. -1 returns early, and an unlisted type such as 0 or 4 leaves the fragment null, so
     * nothing is added.
     */
    public void showFragmentForType(int fragmentType) {
        if (fragmentType == -1) {
            return;
        }
        Fragment fragment = null;
        switch (fragmentType) {
            case 2:
                fragment = (Fragment) createDialogBuilder("/picture/CameraFragment")
                        .withString("pdf_refer", refer)
                        .withString("pdf_refer_detail", referDetail)
                        .navigate();
                break;
            case 1:
            case 3:
                fragment = (Fragment) createDialogBuilder("/picture/AllPictureFragment")
                        .withString("pdf_refer", refer)
                        .withString("pdf_refer_detail", referDetail)
                        .navigate();
                break;
            case 5:
                // The list is filled before the preview fragment is created, so the fragment is
                // built after the pictures are loaded.
                setLoading(true);
                importEditedPictures();
                fragment = (Fragment) createDialogBuilder("/picture/PreviewFragment")
                        .withBundle(arguments)
                        .navigate();
                break;
        }
        if (fragment != null) {
            addFragment(R.id.pdf_choose_picture_content, fragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment in the support manager receives each result, so fragments that started
        // another activity also get its outcome.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            List<Fragment> fragmentList = fragmentManager.getFragments();
            if (fragmentList.size() > 0) {
                for (Fragment f : fragmentList) {
                    f.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        arguments = getIntent().getExtras();
        if (arguments == null) {
            // Without extras no fragment is shown and no receivers are registered.
            finish();
            return;
        }
        // getInt returns 0 when the key is absent; 0 matches no case, so no fragment is attached.
        fragmentType = getIntent().getExtras().getInt("scan_fragment");
        requestPermissionsThenInit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the cached view models, drops the delete and finish receivers and removes the
        // edit directory.
        PictureViewModelCache.getInstance().clear2();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(picDeleteReceiver);
        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        }
        FileStore.delete(PathConstants.editDir);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
