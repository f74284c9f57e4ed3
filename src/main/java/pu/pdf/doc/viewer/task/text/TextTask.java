/*
 * Resolves a file name by mode using ParamTask's fields. Mode 5000 looks the name up by end, and
 * modes 5001, 5002 and 5003 pass keyword to the item, Drive file and OneDrive item name lookups.
 * Any other mode returns null.
 */
package pu.pdf.doc.viewer.task.text;

import pu.pdf.doc.viewer.cloud.CloudFileUtils;
import pu.pdf.doc.viewer.task.flag.ParamTask;

public class TextTask extends ParamTask<String> {

    @Override
    public String compute() {
        switch (mode) {
            case 5000:
                return CloudFileUtils.getCloudFileName(end);
            case 5001:
                return CloudFileUtils.getItemName(keyword);
            case 5002:
                return CloudFileUtils.getDriveFileName(keyword);
            case 5003:
                return CloudFileUtils.getOneDriveItemName(keyword);
        }
        return null;
    }
}
