/*
 * greenDAO entity for one conversion task: conversion method, page range, optional password,
 * source and target paths, progress, state and cloud flag. Several getters replace null with a
 * default: 0 for pages, time and progress, false for flags, and a fixed negative code for state.
 * The plural path setters store a list as a JSON array in the same text field that the singular
 * getters return, and the plural getters parse it back. equals and hashCode use only method and
 * srcFilePath, so they agree.
 */
package pu.pdf.doc.share.database.items.convertItems;

import com.dallanor.pdf.database.ConverterItemDao;
import com.dallanor.pdf.database.DaoSession;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.greendao.DaoException;

/**
 * 数据表实体Item
 */
public final class ConverterItem {

    /**
     * One shared instance serves every entity's path conversions; Gson instances are thread-safe.
     */
    private static Gson gson = new Gson();

    //region Fields

    private Long taskId;

    /**
     * A primitive int, so it is 0 and never null on a new entity, unlike the boxed taskId.
     */
    private int recordId;

    /** 转换方式 */
    private String method;

    /** 任务更新时间 */
    private Long updateTime;

    /** 源文件中：转换起始页 */
    private Integer pageFrom;
    /** 源文件中：转换结束页 */
    private Integer pageTo;
    /** 源文件中：密码 */
    private String password = null;

    /** 新文件的名称 */
    private String newFileName;

    /** 转换格式 */
    private String toFormat;
    /** 源文件：是否扫描文件 */
    private Boolean isScannerDoc;

    /** 源文件路径 */
    private String srcFilePath;
    /** 转出文件路径 */
    private String targetFilePath;

    /** 任务转换进度 */
    private Integer progress;

    /** 任务转换状态 */
   private Integer state;

    /** 是否需要直接云盘 */
    private Boolean isCloud = false;

    /**
     * Not a parameter of the full constructor, so entities built through it or the empty one start
     * with exist true.
     */
    private boolean exist = true;

    private transient DaoSession daoSession;

    private transient ConverterItemDao myDao;
    //endregion Fields

    //region Constructs
    public ConverterItem() {
    }

    /**
     * Takes every stored field except exist, which keeps its default of true.
     */
    public ConverterItem(Long taskId, int recordId, String method, Long updateTime, Integer pageFrom, Integer pageTo,
                         String password, String newFileName, String toFormat, Boolean isScannerDoc,
                         String srcFilePath, String targetFilePath, Integer progress, Integer state,
                         Boolean isCloud) {
        this.taskId = taskId;
        this.recordId = recordId;
        this.method = method;
        this.updateTime = updateTime;
        this.pageFrom = pageFrom;
        this.pageTo = pageTo;
        this.password = password;
        this.newFileName = newFileName;
        this.toFormat = toFormat;
        this.isScannerDoc = isScannerDoc;
        this.srcFilePath = srcFilePath;
        this.targetFilePath = targetFilePath;
        this.progress = progress;
        this.state = state;
        this.isCloud = isCloud;
    }
    //endregion Constructs

    //region Methods

    public static boolean isConverting(int status) {
        // Returns true only for -2147483647 through -2147483640, that is Integer.MIN_VALUE + 1 to
        // MIN_VALUE + 8; MIN_VALUE itself and any larger value, e.g. 0, return false.
        if (status == Integer.MIN_VALUE) {
            return false;
        }
        // Example: a null state reads back as -2147483645 (MIN_VALUE + 3), so
        // isConverting(getState()) is true for an item whose state was never set.
        return (status <= -2147483640);
    }

    public String debugString() {
        // Unlike toString, lists every stored field except recordId and the DAO references.
        StringBuilder builder = new StringBuilder();
        builder.append("[ ");
        builder.append("ConverterItem").append(" : ");
        builder.append("taskId").append(" = ").append(taskId).append(" , ");
        builder.append("method").append(" = ").append(method).append(" , ");
        builder.append("updateTime").append(" = ").append(updateTime).append(" , ");
        builder.append("pageFrom").append(" = ").append(pageFrom).append(" , ");
        builder.append("pageTo").append(" = ").append(pageTo).append(" , ");
        builder.append("password").append(" = ").append(password).append(" , ");
        builder.append("newFileName").append(" = ").append(newFileName).append(" , ");
        builder.append("toFormat").append(" = ").append(toFormat).append(" , ");
        builder.append("isScannerDoc").append(" = ").append(isScannerDoc).append(" , ");
        builder.append("srcFilePath").append(" = ").append(srcFilePath).append(" , ");
        builder.append("targetFilePath").append(" = ").append(targetFilePath).append(" , ");
        builder.append("progress").append(" = ").append(progress).append(" , ");
        builder.append("isCloud").append(" = ").append(isCloud).append(" , ");
        builder.append("exist").append(" = ").append(exist).append(" , ");
        builder.append("state").append(" = ").append(state);
        builder.append(" ]");
        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // Compares method and srcFilePath as raw strings, so two JSON path lists with the same
        // paths in a different order are not equal; a null method or path on the other item throws
        // NullPointerException.
        if (obj != null && obj instanceof ConverterItem) {
            ConverterItem item = (ConverterItem) obj;
            if (item == this) {
                return true;
            } else if (item.getMethod().equals(this.getMethod()) && item.getSrcFilePath().equals(this.getSrcFilePath())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals with the usual 31 multiplier; either field
        // being null throws NullPointerException here.
        int result = this.getMethod().hashCode();
        result = 31 * result + this.getSrcFilePath().hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Shows only the fields that identify the source: path, method, password and scanner flag.
        StringBuilder builder = new StringBuilder();
        builder.append("[ ");
        builder.append("ConverterItem").append(" : ");
        builder.append("srcFilePath").append(" = ").append(srcFilePath).append(" , ");
        builder.append("method").append(" = ").append(method).append(" , ");
        builder.append("password").append(" = ").append(password).append(" , ");
        builder.append("isScannerDoc").append(" = ").append(isScannerDoc);
        builder.append(" ]");
        return builder.toString();
    }
    //endregion Methods

    //region Getters & Setters
    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Integer getPageFrom() {
        // A null page number reads as 0, so callers cannot tell an unset bound from page 0.
        return this.pageFrom != null ? this.pageFrom : 0;
    }

    public void setPageFrom(Integer pageFrom) {
        this.pageFrom = pageFrom;
    }

    public Integer getPageTo() {
        return this.pageTo != null ? this.pageTo : 0;
    }

    public void setPageTo(Integer pageTo) {
        this.pageTo = pageTo;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNewFileName() {
        return this.newFileName;
    }

    public void setNewFileName(String newFileName) {
        this.newFileName = newFileName;
    }

    public String getToFormat() {
        return this.toFormat;
    }

    public void setToFormat(String toFormat) {
        this.toFormat = toFormat;
    }

    public Boolean getIsScannerDoc() {
        return this.isScannerDoc != null ? this.isScannerDoc : false;
    }

    public void setIsScannerDoc(Boolean isScannerDoc) {
        this.isScannerDoc = isScannerDoc;
    }

    /**
     * Returns a new empty list when the field is null; otherwise it expects the field to hold a
     * JSON array of strings, as setSrcFilePaths writes, e.g. ["a.pdf","b.pdf"] gives two entries.
     */
    public ArrayList< String > getSrcFilePaths() {
        if (this.getSrcFilePath() == null) {
            return new ArrayList<>();
        }
        // The anonymous TypeToken subclass keeps the generic element type that erasure would drop,
        // so Gson builds a list of String.
        Type type = new TypeToken< ArrayList< String > >() {}.getType();
        return gson.fromJson(this.getSrcFilePath(), type);
    }

    public String getSrcFilePath() {
        return this.srcFilePath;
    }

    public void setSrcFilePath(String srcFilePath) {
        this.srcFilePath = srcFilePath;
    }

    public void setSrcFilePaths(String... filePaths) {
        // A null array leaves the stored path unchanged, while an empty call stores the JSON text
        // [].
        if (filePaths == null) {
            return;
        }
        ArrayList< String > list = new ArrayList<>(filePaths.length);
        list.addAll(Arrays.asList(filePaths));
        // Overwrites whatever the singular setter stored, so after this call getSrcFilePath
        // returns the JSON text and not a bare path.
        this.srcFilePath = gson.toJson(list);
    }

    public ArrayList< String > getTargetFilePaths() {
        // Same rules as getSrcFilePaths: null gives an empty list, and other content must be a
        // JSON string array.
        if (this.getTargetFilePath() == null) {
            return new ArrayList<>();
        }
        Type type = new TypeToken< ArrayList< String > >() {}.getType();
        return gson.fromJson(this.getTargetFilePath(), type);
    }

    public String getTargetFilePath() {
        return this.targetFilePath;
    }

    public void setTargetFilePath(String targetFilePath) {
        this.targetFilePath = targetFilePath;
    }

    public void setTargetFilePaths(String... targetFilePaths) {
        // A null array leaves the target field unchanged; otherwise the paths replace it as a JSON
        // array.
        if (targetFilePaths == null) {
            return;
        }
        ArrayList< String > list = new ArrayList<>(targetFilePaths.length);
        list.addAll(Arrays.asList(targetFilePaths));
        this.targetFilePath = gson.toJson(list);
    }

    public Long getUpdateTime() {
        return this.updateTime != null ? this.updateTime : 0;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getProgress() {
        return progress != null ? progress : 0;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public boolean isExist() {
        return this.exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public Long getTaskId() {
        return this.taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Integer getState() {
        // A null state reads as -2147483645, which isConverting counts as converting.
        return state != null ? state : -2147483645;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Boolean getIsCloud() {
        // Null reads as false, so items saved without the flag behave as local-only.
        return isCloud != null ? isCloud : false;
    }

    public void setIsCloud(Boolean isCloud) {
        this.isCloud = isCloud;
    }

    public int getRecordId() {
        return this.recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }
    //endregion Getters & Setters

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null and the DAO forwarders below throw.
        myDao = daoSession != null ? daoSession.getConverterItemDao() : null;
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        // The forwarders all share this guard, because an entity built with new has no DAO until a
        // session attaches it.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
}
