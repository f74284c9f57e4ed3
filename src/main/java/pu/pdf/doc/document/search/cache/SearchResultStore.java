/*
 * Persists and reloads the three search cache holders under separate keys of one preference file
 * through PreferenceFactory. Saves are posted to the IO thread pool and return at once, while
 * loads run synchronously on the caller's thread and cast the stored object back to the class they
 * ask for. Because of this split, a load issued right after a save is not ordered with that write
 * and may still see the earlier value.
 */
package pu.pdf.doc.document.search.cache;

import cn.norvavio.base.threads.ThreadPools;
import pu.pdf.doc.document.prefs.PreferenceFactory;

public class SearchResultStore {
    
    public static void saveDirResult(final DirCacheData dirResult) {
        // A null holder is skipped rather than written, so passing null never clears what is
        // stored under the key.
        if (dirResult != null) {
            ThreadPools.executeOnIoPool(new Runnable() {

                @Override
                public void run() {
                    PreferenceFactory.getDefault().putObject("alldocument_search_result_file",
                            "alldocument_search_result_key_dir", dirResult);
                }
            });
        }
    }

    public static void savePathResult(final PathCacheData pathResult) {
        if (pathResult != null) {
            ThreadPools.executeOnIoPool(new Runnable() {

                @Override
                public void run() {
                    PreferenceFactory.getDefault().putObject("alldocument_search_result_file",
                            "alldocument_search_result_key_path", pathResult);

                }
            });
        }
    }
  
    /**
     * Reads the same key that saveRegexResult writes, so the cast matches the class requested from
     * getObject.
     */
    public static RegexCacheData getRegexResult() {
        return (RegexCacheData) PreferenceFactory.getDefault().getObject(
                "alldocument_search_result_file", 
                "alldoc_regex_list", RegexCacheData.class);
    }
    
    public static DirCacheData getDirResult() {
        return (DirCacheData) PreferenceFactory.getDefault().getObject(
                "alldocument_search_result_file", 
                "alldocument_search_result_key_dir", DirCacheData.class);
    }

    public static PathCacheData getPathResult() {
        return (PathCacheData) PreferenceFactory.getDefault().getObject(
                "alldocument_search_result_file", 
                "alldocument_search_result_key_path", PathCacheData.class);
    }

    public static void saveRegexResult(final RegexCacheData regexResult) {
        if (regexResult != null) {
            ThreadPools.executeOnIoPool(new Runnable() {

                @Override
                public void run() {
                    PreferenceFactory.getDefault().putObject("alldocument_search_result_file",
                            "alldoc_regex_list", regexResult);
                }
            });
        }
    }

}
