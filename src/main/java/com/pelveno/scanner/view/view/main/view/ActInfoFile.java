/*
 * Shows a file's name, modified date, size and path, received as intent string extras. The screen
 * closes when the outer view_out area is tapped. The layout and view ids are resolved by resource
 * name through Helper.
 */
package com.pelveno.scanner.view.view.main.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelveno.scanner.view.utils.Helper;

public class ActInfoFile extends Activity implements View.OnClickListener {
    private TextView txtInfoFile;
    private TextView txtSizeFile;
    private TextView txtTimeModifier;
    private TextView txtPath;
    private RelativeLayout viewOut;

    private String nameFile;
    private String dateFile;
    private String sizeFile;
    private String pathFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Helper.getIdLayout(this, "act_info_file"));

        txtInfoFile = (TextView) findViewById(Helper.findViewId(this, "txt_value_title_info"));
        txtSizeFile = (TextView) findViewById(Helper.findViewId(this, "txt_value_size_info"));
        txtTimeModifier = (TextView) findViewById(Helper.findViewId(this, "txt_value_time_info"));
        txtPath = (TextView) findViewById(Helper.findViewId(this, "txt_value_path_info"));

        viewOut = (RelativeLayout) findViewById(Helper.findViewId(this, "view_out"));
        viewOut.setOnClickListener(this);

        // Reads the same keys that ActOption writes. A missing extra yields null, which
        // TextView.setText displays as empty text.
        try {
            if (getIntent() != null) {
                nameFile = getIntent().getStringExtra("name_file");
                dateFile = getIntent().getStringExtra("date_file");
                sizeFile = getIntent().getStringExtra("size_file");
                pathFile = getIntent().getStringExtra("path_file");
                txtInfoFile.setText(nameFile);
                txtTimeModifier.setText(dateFile);
                txtSizeFile.setText(sizeFile);
                txtPath.setText(pathFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping outside the content behaves like Back, which finishes this screen.
        if (view == viewOut) {
            onBackPressed();
        }
    }
}
