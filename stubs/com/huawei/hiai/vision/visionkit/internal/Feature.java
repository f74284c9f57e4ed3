// Stand-in for the Huawei HiAI vision SDK (no public Maven artifact): the HiAI engine service is absent, so every call reports it unavailable (code 521).
package com.huawei.hiai.vision.visionkit.internal;

/** Engine request: a(int) the feature type, b(String) its JSON parameters (member names as the callers use them). */
public class Feature {
    private int feature;
    private String parameters;

    public void a(int feature) {
        this.feature = feature;
    }

    public void b(String parameters) {
        this.parameters = parameters;
    }
}
