package pu.pdf.doc.converter.library.converter.core.model.state.response;

import pu.pdf.doc.converter.library.data.remote.base.BaseResponse;

/**
 * Cancel answer: only the status code and message.
 */
public class CancelResponse extends BaseResponse {
}
