/*
 * Gson model for a file upload reply: the code and message come from BaseResponse, and "data"
 * fills an UploadData whose file id UploadStateTask reads on code 200.
 */
package pu.pdf.doc.converter.library.converter.core.model.state.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pu.pdf.doc.converter.library.data.remote.base.BaseResponse;

import java.io.Serializable;

public class UploadBean extends BaseResponse  implements Serializable
{
	@Expose
	@SerializedName(value = "data")
	private UploadData data = null;

	public UploadData getData()
	{
		return data;
	}

	public void setData(UploadData data)
	{
		this.data = data;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("UploadBean :  ");
		sb.append("code = ");
		sb.append(getCode());
		sb.append(", msg = ");
		sb.append(getMsg());
		sb.append(", data = ");
		// A null data is printed as "null", so logging such a reply does not throw.
		sb.append(data);
		return sb.toString();
	}
}
