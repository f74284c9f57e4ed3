package pu.pdf.doc.converter.library.converter.core.model.state.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pu.pdf.doc.converter.library.data.remote.base.BaseResponse;

/**
 * Pre-download answer: data is the URL the converted file is downloaded from.
 */
public class PreDownloadResponse extends BaseResponse {
    @Expose
    @SerializedName(value = "data")
    private String data = null;

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return super.toString() + ", data = " + data;
    }
}
