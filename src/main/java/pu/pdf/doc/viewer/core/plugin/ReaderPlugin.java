/*
 * Base for a plugin bound to one BasePDFReader: attach stores the reader and registers the plugin
 * with PluginRegistry, and detach runs onDetach, clears the reader and, if asked, unregisters.
 */
package pu.pdf.doc.viewer.core.plugin;

import pu.pdf.doc.viewer.BasePDFReader;

public abstract class ReaderPlugin {
    protected BasePDFReader reader = null;

    public void detach(boolean removeFromRegistry){
        onDetach();

        reader = null;

        if (removeFromRegistry)
            PluginRegistry.getInstance().unregister(this);
    }

    public BasePDFReader getReader(){
        return reader;
    }

    protected abstract void onDetach();

    public void attach(BasePDFReader viewer){
        // attach is ignored while a reader is set, so a plugin holds one reader at a time and
        // registers once per attach.
        if (reader != null)
            return;

        reader = viewer;

        PluginRegistry.getInstance().register(this);
    }
}
