/*
 * Sets the order in which the image pool takes queued requests.
 */
package pu.pdf.doc.share.image.core;

public enum QueueType
{
	FIFO,
	/**
	 * 后入先处理
	 */
	LIFO
}
