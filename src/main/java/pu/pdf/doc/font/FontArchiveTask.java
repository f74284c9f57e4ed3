/*
 * Writes a list of FontFile entries as JSON to a file and runs as a Runnable. Builder derives the
 * path from a directory and a hashed name, setFiles supplies the list, and run writes it. setFiles
 * must be called before run, or run writes nothing.
 */
package pu.pdf.doc.font;

import cn.norvavio.base.color.HashUtils;
import cn.norvavio.base.color.FileStore;
import app.pdf.doc.share.util.JsonUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import pu.pdf.doc.font.entity.FontFile;
import app.pdf.doc.share.util.ObjectUtil;
import app.pdf.doc.share.util.PersistentListCache;

public class FontArchiveTask extends PersistentListCache<FontFile> implements Runnable {
  private List<FontFile> files;

  public FontArchiveTask(String fileName, int maxRetries) {
    super(fileName, maxRetries);
  }

  public void setFiles(List<FontFile> files) {
    this.files = files;
  }

  @Override
  public void run() {
    // With no list, or an empty one, no file is created.
    if(null == files || files.isEmpty()) {
      return;
    }
    File file = new File(fileName);
    try {
      FileStore.createFile(file.getAbsolutePath(), true);
      saveWith(files, JsonUtils.getGson());
    }catch (IOException e) {
      e.printStackTrace();
      // On an IOException the stack trace is printed and the file is removed through
      // FileStore.deleteFile.
      FileStore.deleteFile(file);
    }
  }

  public static class Builder {
    private String directory;
    private String fileName;
    private int retries = 5;

    /**
     * The path is the directory, File.separator, HashUtils.hash of the file name, then ".json".
     * retries stays 5 unless setRetries was called.
     */
    public FontArchiveTask build() {
      return new FontArchiveTask(ObjectUtil.requireNonNull(directory) +
          File.separator +
          HashUtils.hash(ObjectUtil.requireNonNull(fileName)) + ".json", retries);
    }

    public Builder setDirectory(String dir) {
      directory = dir;
      return this;
    }

    public Builder setRetries(int retries) {
      this.retries = retries;
      return this;
    }

    public Builder setFileName(String fileName) {
      this.fileName = fileName;
      return this;
    }
  }
}
