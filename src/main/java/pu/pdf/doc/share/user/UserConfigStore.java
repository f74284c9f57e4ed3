/*
 * Loads the user config once per process: the constructor reads a JSON file into a
 * UserInfoResponse, and getInstance creates the single instance on first use. getConfigFilePath
 * makes sure the user directory and the file exist before that read, creating an empty file if
 * needed. getConfig returns whatever was loaded, or null if the reader gave nothing back.
 */
package pu.pdf.doc.share.user;

import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.JsonFileReader;

import java.io.File;
import java.io.IOException;

import pu.pdf.doc.share.storage.PathManager;

public class UserConfigStore {
    private static UserConfigStore instance;
    private final String configPath = "/user_config";
    private UserInfoResponse config;

    private UserConfigStore() {
        if (config == null) {
            synchronized (UserConfigStore.class) {
                UserInfoResponse userConfig = JsonFileReader.read(getConfigFilePath(), UserInfoResponse.class);
                if (userConfig != null)
                    config = userConfig;
            }
        }
    }


    public static UserConfigStore getInstance() {
        if (instance == null) { // 双重检查锁
            synchronized (UserConfigStore.class) {
                if (instance == null) {
                    instance = new UserConfigStore();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the path from PathManager's user directory plus "/user_config", creating the
     * directory and file when missing. If file creation throws, it returns an empty string instead
     * of a path.
     */
    private String getConfigFilePath() {
        File configFile = new File((PathManager.getInstance().getConfig().getUserDir()));
        if (!configFile.exists()) {
            configFile.mkdirs();
        }
        File file = new File(configFile.getAbsolutePath() + configPath);
        if (!file.exists()) {
            try {
                FileStore.createFile(file.getAbsolutePath(), false);
                return file.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }
        return file.getAbsolutePath();
    }

    public UserInfoResponse getConfig() {
        return config;
    }
}
