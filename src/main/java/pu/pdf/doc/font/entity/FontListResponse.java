/*
 * Gson-mapped response body whose "data" array becomes the list of FontFile entries; the list
 * stays null when the key is absent.
 */
package pu.pdf.doc.font.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pu.pdf.doc.share.model.base.BaseModel;

public class FontListResponse extends BaseModel {

    @SerializedName("data")
    private List<FontFile> data;

    public List<FontFile> getData() {
        return data;
    }

    public void setData(List<FontFile> data) {
        this.data = data;
    }
}
