/*
 * Common contract for file items shown in lists; both node classes in this package override its
 * methods. In both implementations, type returns 1 for directories, 99 for PDFs and 98 for other
 * files, while getItemType separates local nodes (2) from cloud nodes (6). The path, name and date
 * getters feed list display and sorting.
 */
package pu.pdf.doc.document.entites;

import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.Date;

import pu.pdf.doc.document.item.TypedItem;
import pu.pdf.doc.share.widget.toggle.SerializableTag;

public interface FileEntry extends SerializableTag, TypedItem {
    public boolean exists();

    public Date getModifyDate();

    public String getPath();

    public String getName();

    public String getDir();

    public long getSize();

    public String getSpecialFolder();

    public File getFile();

    public String getFormatDate();

    public boolean isDirectory();

    public FileEntry[] list();

    public boolean isFolder();
    public int getItemType();

    public Drawable getFileLogo();

    public String getFromWhere();

    public boolean isTag();

    public AccessRight getRight();

    @Override
    public int type();
}
