package saf;

import android.content.Intent;
import android.net.Uri;

import java.util.List;

/**
 * SAF选择文件回调
 */
public interface SafResultListener {

    /**
     * 用户选中文件后回调
     */
    void onResult(Intent resultIntent, List<Uri> uris);

    /**
     * 用户取消回调
     */
    void onCancel();
}
