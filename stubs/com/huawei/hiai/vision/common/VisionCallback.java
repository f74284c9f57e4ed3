// Stand-in for the Huawei HiAI vision SDK (no public Maven artifact): the HiAI engine service is absent, so every call reports it unavailable (code 521).
package com.huawei.hiai.vision.common;

/** Asynchronous result callback; the detectors here run synchronously and callers pass null. */
public interface VisionCallback {
}
