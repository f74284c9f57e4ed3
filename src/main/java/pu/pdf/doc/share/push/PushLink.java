/*
 * Gson-mapped push link. PushIntents opens it in ActPush when local is true and otherwise hands it
 * to an outside ACTION_VIEW handler; a missing local field reads as false.
 */
package pu.pdf.doc.share.push;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushLink implements Serializable {

    @SerializedName("link")
    private String mLink;

    @SerializedName("local")
    private boolean mLocal;

    public String getLink() {
        return mLink;
    }

    public boolean getLocal() {
        return mLocal;
    }

    public void setLink(String link) {
        this.mLink = link;
    }

    public void setLocal(boolean local) {
        this.mLocal = local;
    }
}
