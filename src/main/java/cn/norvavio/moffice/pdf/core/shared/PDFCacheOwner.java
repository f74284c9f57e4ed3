package cn.norvavio.moffice.pdf.core.shared;

/**
 * The owner of a page cache (the page service that hands pages to the reader).
 */
public interface PDFCacheOwner {
}
