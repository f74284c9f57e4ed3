/*
 * Plain holder for a path and its display name, stored as JSON by DefaultPathManager.
 */
package pu.pdf.doc.share.model;

public class DefaultPath {

    public String path;
    public String name;

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }
}
