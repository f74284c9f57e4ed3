package pu.pdf.doc.converter.library.converter.core.model.state.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pu.pdf.doc.converter.library.data.remote.base.BaseResponse;

/**
 * Commit answer: data is the job id the query state polls with.
 */
public class CommitResponse extends BaseResponse {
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
