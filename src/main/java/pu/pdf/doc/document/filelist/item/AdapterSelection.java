package pu.pdf.doc.document.filelist.item;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection and path state owned by one adapter and handed to every FileItemPresenter it creates.
 */
public final class AdapterSelection {
    private boolean selectionMode;
    private boolean enabled = true;
    /**
     * This list object is never replaced, so references taken from getPaths() keep following later
     * setPaths calls.
     */
    private List<String> paths = new ArrayList<String>();
    private boolean ready = false;
    private boolean showAll = false;
    private String source = "reader";
    private String homePath;
    private String basePath;
    private String currentPath;
    private boolean ready2 = true;

    /**
     * Returns the live internal list, so changes made through it change this state directly.
     */
    public List<String> getPaths() {
        return paths;
    }

    public String getSource() {
        return source;
    }

    public String getHomePath() {
        return homePath;
    }

    public String getBasePath() {
        return basePath;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Copies the entries into the owned list. Passing null leaves the list empty.
     */
    public void setPaths(List<String> paths) {
        this.paths.clear();
        if (paths != null)
            this.paths.addAll(paths);
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setHomePath(String homePath) {
        this.homePath = homePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public void setCurrentPath(String currentPath) {
        this.currentPath = currentPath;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }
}
