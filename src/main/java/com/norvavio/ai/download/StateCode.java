/*
 * Download and model states, each carrying a numeric code string that toString returns in place of
 * the constant's name.
 */
package com.norvavio.ai.download;

public enum StateCode {

	STATE_DEFAULT("0"),
	STATE_DOWNLOAD_SUCCESS("100"),
	STATE_DOWNLOAD_PENDING("101"),
	STATE_DOWNLOAD_START("102"),
	STATE_MODEL_EXIST("103"),
	NET_STATE_ERROR("444"),
	STATE_MODEL_LIST_FAILED("1001"),
	STATE_SER_API_ERR("1002"),
	STATE_SER_IO_ERR("1003"),
	STATE_SER_CDN_ERR("1004"),
	STATE_CDN_DOWNLOAD_ERR("1005"),
	STATE_LOCAL_UNZIP_ERR("1006"),
	STATE_LOCAL_TARGET_CREATE_FAILED("1007"),
	STATE_LOCAL_TARGET_UNZIPPED_FAILED("1008"),
	STATE_LOCAL_DOWNLOAD_CONCURRENT_ERR("1011"),
	STATE_CDN_IO_ERR("1009"),
	STATE_CDN_API_ERR("1010"),
	STATE_THREAD_EXCEPTION("2000"),
	STATE_ANALYSE_FAILED("2001"),
	STATE_LOCAL_INIT_FAILED("2002");

	private final String message;

	StateCode(String missage) {
		this.message = missage;
	}

	/**
	 * Matches by code, not by name: fromString("1011") gives STATE_LOCAL_DOWNLOAD_CONCURRENT_ERR,
	 * while "STATE_CDN_IO_ERR" or any unknown text falls back to STATE_DEFAULT.
	 */
	public static StateCode fromString(String text) {
		for (StateCode type : StateCode.values()) {
			if (type.toString().equals(text)) {
				return type;
			}
		}
		return STATE_DEFAULT;
	}

	@Override
	public final String toString() {
		return message;
	}
}
