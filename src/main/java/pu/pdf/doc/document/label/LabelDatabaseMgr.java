/*
 * Keeps three tables in step: tags (LabelTagItem), files keyed by full path (LabelFileItem), and
 * link rows (LabelTmpItem) that pair a file id with a tag id. Each public operation builds a
 * DatabaseQueryTask whose queryInBackground body runs the queries, then hands it to
 * PropertyDatabase.getInstance().attachListener; the returned Boolean or list reaches the caller's
 * callback through the task. The shared helpers getOrCreateFileItem and updateTagLink are called
 * only from inside those bodies. Parameters named fileId are compared with the FullPath column, so
 * callers pass paths. Adding and deleting tags also updates the label-empty flag in
 * TemporaryState.
 */
package pu.pdf.doc.document.label;

import android.content.Context;
import android.text.TextUtils;

import cn.norvavio.base.color.Logger2;

import com.dallanor.pdf.database.LabelFileItemDao;
import com.dallanor.pdf.database.LabelTagItemDao;
import com.dallanor.pdf.database.LabelTmpItemDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pu.pdf.doc.document.R;
import pu.pdf.doc.share.database.DatabaseQueryTask;
import pu.pdf.doc.share.database.PropertyDatabase;
import pu.pdf.doc.share.database.items.labelItems.LabelFileItem;
import pu.pdf.doc.share.database.items.labelItems.LabelTagItem;
import pu.pdf.doc.share.database.items.labelItems.LabelTmpItem;
import pu.pdf.doc.share.database.setting.TemporaryState;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.ObjectUtil;
import app.pdf.doc.share.util.ToastUtil;

public final class LabelDatabaseMgr {

    private static String TAG = "LabelDatabaseMgr";

    /**
     * Holds the time of the last accepted removeMissingFiles call. The value -1 means no call yet,
     * so the first call always proceeds.
     */
    private static long lastCleanTime = -1;

    /**
     * 移除关联表中目录不存在的文件
     */
    public static void removeMissingFiles(Context context) {
        long now = System.currentTimeMillis();
        // Example: with the last run at 10,000 ms, a call at 11,500 gives 1,500 ≤ 2000 and is
        // skipped, while a call at 12,001 runs. The time is recorded when the task is queued, not
        // when it finishes.
        if (lastCleanTime > 0 && (now - lastCleanTime) <= 2000) {
            // 间隔2秒
            return;
        }
        lastCleanTime = now;
        DatabaseQueryTask<Object> task = new DatabaseQueryTask<Object>(false) {
            @Override
            public Object queryInBackground(PropertyDatabase database) {
                List<LabelFileItem> allFiles = database.getLabelFileItemDao().queryBuilder().list();
                if (allFiles == null || allFiles.isEmpty()) {
                    return null;
                }

                for (LabelFileItem fileItem : allFiles) {
                    // A file row is dropped only when its path no longer exists on disk. Its link
                    // rows are then deleted one by one by FileId, and the tags themselves are
                    // kept.
                    if (!new File(fileItem.getFullPath()).exists()) {
                        database.getLabelFileItemDao().delete(fileItem);
                        Logger2.debug(TAG, "Delete: " + fileItem.getFileId() + ": " + fileItem.getFullPath());

                        // 删除关联部分
                        List<LabelTmpItem> contents = database.getLabelTmpItemDao().queryBuilder()
                                .where(LabelTmpItemDao.Properties.FileId.eq(fileItem.getFileId()))
                                .list();
                        if (contents != null && !contents.isEmpty()) {
                            for (LabelTmpItem tmpItem : contents) {
                                database.getLabelTmpItemDao().delete(tmpItem);
                                Logger2.debug(TAG, "Delete: " + tmpItem.getTmpId() + ": " + tmpItem.getFileId());
                            }
                        }
                    }
                }

                return null;
            }
        };
        PropertyDatabase.getInstance().attachListener(task);
    }

    /**
     * 删除标签
     */
    public static void deleteTag(Context context, final String tagName, DatabaseQueryTask.Callback<Boolean> callback) {
        DatabaseQueryTask<Boolean> task = new DatabaseQueryTask<Boolean>(callback) {
            @Override
            public Boolean queryInBackground(PropertyDatabase database) {
                // Tag names are kept distinct because addTag and renameTag refuse names that
                // already exist, so a lookup by name returns at most one row.
                LabelTagItem item = database.getLabelTagItemDao().queryBuilder().where(
                        LabelTagItemDao.Properties.TagName.eq(tagName)
                ).unique();
                if (item == null) {
                    Logger2.debug(TAG, "没有找到标签");
                    return false;
                }
                // 删除标签
                database.getLabelTagItemDao().delete(item);

                // 删除关联的表
                List<LabelTmpItem> contents = database.getLabelTmpItemDao().queryBuilder().where(
                        LabelTmpItemDao.Properties.TagId.eq(item.getTagId())
                ).list();
                // Links to the deleted tag are removed in one batch. File rows stay even if this
                // leaves them with no tags.
                if (contents != null && !contents.isEmpty()) {
                    database.getLabelTmpItemDao().deleteInTx(contents);
                }
                // The remaining tags are counted after the delete. For example, deleting the only
                // tag leaves 0, so the flag is stored as true.
                TemporaryState.saveLabelIsEmpty(context,database.getLabelTagItemDao().queryBuilder().list().size() < 1);
                return true;

            }
        };
        PropertyDatabase.getInstance().attachListener(task);
    }

    /**
     * 查询文件信息，或插入文件信息
     */
    public static LabelFileItem getOrCreateFileItem(PropertyDatabase database, String filePath) {
        // Looks up by full path. On a miss it inserts a row with only the path set, then reads it
        // back by path so the returned item carries its database id. It returns null if the insert
        // reports a negative id or the read-back finds nothing.
        LabelFileItem fileItem = database.getLabelFileItemDao().queryBuilder().where(
                LabelFileItemDao.Properties.FullPath.eq(filePath)
        ).unique();
        if (fileItem == null) {
            LabelFileItem newFileItem = new LabelFileItem();
            newFileItem.setFullPath(filePath);
            if (database.getLabelFileItemDao().insert(newFileItem) < 0) {
                Logger2.warn(TAG, "文件插入失败");
                return null;
            }
            fileItem = database.getLabelFileItemDao().queryBuilder().where(
                    LabelFileItemDao.Properties.FullPath.eq(newFileItem.getFullPath())
            ).unique();
            if (fileItem == null) {
                Logger2.warn(TAG, "文件查询失败");
                return null;
            }
        }
        return fileItem;
    }

    /**
     * 添加新的标签
     */
    public static void addTag(Context context, final String filePath, final String tagName, DatabaseQueryTask.Callback<Boolean> callback, boolean silent) {

        // An empty name is rejected before any task is created, so the callback receives false
        // directly on the calling thread.
        if (TextUtils.isEmpty(tagName)) {
            Logger2.warn(TAG, "label name is null");
            if (callback != null) {
                callback.accept(false);
            }
            return;
        }
        DatabaseQueryTask<Boolean> task = new DatabaseQueryTask<Boolean>(callback) {
            @Override
            public Boolean queryInBackground(PropertyDatabase database) {
                LabelTagItem tagItem = database.getLabelTagItemDao().queryBuilder().where(
                        LabelTagItemDao.Properties.TagName.eq(tagName)
                ).unique();
                // A duplicate name returns false. Toasts throughout this method are shown only
                // when silent is false.
                if (tagItem != null) {
                    if(!silent) {
                        showToast(context, R.string.home_pdf_label_already_exist);
                    }
                    return false;
                }
                // 插入新的标签
                LabelTagItem newTagItem = new LabelTagItem();
                newTagItem.setTagName(tagName);
                // A new tag starts with frequency 0 and a modify time equal to its add time. These
                // exact values are what the four-field read-back below matches on.
                newTagItem.setModifyFrequency(0L);
                newTagItem.setAddTime(System.currentTimeMillis());
                newTagItem.setModifyTime(newTagItem.getAddTime());
                if (database.getLabelTagItemDao().insert(newTagItem) < 0) {
                    Logger2.warn(TAG, "标签插入失败");
                    if (!silent){
                        showToast(context,  R.string.home_pdf_label_add_fail);
                    }
                    return false;
                }

                // The stored row is read back to get its id for linking. If it cannot be found,
                // the inserted row is deleted and false is returned.
                tagItem = database.getLabelTagItemDao().queryBuilder().where(
                        LabelTagItemDao.Properties.AddTime.eq(newTagItem.getAddTime()),
                        LabelTagItemDao.Properties.ModifyFrequency.eq(newTagItem.getModifyFrequency()),
                        LabelTagItemDao.Properties.ModifyTime.eq(newTagItem.getModifyTime()),
                        LabelTagItemDao.Properties.TagName.eq(newTagItem.getTagName())
                ).unique();
                if (tagItem == null) {
                    Logger2.warn(TAG, "标签查询失败，回滚");
                    if (!silent) {
                        showToast( context, R.string.home_pdf_label_add_fail);
                    }
                    database.getLabelTagItemDao().delete(newTagItem);
                    return false;
                }

                // At least one tag now exists, so the empty flag is cleared before any linking is
                // attempted.
                TemporaryState.saveLabelIsEmpty(context,false);

                if (!TextUtils.isEmpty(filePath)) {

                    // 如果文件路径不为空，表示要插入关联
                    LabelFileItem fileItem = getOrCreateFileItem(database, filePath);
                    if (fileItem == null) {
                        Logger2.warn(TAG, "文件获取失败");
                        if (!silent) {
                            showToast( context, R.string.home_pdf_label_add_fail);
                        }
                        return false;
                    }

                    // A file holds at most 3 tags. Example: a file already tagged A, B and C gets
                    // addTag D; D is created but left unlinked, and true is still returned.
                    if (fileItem.getTags().size() >= 3) {
                        if (!silent) {
                            showToast( context, R.string.home_pdf_label_max_count);
                        }
                        return true;
                    }

                    // 建立关联
                    return updateTagLink(database, fileItem, tagItem, true);
                } else {
                    // With no path, the call only creates the tag.
                    Logger2.warn(TAG, "文件路经为空，只插入标签，不进行关联");
                    return true;
                }

            }
        };
        PropertyDatabase.getInstance().attachListener(task);
    }

    /**
     * Every call bumps the tag's modify frequency by one and stamps the time before checking the
     * link, even when nothing changes; queryTags sorts on these fields. Adding a link that exists,
     * or removing one that is absent, returns true.
     */
    private static boolean updateTagLink(PropertyDatabase database, LabelFileItem fileItem, LabelTagItem tagItem, boolean isAdd) {
        ObjectUtil.requireNonNull(fileItem, "Can't be null");
        ObjectUtil.requireNonNull(tagItem, "Can't be null");

        // 更新标签的修改次数
        tagItem.setModifyFrequency(tagItem.getModifyFrequency() + 1);
        tagItem.setModifyTime(System.currentTimeMillis());
        database.getLabelTagItemDao().update(tagItem);

        // 查询是否含有关联
        LabelTmpItem tmpItem = database
                .getLabelTmpItemDao()
                .queryBuilder()
                .where(
                        LabelTmpItemDao.Properties.FileId.eq(fileItem.getFileId()),
                        LabelTmpItemDao.Properties.TagId.eq(tagItem.getTagId())).unique();

        if (isAdd) {
            // 添加
            if (tmpItem != null) {
                return true;
            }
            LabelTmpItem newTmpItem = new LabelTmpItem();
            newTmpItem.setFileId(fileItem.getFileId());
            newTmpItem.setTagId(tagItem.getTagId());
            Logger2.debug(TAG, newTmpItem.getFileId() + " 添加关联 " + newTmpItem.getTagId());
            // The insert result is checked the same way as in getOrCreateFileItem: a negative
            // value means failure and returns false.
            if (database.getLabelTmpItemDao().insertOrReplace(newTmpItem) < 0) {
                return false;
            }
        } else {
            // 删除
            if (tmpItem == null) {
                return true;
            }
            Logger2.debug(TAG, tmpItem.getFileId() + " 删除关联关联 " + tmpItem.getTagId());
            database.getLabelTmpItemDao().delete(tmpItem);
        }
        return true;
    }

    /**
     * Returns all tags sorted ascending by modify frequency, then modify time, then name. With a
     * path, the tags linked to that file are moved to the front.
     */
    public static void queryTags(final Context context,
                                 final String filePath,
                                 DatabaseQueryTask.Callback<List<LabelTagItem>> callback) {
        // This task uses the no-argument constructor and overrides onResult to hand the list to
        // the callback itself.
        DatabaseQueryTask<List<LabelTagItem>> task = new DatabaseQueryTask<List<LabelTagItem>>() {
            @Override
            public List<LabelTagItem> queryInBackground(PropertyDatabase database) {
                List<LabelTagItem> tagItems = database.getLabelTagItemDao().queryBuilder().orderAsc
                        (LabelTagItemDao.Properties.ModifyFrequency, LabelTagItemDao.Properties.ModifyTime,
                                LabelTagItemDao.Properties.TagName)
                        .list();
                Logger2.debug(TAG, "find tag size: " + tagItems.size());

                List<LabelTagItem> result = new ArrayList<>();

                if (!TextUtils.isEmpty(filePath)) {
                    // 查询文件含有的标签是否在tagItems中，如果有则放到最前面
                    LabelFileItem fileItem = database.getLabelFileItemDao()
                            .queryBuilder()
                            .where(LabelFileItemDao.Properties.FullPath.eq(filePath)).unique();
                    if (fileItem != null) {
                        List<LabelTagItem> temp = fileItem.getTags();
                        if (temp != null) {
                            // The capacity of 3 matches the per-file tag limit.
                            List<LabelTagItem> newTagsItem = new ArrayList<>(3);

                            for (LabelTagItem item : temp) {
                                for (int i = 0; i < tagItems.size(); i++) {
                                    // Tags are matched by name, and the instance is taken from the
                                    // sorted list so the remove call below finds the same object.
                                    if (item.getTagName().equals(tagItems.get(i).getTagName())) {
                                        newTagsItem.add(tagItems.get(i));
                                        break;
                                    }
                                }
                            }

                            if (!newTagsItem.isEmpty()) {
                                // Example: a file tagged [X, Y] collects [X, Y], which is reversed
                                // to [Y, X], so the result starts Y, X and then continues with the
                                // other tags in sorted order.
                                Collections.reverse(newTagsItem);
                                for (LabelTagItem item : newTagsItem) {
                                    Logger2.debug(TAG, "to ahead: " + item.getTagName());
                                    tagItems.remove(item);
                                    result.add(item);
                                }
                            }
                        }
                    }
                }

                // The tags not moved to the front keep their sorted order after the file's tags.
                result.addAll(tagItems);
                return result;
            }

            @Override
            public void onResult(PropertyDatabase database, List<LabelTagItem> labelTagItems) {
                if (callback != null) {
                    callback.accept(labelTagItems);
                }
            }
        };
        PropertyDatabase.getInstance().attachListener(task);
    }

    /**
     * The tag must already exist, while a missing file row is created. At the 3-tag limit this
     * returns false with no toast, unlike addTag, which returns true.
     */
    public static void linkTagToFile(Context context,
                                     final String fileId,
                                     final String tagName,
                                     DatabaseQueryTask.Callback<Boolean> callback) {
        DatabaseQueryTask<Boolean> task = new DatabaseQueryTask<Boolean>(callback) {
            @Override
            public Boolean queryInBackground(PropertyDatabase database) {
                LabelTagItem tagItem = database.getLabelTagItemDao().queryBuilder().
                        where(LabelTagItemDao.Properties.TagName.eq(tagName)).unique();
                if (tagItem == null) {
                    Logger2.warn(TAG, "当关联已有标签时，标签必须是存在的");
                    // Toasts in this method are shown whether or not the caller wants silence;
                    // there is no silent flag here.
                    showToast(context,R.string.home_pdf_label_add_fail);
                    return false;
                }

                LabelFileItem fileItem = getOrCreateFileItem(database, fileId);
                if (fileItem == null) {
                    Logger2.warn(TAG, "文件获取失败");
                    showToast(context, R.string.home_pdf_label_add_fail);
                    return false;
                }

                if (fileItem.getTags().size() >= 3) {
                    Logger2.warn(TAG, "不能超过最大标签数");
                    return false;
                }

                // 关联
                return updateTagLink(database, fileItem, tagItem, true);
            }
        };
        PropertyDatabase.getInstance().attachListener(task);
    }

    public static void unlinkTagFromFile(Context context,
                                         final String fileId,
                                         final String tagName,
                                         DatabaseQueryTask.Callback<Boolean> callback) {
        // When either argument is empty, only a toast is shown. No task is queued and the callback
        // is not called.
        if(TextUtils.isEmpty(fileId) || TextUtils.isEmpty(tagName)){
            showToast(context, R.string.home_pdf_label_add_empty_tips);
        }else {
            DatabaseQueryTask<Boolean> task = new DatabaseQueryTask<Boolean>(callback) {
                @Override
                public Boolean queryInBackground(PropertyDatabase database) {
                    // Unlinking never creates rows: a missing file or tag returns false.
                    LabelFileItem fileItem = database.getLabelFileItemDao().queryBuilder().where(
                            LabelFileItemDao.Properties.FullPath.eq(fileId)
                    ).unique();
                    if (fileItem == null) {
                        Logger2.debug(TAG, "fileItem == null");
                        return false;
                    }

                    LabelTagItem tagItem = database.getLabelTagItemDao().queryBuilder().where(
                            LabelTagItemDao.Properties.TagName.eq(tagName)
                    ).unique();
                    if (tagItem == null) {
                        Logger2.debug(TAG, "tagItem == null");
                        return false;
                    }

                    // Removing a link also counts as a modification of the tag through
                    // updateTagLink.
                    return updateTagLink(database, fileItem, tagItem, false);

                }
            };
            PropertyDatabase.getInstance().attachListener(task);
        }
    }

    public static void renameTag(Context context,
                                 String oldName,
                                 String newName,
                                 DatabaseQueryTask.Callback<Boolean> callback) {
        // Only newName is checked for emptiness; in that branch the callback is not called.
        if(TextUtils.isEmpty(newName)){
            showToast(context, R.string.home_pdf_label_add_empty_tips);
        }else {
            DatabaseQueryTask<Boolean> task = new DatabaseQueryTask<Boolean>(callback) {
                @Override
                public Boolean queryInBackground(PropertyDatabase database) {
                    // The new name is checked first. Example: renaming "A" to "A" finds the new
                    // name already taken, shows the toast and returns false.
                    LabelTagItem newNameItem = database.getLabelTagItemDao().queryBuilder().where(
                            LabelTagItemDao.Properties.TagName.eq(newName)
                    ).unique();
                    if (newNameItem != null) {
                        Logger2.debug(TAG, "已经存在该标签，无法重命名");
                        showToast(context, R.string.home_pdf_label_already_exist);
                        return false;
                    }

                    LabelTagItem oldNameItem = database.getLabelTagItemDao().queryBuilder().where(
                            LabelTagItemDao.Properties.TagName.eq(oldName)
                    ).unique();
                    if (oldNameItem == null) {
                        Logger2.debug(TAG, "没有找到标签");
                        return false;
                    }
                    // Links point at the tag id, so they survive a rename. The rename counts as
                    // one more modification of the tag.
                    oldNameItem.setTagName(newName);
                    oldNameItem.setModifyFrequency(oldNameItem.getModifyFrequency() + 1);
                    oldNameItem.setModifyTime(System.currentTimeMillis());
                    database.getLabelTagItemDao().update(oldNameItem);
                    return true;
                }
            };
            PropertyDatabase.getInstance().attachListener(task);
        }
    }

    /**
     * Posts to the main thread so task bodies can call this without touching the UI off that
     * thread.
     */
    private static void showToast(Context context, int stringRes) {
        MainThreadHandler.getInstance().post(() ->
                ToastUtil.show(context, stringRes));
    }
}
