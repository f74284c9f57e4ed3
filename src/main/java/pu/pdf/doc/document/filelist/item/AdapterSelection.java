/*
 * Holds the selection state that a list adapter shares with every item presenter it creates. The
 * state is a selection-mode flag, an enabled flag, a list of path strings, a source tag and three
 * path strings. Plain getters and setters sit beside alias accessors, and each alias reads or
 * writes the same field as its plain counterpart.
 */
package pu.pdf.doc.document.filelist.item;

import java.util.ArrayList;
import java.util.List;

public final class AdapterSelection {
    private boolean selectionMode;
    private boolean enabled = true;
    /**
     * The list is created once and only refilled by setPaths, so a reference returned by getPaths
     * or an alias getter keeps showing later updates.
     */
    private List<String> paths = new ArrayList<String>();
    private boolean ready = false;
    private boolean showAll = false;
    /**
     * Defaults to "reader" until setSource is called.
     */
    private String source = "reader";
    private String homePath;
    private String basePath;
    private String currentPath;
    private boolean ready2 = true;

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

    public void setPaths(List<String> paths) {
        // The list is cleared and then copied into, never replaced, so a null argument leaves it
        // empty rather than null.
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

    /*
     * The names the screens use: refer is the home path, refer detail the base path, choose mode
     * (active) the selection mode, allow-select the enabled flag, the search keyword the current
     * path, and the picked labels the path list.
     */
    public String getRefer() { return homePath; }

    public void setRefer(String refer) { setHomePath(refer); }

    public String getReferDetail() { return basePath; }

    public void setReferDetail(String referDetail) { setBasePath(referDetail); }

    public boolean isChooseMode() { return selectionMode; }

    /**
     * Both isActive and isChooseMode read selectionMode, so they always agree.
     */
    public boolean isActive() { return selectionMode; }

    public void setChooseMode(boolean chooseMode) { setSelectionMode(chooseMode); }

    public void setAllowSelect(boolean allowSelect) { setEnabled(allowSelect); }

    public void setKeyword(String keyword) { setCurrentPath(keyword); }

    public List<String> getLabels() { return paths; }

    public void setLabels(List<String> labels) { setPaths(labels); }

    public List<String> getSelectedLabels() { return paths; }

    public void setSelectedLabels(List<String> labels) { setPaths(labels); }
}
