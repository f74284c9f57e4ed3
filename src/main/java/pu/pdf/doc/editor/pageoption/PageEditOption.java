package pu.pdf.doc.editor.pageoption;

/**
 * Applies an edit operation to a page.
 *
 */
public interface PageEditOption {

    /**
     * Apply current action to the specified page.
     *
     * @param pageIndex page index to apply editing.
     * @return whether the page editor accepted the operation.
     */
    boolean apply(int pageIndex);
}
