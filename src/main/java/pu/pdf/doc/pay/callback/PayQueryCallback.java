package pu.pdf.doc.pay.callback;

import java.util.List;

import pu.pdf.doc.pay.model.PayItemGroup;

public interface PayQueryCallback {
    
    /**
     * 商品信息批量查询回调
     * @param code 状态码
     * code == 0 查询成功  ; code != 0 查询失败
     * @param message 错误信息
     * @param data 数据
     * @param list 商品信息列表
     */
    void onQuerySuccess(int code, String message, String data, List<PayItemGroup> list);
    
    /**
     * Called instead of onQuerySuccess when the query fails; code is then non-zero.
     */
    void onError(int code, String message);
}
