// Stand-in for Matisse (com.zhihu.android:matisse is not served): picks images through the system picker (ACTION_GET_CONTENT).
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
