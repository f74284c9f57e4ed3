/*
 * Keeps the signed-in user's profile in the local user table and fetches it from the server by
 * session id. fetchUserInfo makes a blocking HTTP call, parses the JSON into a UserInfoResponse
 * and turns it into a UserInfoItem with UserInfoMapper. saveUser and updateUserInfo encrypt such
 * an item, write it in a background DatabaseQueryTask and pass the reread row, decrypted, to the
 * callback, while loadUserInfo only reads. Rows are found by the encrypted user id, so a lookup
 * only finds a row when encrypting the same id gives the same text each time.
 */
package pu.pdf.doc.share.user;

import android.text.TextUtils;

import cn.norvavio.base.color.Logger2;

import com.dallanor.pdf.database.UserInfoItemDao;

import java.lang.ref.WeakReference;

import org.greenrobot.greendao.query.QueryBuilder;

import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.database.DatabaseQueryTask;
import pu.pdf.doc.share.database.PropertyDatabase;
import pu.pdf.doc.share.database.crypto.BaseCipher;
import pu.pdf.doc.share.database.crypto.CipherFactory;
import pu.pdf.doc.share.database.items.userItems.UserInfoItem;
import pu.pdf.doc.share.http.OkHttpHelper;
import pu.pdf.doc.share.net.http.builder.HttpRequestBuilder;
import pu.pdf.doc.share.network.netUtils.CloudConfig;
import app.pdf.doc.share.util.JsonUtils;
import app.pdf.doc.share.util.ObjectUtil;

/**
 * Process-wide singleton, created eagerly. Items pass through encryptItem before they are written
 * to the user table and through decryptItem after they are read back, so stored rows and returned
 * items hold different forms of every text field.
 */
public final class UserInfoManager {
    private static UserInfoManager instance = new UserInfoManager();
    private final String TAG = UserInfoManager.class.getSimpleName();
    /**
     * Only a weak hold on the cipher, so it can be collected between calls and is then fetched
     * again by getEncryptor.
     */
    private WeakReference<BaseCipher> encryptorRef;

    private UserInfoManager() {

    }

    private String encryptString(String str) {
        return getEncryptor().encrypt(str);
    }

    private UserInfoItem encryptItem(UserInfoItem userInfoItem) {
        return transformItem(userInfoItem, false);
    }

    private String decryptString(String str) {
        return getEncryptor().decrypt(str);
    }

    private UserInfoItem decryptItem(UserInfoItem userInfoItem) {
        return transformItem(userInfoItem, true);
    }

    /**
     * Callers treat a null database as nothing to do and return early; only loadUserInfo still
     * answers its callback.
     */
    private PropertyDatabase getDatabase() {
        return PropertyDatabase.getInstance();
    }

    /**
     * Asks CipherFactory for the "AES" cipher whenever the weak reference is unset or has been
     * cleared, then reads it back out of the new reference.
     */
    private BaseCipher getEncryptor() {
        if (ObjectUtil.deref(encryptorRef) == null) {
            encryptorRef = new WeakReference<>(CipherFactory.getInstance().getCipher("AES"));
        }
        return ObjectUtil.deref(encryptorRef);
    }

    public static UserInfoManager getInstance() {
        return instance;
    }

    // Runs every text field of the item through the cipher, in place
    private UserInfoItem transformItem(UserInfoItem userInfoItem, boolean isDecrypt) {
        // isDecrypt picks the direction, and the same object is returned with its fields
        // overwritten; the row id is not touched. A text field added to UserInfoItem but not
        // listed here is written and read back unchanged.
        String account = userInfoItem.getAccount();
        userInfoItem.setAccount(isDecrypt ? decryptString(account) : encryptString(account));
        String address = userInfoItem.getAddress();
        userInfoItem.setAddress(isDecrypt ? decryptString(address) : encryptString(address));
        String city = userInfoItem.getCity();
        userInfoItem.setCity(isDecrypt ? decryptString(city) : encryptString(city));
        String companyId = userInfoItem.getCompanyid();
        userInfoItem.setCompanyid(isDecrypt ? decryptString(companyId) : encryptString(companyId));
        String country = userInfoItem.getCountry();
        userInfoItem.setCountry(isDecrypt ? decryptString(country) : encryptString(country));
        String departmentId = userInfoItem.getDepartmentid();
        userInfoItem.setDepartmentid(isDecrypt ? decryptString(departmentId) : encryptString(departmentId));
        String email = userInfoItem.getEmail();
        userInfoItem.setEmail(isDecrypt ? decryptString(email) : encryptString(email));
        String firstName = userInfoItem.getFirstname();
        userInfoItem.setFirstname(isDecrypt ? decryptString(firstName) : encryptString(firstName));
        String language = userInfoItem.getLanguage();
        userInfoItem.setLanguage(isDecrypt ? decryptString(language) : encryptString(language));
        String lastName = userInfoItem.getLastname();
        userInfoItem.setLastname(isDecrypt ? decryptString(lastName) : encryptString(lastName));
        String nickname = userInfoItem.getNickName();
        userInfoItem.setNickName(isDecrypt ? decryptString(nickname) : encryptString(nickname));
        String phoneNumber = userInfoItem.getPhonenumber();
        userInfoItem.setPhonenumber(isDecrypt ? decryptString(phoneNumber) : encryptString(phoneNumber));
        String pic = userInfoItem.getPic();
        userInfoItem.setPic(isDecrypt ? decryptString(pic) : encryptString(pic));
        String postal = userInfoItem.getPostal();
        userInfoItem.setPostal(isDecrypt ? decryptString(postal) : encryptString(postal));
        String province = userInfoItem.getProvince();
        userInfoItem.setProvince(isDecrypt ? decryptString(province) : encryptString(province));
        String regIp = userInfoItem.getRegip();
        userInfoItem.setRegip(isDecrypt ? decryptString(regIp) : encryptString(regIp));
        String regRegion = userInfoItem.getRegregion();
        userInfoItem.setRegregion(isDecrypt ? decryptString(regRegion) : encryptString(regRegion));
        String regTime = userInfoItem.getRegtime();
        userInfoItem.setRegtime(isDecrypt ? decryptString(regTime) : encryptString(regTime));
        String result = userInfoItem.getResult();
        userInfoItem.setResult(isDecrypt ? decryptString(result) : encryptString(result));
        String sex = userInfoItem.getSex();
        userInfoItem.setSex(isDecrypt ? decryptString(sex) : encryptString(sex));
        String status = userInfoItem.getStatus();
        userInfoItem.setStatus(isDecrypt ? decryptString(status) : encryptString(status));
        // The user id is the key that every lookup matches on, so it has to be transformed exactly
        // like loadUserInfo's encryptString(userId).
        String uniqueId = userInfoItem.getUserid();
        userInfoItem.setUserid(isDecrypt ? decryptString(uniqueId) : encryptString(uniqueId));

        return userInfoItem;
    }

    /**
     * Insert-only: when a row with this user id already exists it is left unchanged and that
     * stored row is returned. A null item or a missing database returns without calling onResult.
     */
    public void saveUser(UserInfoItem userInfoItem, DatabaseQueryTask.Callback<UserInfoItem> onResult) {
        if (userInfoItem == null) {
            return;
        }
        PropertyDatabase db = getDatabase();
        if (db == null) return;

        // Holds the same object as userInfoItem, now with encrypted fields, so the caller's item
        // is changed too; this encrypted form is used for both the lookup and the insert.
        UserInfoItem decryptedUser = encryptItem(userInfoItem);

        db.attachListener(new DatabaseQueryTask<UserInfoItem>(onResult) {

            @Override
            public UserInfoItem queryInBackground(PropertyDatabase db) {
                QueryBuilder<UserInfoItem> queryBuilder = db.getUserInfoItemDao().queryBuilder();
                // unique() gives null when no row matches, which is the signal to insert.
                UserInfoItem originalUser = queryBuilder.where(UserInfoItemDao.Properties.Userid.eq(decryptedUser.getUserid())).unique();
                if (originalUser == null) {
                    long rawId = db.getUserInfoItemDao().insert(decryptedUser);
                    // A negative row id from insert is treated as a failed write, and the callback
                    // receives null.
                    if (rawId < 0) return null;
                    // Reread so the result is the row as it was actually stored.
                    originalUser = db.getUserInfoItemDao().queryBuilder().where(UserInfoItemDao.Properties.Userid.eq(decryptedUser.getUserid())).unique();
                }
                if (originalUser == null) {
                    Logger2.log(TAG, "load user error");
                    return null;
                }
                // The callback always gets plain text, never the stored encrypted form.
                return decryptItem(originalUser);
            }

            @Override
            public void onResult(PropertyDatabase db, UserInfoItem result) {
                if (result != null) {
                    CloudPrefs prefs = CloudPrefs.getInstance();
                    prefs.setAccountEmail(result.getUserid());
                    prefs.setHeaderUrl(result.getPic());
                    prefs.setAccountName(result.getNickName());
                    prefs.setAccountRegion(result.getRegregion());

                }
            }
        });
    }

    /**
     * Runs synchronously on the calling thread. The URL is the "login.url" system property (or its
     * default) followed by "/api/session/", the session id as encoded by CloudConfig, and
     * "/detail"; headers come from CloudConfig for that same URL.
     */
    public UserInfoItem fetchUserInfo(String sid) {
        final String EMAIL_API_GET_USER_INFO = System.getProperty("login.url", "https://www.google.com")  + "/api/session/" + CloudConfig.encodeSessionId(sid) + "/detail";

        String httpResult = ((HttpRequestBuilder) OkHttpHelper.newRequestBuilder().url(EMAIL_API_GET_USER_INFO)).headers(CloudConfig.buildHeaders(EMAIL_API_GET_USER_INFO, null)).build().execute();
        // An empty or null response body gives null without trying to parse it.
        if (TextUtils.isEmpty(httpResult)) return null;
        Logger2.log("click","http:  "+httpResult);
        UserInfoResponse model = JsonUtils.fromJson(httpResult, UserInfoResponse.class);
        // UserInfoMapper returns null when parsing gave no model, so null passes straight through.
        UserInfoItem userItem = UserInfoMapper.toUserInfoItem(model);
        return userItem == null ? null : userItem;
    }

    /**
     * Read-only lookup by plain user id. Unlike the write methods, a missing database still calls
     * onResult with null, so the caller always gets an answer.
     */
    public void loadUserInfo(DatabaseQueryTask.Callback<UserInfoItem> onResult, final String userId) {
        PropertyDatabase db = getDatabase();
        if (db == null) {
            onResult.accept(null);
            return;
        }

        db.attachListener(new DatabaseQueryTask<UserInfoItem>(onResult) {
            @Override
            public UserInfoItem queryInBackground(PropertyDatabase db) {
                // The id goes through encryptString so it matches the form the rows were written
                // in.
                UserInfoItem result = db.getUserInfoItemDao().queryBuilder().where(UserInfoItemDao.Properties.Userid.eq(encryptString(userId))).unique();
                // No matching row passes null to the callback as is.
                if (result != null) {
                    result = decryptItem(result);
                }
                return result;
            }
        });
    }

    /**
     * Insert-or-update by user id, returning the stored row decrypted; like saveUser it encrypts
     * the caller's item in place and does nothing on a null item or missing database.
     */
    public void updateUserInfo(UserInfoItem userInfoItem, DatabaseQueryTask.Callback<UserInfoItem> onResult) {
        if (userInfoItem == null) {
            return;
        }
        PropertyDatabase db = getDatabase();
        if (db == null) return;

        UserInfoItem decryptedUser = encryptItem(userInfoItem);
        db.attachListener(new DatabaseQueryTask<UserInfoItem>(onResult) {

            @Override
            public UserInfoItem queryInBackground(PropertyDatabase db) {
                QueryBuilder<UserInfoItem> queryBuilder = db.getUserInfoItemDao().queryBuilder();
                UserInfoItem originalUser = queryBuilder.where(UserInfoItemDao.Properties.Userid.eq(decryptedUser.getUserid())).unique();
                if (originalUser == null) {
                    db.getUserInfoItemDao().insert(decryptedUser);
                } else {
                    // Copying the existing row's key onto the new item makes update overwrite that
                    // row instead of adding a second one with the same user id.
                    decryptedUser.setId(originalUser.getId());
                    db.getUserInfoItemDao().update(decryptedUser);
                }

                // Reread after the write so the callback sees what the table now holds.
                originalUser = db.getUserInfoItemDao().queryBuilder().where(UserInfoItemDao.Properties.Userid.eq(decryptedUser.getUserid())).unique();
                return decryptItem(originalUser);
            }

        });

    }
}
