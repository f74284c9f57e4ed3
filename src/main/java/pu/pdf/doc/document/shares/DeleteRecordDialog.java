/*
 * Confirmation dialog for clearing a document's reading record: it shows the file name, a checkbox
 * for also deleting the file, and confirm and cancel buttons, and forwards each of these to one
 * DeleteRecordListener. Views are inflated in onCreate, so setListener may follow show(), but it
 * must be set before the user interacts; the dialog never dismisses itself.
 */
package pu.pdf.doc.document.shares;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import pu.pdf.doc.document.R;

public class DeleteRecordDialog extends Dialog {

    private Context context;
    private String fileName;

    private DeleteRecordListener listener;

    public DeleteRecordDialog(Context context, String fileName) {
        super(context, R.style.PDFCommonDialogStyle);
        this.context = context;
        this.fileName = fileName;
    }

    /**
     * Stateless router from view events to the listener; separate instances serve each button and
     * the checkbox, and clicks are told apart by view id.
     */
    private class DialogClickHandler implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.confirm) {
                listener.onConfirm();
            } else if (id == R.id.cancel) {
                listener.onCancel();
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            listener.onDeleteFileCheckedChanged(isChecked);
        }
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.delete_reading_record_dialog, null);
        setContentView(view);
        TextView fileNameTv = view.findViewById(R.id.file_name);
        CheckBox deleteFileCheckBox = view.findViewById(R.id.delete_file);
        fileNameTv.setText(fileName);
        view.findViewById(R.id.confirm).setOnClickListener(new DeleteRecordDialog.DialogClickHandler());
        view.findViewById(R.id.cancel).setOnClickListener(new DeleteRecordDialog.DialogClickHandler());
        // Every toggle is reported, so the listener holds the latest checkbox state before confirm
        // is pressed.
        deleteFileCheckBox.setOnCheckedChangeListener(new DeleteRecordDialog.DialogClickHandler());
    }

    public interface DeleteRecordListener {
        void onDeleteFileCheckedChanged(boolean isChecked);

        void onConfirm();

        void onCancel();
    }

    public void setListener(DeleteRecordListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
}
