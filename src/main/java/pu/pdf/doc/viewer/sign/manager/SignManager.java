/*
 * Lazily creates one shared SignManager that owns a single SignRegistry, and releaseAll
 * unregisters everything through that registry.
 */
package pu.pdf.doc.viewer.sign.manager;

public class SignManager {

    private static SignManager instance;

    private SignRegistry registry;

    private SignManager() {
        registry = new SignRegistry();
    }

    public static SignManager getInstance() {
        if (instance == null) {
            instance = new SignManager();
        }
        return instance;
    }

    public void releaseAll() {
        getRegistry().unregisterAll();
    }

    public SignRegistry getRegistry() {
        return registry;
    }
}
