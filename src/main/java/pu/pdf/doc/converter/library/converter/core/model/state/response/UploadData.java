/*
 * Gson payload of an upload reply, holding an expiry value and the server file id, each bound to
 * its same-named key; missing keys leave 0 and "". UploadStateTask copies the file id into its
 * analytics event and onto the task before CommitState.
 */
package pu.pdf.doc.converter.library.converter.core.model.state.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadData implements Serializable
{
	@Expose
	@SerializedName(value = "expire")
	private long expire = 0L;

	@Expose
	@SerializedName(value = "fileid")
	private String fileid = "";

	public UploadData() {}

	public long getExpire()
	{
		return this.expire;
	}

	public String getFileid()
	{
		return this.fileid;
	}

	public void setExpire(long expire)
	{
		this.expire = expire;
	}

	public void setFileid(String fileid)
	{
		this.fileid = fileid;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("{Data :  ");
		sb.append("expire = ");
		sb.append(this.expire);
		sb.append(", fileid = ");
		sb.append(this.fileid);
		sb.append("}");
		return sb.toString();
	}
}
