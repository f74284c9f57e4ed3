/*
 * Keeps the signed-in user's profile in memory and in a JSON file in the settings directory. The
 * single instance is created lazily on the first getInstance call and reads the file once in its
 * constructor. saveUser then updates memory and rewrites the file with Gson, while clear empties
 * both. Later reads come only from memory.
 */
package pu.pdf.doc.login.session;

import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.JsonFileReader;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;

import pu.pdf.doc.share.storage.PathManager;
import pu.pdf.doc.share.user2.UserProfile;

/**
 * User profile store
 */
public class LoginConfigStore {
    private UserProfile cachedUser;
    private final String configFileName = "/user_login_config";

    private boolean hasConfigFile() {
        return FileStore.exists(PathManager.getInstance()
                .getConfig().getSettingDir() + "/user_login_config");
    }

    /**
     * The holder class defers creation until getInstance is first called, and JVM class
     * initialization makes that creation happen once across threads.
     */
    private static final class InstanceHolder {
        private static final LoginConfigStore INSTANCE = new LoginConfigStore();
    }

    public static LoginConfigStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Creates the settings directory and an empty file when they are missing, so a caller gets a
     * path it can read or write. When creating the file throws an IOException, it returns an empty
     * string instead.
     */
    private String getConfigFile() {
        File parentDir = new File(PathManager.getInstance().getConfig().getSettingDir());
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        File configFile = new File(parentDir.getAbsolutePath() + configFileName);
        if (!configFile.exists()) {
            try {
                FileStore.createFile(
                        configFile.getAbsolutePath(),
                false);
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }
        return configFile.getAbsolutePath();
    }

    /**
     * Drops the in-memory profile and deletes the saved profile file.
     */
    public void clear() {
        cachedUser = null;
        if (hasConfigFile()) {
            new File(PathManager.getInstance().getConfig().getSettingDir() + configFileName).delete();
        }
    }

    public UserProfile getUser() {
        return cachedUser;
    }

    public void saveUser(UserProfile userProfile) {
        // A null profile is ignored, leaving both the cached user and the file unchanged.
        if (userProfile != null) {
            cachedUser = userProfile;
            FileStore.writeText(getConfigFile(),
                    new Gson().toJson(userProfile)
            );
        }
    }

    private LoginConfigStore() {
        // init config
        if (cachedUser == null) {
            synchronized (LoginConfigStore.class) {

                UserProfile userProfile = JsonFileReader
                        .read(getConfigFile(), UserProfile.class);
                if (userProfile != null) {
                    cachedUser = userProfile;
                }
            }
        }
    }
}
