/*
 * Shows the picture edit page. onViewCreated builds a ScanEditPresenter from the host
 * ActChoosePicture and the fragment's arguments, links it with an EditPanelController in both
 * directions and only then starts it. Whether leaving needs a warning depends on the presenter
 * reporting a changed shape. When the exit dialog returns type 2, onDialogResult saves through the
 * presenter; it tracks action 18 for save and 19 otherwise. onDestroy releases the presenter if it
 * was created and clears the loading state.
 */
package pu.pdf.doc.picture.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import pu.pdf.doc.picture.ActChoosePicture;
import pu.pdf.doc.picture.R;
import pu.pdf.doc.picture.binding.CropBaseBinding;
import pu.pdf.doc.picture.config.ScanEditPresenter;
import pu.pdf.doc.picture.utils.track.TrackUtils;
import pu.pdf.doc.picture.widgets.EditPanelController;

@Route(path = "/picture/EditPictureFragment")
public class EditPictureFragment extends BasePictureFragment<CropBaseBinding> {
    public static final String TAG8 = EditPictureFragment.class.getSimpleName();
    @Autowired(name = "pdf_refer")
    public String refer;
    @Autowired(name = "pdf_refer_detail")
    public String referDetail;

    private EditPanelController editWidget;
    private ScanEditPresenter editPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_picture_edit_layout;
    }

    @Override
    protected View getActionView() {
        return getBinding().bottomBarDone;
    }

    @Override
    protected boolean shouldWarnOnExit() {
        // Relies on onViewCreated having already created editPresenter.
        return editPresenter.isShapeChanged();
    }

    @Override
    public void onDialogResult(int type) {
        boolean trackSave = type == 2;
        TrackUtils.trackAction(trackSave ? 18 : 19);
        if (trackSave) {
            editPresenter.saveEdit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (editPresenter != null) {
            editPresenter.release();
        }
        setLoading(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host to be an ActChoosePicture; any other activity throws
        // ClassCastException.
        editPresenter = new ScanEditPresenter((ActChoosePicture) getActivity(), getArguments());
        editWidget = new EditPanelController(getActivity(), this.getBinding());
        editWidget.setModel(editPresenter);
        editPresenter.setView(editWidget);
        editPresenter.start();
    }
}
