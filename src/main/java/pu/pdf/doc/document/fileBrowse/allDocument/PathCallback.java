/*
 * Carries the selection manager and the newly added path into the permission request that addPath
 * makes for the converter brand.
 */
package pu.pdf.doc.document.fileBrowse.allDocument;

import pu.pdf.doc.share.permission2.PermissionUtils;

public final class PathCallback implements PermissionUtils.PermissionCallback {
    public final SelectedFilesManager owner;
    public final String path;

    public PathCallback(SelectedFilesManager selectedFilesManager, String path) {
    this.owner = selectedFilesManager;
    this.path = path;
  }
}
