// Stand-in for Matisse (com.zhihu.android:matisse is not served): picks images through the system picker (ACTION_GET_CONTENT).
package com.zhihu.matisse.engine;

/** Loads thumbnails for the picker; the system picker draws its own. */
public interface ImageEngine {
}
