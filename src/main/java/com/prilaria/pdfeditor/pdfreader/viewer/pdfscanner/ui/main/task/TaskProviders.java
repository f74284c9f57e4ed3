/*
 * Hands out one shared instance per provider class. Instances are keyed by canonical name and
 * created reflectively through a public no-argument constructor on first request. Later requests
 * for the same class return the cached object.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.task;

import java.util.HashMap;

public class TaskProviders {
    /**
     * Static cache for the life of the process, and entries are never removed, so each provider's
     * instance fields persist between calls.
     */
    private static final HashMap<String, TaskProvider> providers = new HashMap<>();

    public static <T extends TaskProvider> T getProvider(Class<T> providerClass) {
        String canonicalName = providerClass.getCanonicalName();
        // Local and anonymous classes have no canonical name, so they cannot form a key.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be used");
        } else {
            String key = "com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.task.TaskProviders:" + canonicalName;
            return TaskProviders.getOrCreate(key, providerClass);
        }
    }

    private static <T extends TaskProvider> T getOrCreate(String key, Class<T> providerClass) {
        TaskProvider mViewModel = providers.get(key);
        // A missing entry is null, and isInstance is false for null, so that case falls through to
        // creation.
        if (providerClass.isInstance(mViewModel)) {
            return (T) mViewModel;
        }
        try {
            // Needs a public no-argument constructor; any reflective failure is rethrown as
            // IllegalArgumentException.
            mViewModel = providerClass.getConstructor().newInstance();
            providers.put(key, mViewModel);
            return (T) mViewModel;
        } catch (Exception e) {
            throw new IllegalArgumentException("Can not instance " + providerClass.getSimpleName());
        }
    }
}
