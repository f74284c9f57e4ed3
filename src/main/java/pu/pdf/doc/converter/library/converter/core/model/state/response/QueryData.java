/*
 * Gson payload of a job query: the job id, an integer progress percentage and a "resp" list of
 * output files. QueryStateTask divides progress by 100 and treats 100 as done, then takes the
 * first file's type through FileInfoList.getFileInfo(0). FileInfo describes one output file, and
 * FileInfoList wraps the array under "files".
 */
package pu.pdf.doc.converter.library.converter.core.model.state.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QueryData implements Serializable
{
	@Expose
	@SerializedName(value = "id")
	private String id = "";

	@Expose
	@SerializedName(value = "progress")
	private int progress = 0;

	@Expose
	@SerializedName(value = "resp")
	private FileInfoList resp = null;

	public String getId()
	{
		return this.id;
	}

	public int getProgress()
	{
		return this.progress;
	}

	public FileInfoList getResp()
	{
		return this.resp;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setProgress(int progress)
	{
		this.progress = progress;
	}

	public void setResp(FileInfoList resp)
	{
		this.resp = resp;
	}

	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("[QueryData :  ");
		sb.append("id = ");
		sb.append(this.id);
		sb.append(", progress = ");
		sb.append(this.progress);
		sb.append(", resp = ");
		sb.append(this.resp);
		sb.append("]\n");
		return sb.toString();
	}

	/**
	 * One output file with its id, md5, size and type; QueryStateTask passes only the type on when
	 * it moves to download.
	 */
	public class FileInfo implements Serializable
	{
		@Expose
		@SerializedName(value = "id")
		private String id = "";

		@Expose
		@SerializedName(value = "md5")
		private String md5 = "";

		@Expose
		@SerializedName(value = "size")
		private long size = 0L;

		@Expose
		@SerializedName(value = "type")
		private String type = "";

		public FileInfo() {}

		public String getId()
		{
			return this.id;
		}

		public String getMd5()
		{
			return this.md5;
		}

		public long getSize()
		{
			return this.size;
		}

		public String getType()
		{
			return this.type;
		}

		public void setId(String id)
		{
			this.id = id;
		}

		public void setMd5(String md5)
		{
			this.md5 = md5;
		}

		public void setSize(long size)
		{
			this.size = size;
		}

		public void setType(String type)
		{
			this.type = type;
		}

		public String toString()
		{
			StringBuilder sb = new StringBuilder();
			sb.append("[FileInfo :  ");
			sb.append("id = ");
			sb.append(this.id);
			sb.append(", md5 = ");
			sb.append(this.md5);
			sb.append(", size = ");
			sb.append(this.size);
			sb.append(", type = ");
			sb.append(this.type);
			sb.append("]\n");
			return sb.toString();
		}
	}

	public class FileInfoList implements Serializable
	{
		@Expose
		@SerializedName(value = "files")
		List<QueryData.FileInfo> files = new ArrayList();

		public FileInfoList() {}

		public QueryData.FileInfo getFileInfo(int i) {
			// Returns null instead of throwing for a null list or for an index outside 0..size-1;
			// for an empty list, getFileInfo(0) returns null.
			if ((this.files == null) || (i < 0) || (i >= this.files.size()))
			{
				return null;
			}
			return (QueryData.FileInfo)this.files.get(i);
		}

		public String toString()
		{
			if (this.files == null){
				return "files is null";
			}
			
			StringBuilder sb = new StringBuilder();
			// Entries are appended back to back, since each FileInfo string already ends with a
			// newline.
			for (QueryData.FileInfo s : this.files){
				sb.append(s);
			}
			return sb.toString();
		}
	}
}
