/*
 * Exposes clearing of conversion history as an ARouter service: clear() deletes every stored
 * conversion record through ConvertScheduler, and init does nothing.
 */
package pu.pdf.doc.converter.library.converter;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import pu.pdf.doc.share.arouter.service.IClearConvertService;

@Route(path = "/convertlib/clear/history/service")
public class ICLearConvertServiceImpl implements IClearConvertService {
    @Override
    public void clear() {
        ConvertScheduler.getInstance().clearAll();
    }

    @Override
    public void init(Context context) {
    }
}
