/*
 * Gson model for a pre-upload reply: the status code and message come from BaseResponse, and the
 * payload is read from the "data" key into PreUploadData, which stays null when that key is
 * absent.
 */
package pu.pdf.doc.converter.library.converter.core.model.state.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pu.pdf.doc.converter.library.data.remote.base.BaseResponse;

import java.io.Serializable;

public class PreUploadBean extends BaseResponse  implements Serializable
{
	@Expose
	@SerializedName(value = "data")
	private PreUploadData data = null;

	public PreUploadData getData()
	{
		return data;
	}

	public void setData(PreUploadData data)
	{
		this.data = data;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("PreUploadInfo : ");
		sb.append(" code = ");
		sb.append(getCode());
		sb.append(", msg = ");
		sb.append(getMsg());
		sb.append(", data = ");
		// Prints null instead of throwing when the reply carried no data.
		sb.append(this.data == null ? null : data.toString());
		return sb.toString();
	}
}
