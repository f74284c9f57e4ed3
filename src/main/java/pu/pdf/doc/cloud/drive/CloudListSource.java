/*
 * Produces one list of CloudFileItem for a group listing and then completes. With parentId -1 it
 * builds folder entries from the group info saved in CloudPrefs, with no network call; otherwise
 * it asks CloudRequests for the group's files under parentId, passing query along, and parses the
 * returned JSON.
 */
package pu.pdf.doc.cloud.drive;

import android.text.TextUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.cloud.item.UserGroup;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.cloud.model.CloudFileItem;
import pu.pdf.doc.share.network.netUtils.CloudRequests;

public class CloudListSource implements ObservableOnSubscribe<List<CloudFileItem>> {
    private long parentId;
    private long groupId;
    private String query;

    public CloudListSource(long parentId,long groupId,String query) {
        this.groupId = groupId;
        this.parentId = parentId;
        this.query = query;
    }

    /**
     * Returns null when no group info is saved; each stored group becomes a folder entry with id
     * 0, parentId -1 and groupId set to the group's id, so two saved groups give two "folder"
     * items.
     */
    private List<CloudFileItem> loadUserGroups(){
        String groupJson = CloudPrefs.getInstance().getCloudGroupInfoValue();
        if(!TextUtils.isEmpty(groupJson)){
            List<UserGroup> mUserGroups = UserGroup.getCloudGroups(groupJson).mUserGroups;
            List<CloudFileItem> datas = new ArrayList<>();
            for(UserGroup group :mUserGroups){
                CloudFileItem newItem = new CloudFileItem();
                newItem.fname = group.name;
                newItem.mTime = group.mTime;
                newItem.cTime = group.cTime;
                newItem.id = 0;
                newItem.groupId = group.id;
                newItem.parentId = -1;
                newItem.fType = "folder";
                datas.add(newItem);
            }
            return datas;
        }
        return null;
    }

    @Override
    public void subscribe(ObservableEmitter<List<CloudFileItem>> emitter) {
        // An empty response or missing group info emits an empty list; deliverItems treats it as
        // failure.
        if(parentId != -1){
            // groupId goes out as a decimal string, e.g. 42 becomes "42".
            String json = CloudRequests.listGroupFiles(String.valueOf(groupId),parentId,query);
            if(!TextUtils.isEmpty(json)){
                emitter.onNext(CloudFileItem.getGroupFilesFromJson(json).mFileItems);
            }else {
                emitter.onNext(new ArrayList<CloudFileItem>());
            }
        }else {
            List<CloudFileItem> groups = loadUserGroups();
            emitter.onNext(groups != null ? groups : new ArrayList<CloudFileItem>());
        }
        emitter.onComplete();
    }
}
