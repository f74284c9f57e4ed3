package cn.norvavio.moffice.pdf.core.std;

/**
 * Gets bitmap coordinates after each slice; completed marks a full render.
 */
public interface RenderCallback {
	void onRegionUpdated(float left, float top, float right, float bottom);

	void onRenderFinished(boolean completed);
}
