// Stand-in for the HiAI vision kit classes that the project's d.f.a.vision wrappers use (sdk.ai.kit.vision.*; not served): no engine service is bound.
package sdk.ai.kit.vision.common.bean.superresolution;

/** Options sent as JSON with a super-resolution request; the defaults are used. */
public class SuperResolutionConfig {
}
