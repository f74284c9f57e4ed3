/*
 * Reads extra whitelist paths from the remote configuration entry named file_whitelist and splits
 * them into a list. The entry counts only when its result is 0 and its status is on. The value
 * comes from its extra keyed whitelists and holds paths joined by ampersands. Null means there is
 * no usable entry or value.
 */
package pu.pdf.doc.document.whitelist;

import android.text.TextUtils;

import cn.norvavio.base.color.Logger2;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.document.fileradar.RadarServerConfig;

/**
 * 从参数配置中提取白名单
 */

public class WhiteListParamUtil   {

    public static List<String> getParamWhiteList(){
        RadarServerConfig.RadarServerConfigData config = RadarServerConfig.fetchConfig("file_whitelist");
        if (config != null && config.result == 0     && "on".equals       (config.status)) {
                String whiteListsStr = "";
                for (RadarServerConfig.RadarServerExtra extra : config.extras){
                    if (TextUtils.isEmpty(                             extra   .        key)
                            || TextUtils.isEmpty(extra   .     value))  {
                        continue;
                    }
                    if (!"whitelists".equals(extra   .key)) {
                        continue;
                    }
                    // A later whitelists extra overwrites an earlier one, so only the last
                    // non-empty one is used.
                    whiteListsStr = extra   .value;
                    Logger2.debug("BWListParamUtil", "getParamWhiteList () > lists ="+ whiteListsStr);
                }

                if (!TextUtils.isEmpty        (whiteListsStr)){
                    List<String> whiteLists = new ArrayList<>();
                    // Example: the value "a/b & c&&" gives [a/b, c]. Blank pieces are skipped, and
                    // a value made only of separators or spaces yields an empty list, not null.
                    String[] whiteListsParam = whiteListsStr.split("&");
                    for (int i = 0;      whiteListsParam != null    && i < whiteListsParam   .length; i++){
                        if         (TextUtils    .   isEmpty       (whiteListsParam[i]) || TextUtils       .isEmpty   (       whiteListsParam[i].trim()))   {
                            continue;
                        }
                        Logger2.debug("BWListParamUtil", "getParamWhiteList () > whiteLists[i].trim() "+ whiteListsParam[i].trim());
                        whiteLists.        add   (whiteListsParam[i].trim());//去除两端空格
                    }
                    return whiteLists;
                }
            }
        return null;
    }
}
