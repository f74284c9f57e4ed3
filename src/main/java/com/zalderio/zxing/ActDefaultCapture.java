/*
 * Concrete barcode capture screen. It supplies its layout and views to the base scanner and fills
 * the title and tip texts from intent extras. It returns the decoded text to the caller in the
 * RESULT_VALUE extra, using a result code the caller chooses.
 */
package com.zalderio.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.zalderio.zxing.view.ScannerView;

import com.google.zxing.Result;

public class ActDefaultCapture extends CaptureActivityBase {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public ScannerView getScannerView() {
        return findViewById(R.id.scanner_view);
    }

    @Override
    protected SurfaceView getPreviewView() {
        return findViewById(R.id.preview_view);
    }

    private int resultCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller picks the result code via RESULT_CODE; without it, 2018 is used.
        resultCode = getIntent().getIntExtra("RESULT_CODE", 2018);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("TITLE"));
        ((TextView) findViewById(R.id.scan_tip1)).setText(getIntent().getStringExtra("SCAN_TIP1"));
        ((TextView) findViewById(R.id.scan_tip2)).setText(getIntent().getStringExtra("SCAN_TIP2"));
        // Back finishes the screen without setting a result.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void handleResult(Result result, Bitmap barcode) {
        Intent intent = new Intent();
        intent.putExtra("RESULT_VALUE", result.getText());
        // The result code comes from the intent rather than RESULT_OK, so callers must match on
        // their own code.
        setResult(resultCode, intent);
        finish();
    }

}
