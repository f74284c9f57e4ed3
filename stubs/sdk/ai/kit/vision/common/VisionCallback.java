// Stand-in for the HiAI vision kit classes that the project's d.f.a.vision wrappers use (sdk.ai.kit.vision.*; not served): no engine service is bound.
package sdk.ai.kit.vision.common;

/** Passed through to the engine service; callers pass null. */
public interface VisionCallback {
}
