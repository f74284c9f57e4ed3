/*
 * Links one file id to one tag id under its own tmpId. Unlike the label file and tag entities, it
 * holds no DAO session and loads no relations, only the three ids through getters and setters.
 */
package pu.pdf.doc.share.database.items.labelItems;

public final class LabelTmpItem {
    private Long tmpId;
    private Long fileId;
    private Long tagId;

    public LabelTmpItem() {

    }

    public LabelTmpItem(Long tmpId, Long fileId, Long tagId) {
        this.tmpId = tmpId;
        this.fileId = fileId;
        this.tagId = tagId;
    }

    public Long getFileId() {
        return fileId;
    }

    public Long getTagId() {
        return tagId;
    }

    public Long getTmpId() {
        return tmpId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    public void setTmpId(Long tmpId) {
        this.tmpId = tmpId;
    }
}
