/*
 * Gson payload of a pre-upload reply, holding an expiry value, a file id, an id and a next size,
 * each bound to the JSON key of the same name. Because the implicit no-arg constructor lets the
 * field initializers run, a missing key leaves "" or 0. An explicit JSON null still stores null in
 * the string fields.
 */
package pu.pdf.doc.converter.library.converter.core.model.state.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PreUploadData implements Serializable
{
	@Expose
	@SerializedName(value = "expire")
	private long expire = 0L;

	@Expose
	@SerializedName(value = "fileid")
	private String fileid = "";

	@Expose
	@SerializedName(value = "id")
	private String id = "";

	@Expose
	@SerializedName(value = "nextsize")
	private long nextsize = 0L;

	public long getExpire()
	{
		return this.expire;
	}

	public String getFileid()
	{
		return this.fileid;
	}

	public String getId()
	{
		return this.id;
	}

	public long getNextsize()
	{
		return this.nextsize;
	}

	public void setExpire(long expire)
	{
		this.expire = expire;
	}

	public void setFileid(String fileid)
	{
		this.fileid = fileid;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setNextsize(long nextsize)
	{
		this.nextsize = nextsize;
	}

	/**
	 * Used for logging; the string fields print as "null" when a reply set them to null.
	 */
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("{Data :  ");
		sb.append("expire = ");
		sb.append(this.expire);
		sb.append(", fileid = ");
		sb.append(this.fileid);
		sb.append(", id = ");
		sb.append(this.id);
		sb.append(", nextsize = ");
		sb.append(this.nextsize);
		sb.append("}");
		return sb.toString();
	}
}
