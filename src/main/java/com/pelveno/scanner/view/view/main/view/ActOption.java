/*
 * Displays a file's name, date and size from intent extras, together with a set of action buttons.
 * onClick acts only on the outer area and on the Info button. Info passes the same four extras on
 * to ActInfoFile.
 */
package com.pelveno.scanner.view.view.main.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelveno.scanner.view.utils.Helper;

public class ActOption extends Activity implements View.OnClickListener {
    private TextView txtTitle;
    private TextView txtDate;
    private TextView txtSize;
    private RelativeLayout viewOut;
    private RelativeLayout btnFavorite;
    private RelativeLayout btnRename;
    private RelativeLayout btnInfo;
    private RelativeLayout btnShare;
    private RelativeLayout btnDelete;

    private String nameFile;
    private String dateFile;
    private String sizeFile;
    private String pathFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Helper.getIdLayout(this, "act_option"));

        txtTitle = (TextView) findViewById(Helper.findViewId(this, "txt_title"));
        txtDate = (TextView) findViewById(Helper.findViewId(this, "txt_date"));
        txtSize = (TextView) findViewById(Helper.findViewId(this, "txt_size"));
        viewOut = (RelativeLayout) findViewById(Helper.findViewId(this, "view_out"));
        btnFavorite = (RelativeLayout) findViewById(Helper.findViewId(this, "btn_favorite"));
        btnRename = (RelativeLayout) findViewById(Helper.findViewId(this, "btn_rename"));
        btnInfo = (RelativeLayout) findViewById(Helper.findViewId(this, "btn_info"));
        btnShare = (RelativeLayout) findViewById(Helper.findViewId(this, "btn_share_file"));
        btnDelete = (RelativeLayout) findViewById(Helper.findViewId(this, "btn_delete_file"));

        viewOut.setOnClickListener(this);
        btnFavorite.setOnClickListener(this);
        btnRename.setOnClickListener(this);
        btnInfo.setOnClickListener(this);
        btnDelete.setOnClickListener(this);

        // pathFile is not displayed here; it is kept so it can be passed on to ActInfoFile.
        try {
            if (getIntent() != null) {
                nameFile = getIntent().getStringExtra("name_file");
                dateFile = getIntent().getStringExtra("date_file");
                sizeFile = getIntent().getStringExtra("size_file");
                pathFile = getIntent().getStringExtra("path_file");
                txtTitle.setText(nameFile);
                txtDate.setText(dateFile);
                txtSize.setText(sizeFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == viewOut) {
            onBackPressed();
        } else if (view == btnInfo) {
            Intent intent = new Intent(this, ActInfoFile.class);
            // These keys must match the ones ActInfoFile reads.
            intent.putExtra("name_file", nameFile);
            intent.putExtra("date_file", dateFile);
            intent.putExtra("size_file", sizeFile);
            intent.putExtra("path_file", pathFile);
            startActivity(intent);
            // Finishing after starting the info screen means Back from that screen returns to
            // whatever opened this menu, not to this menu.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default behavior, which finishes the activity.
        super.onBackPressed();
    }
}
