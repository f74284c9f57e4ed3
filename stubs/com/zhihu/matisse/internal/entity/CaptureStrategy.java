// Stand-in for Matisse (com.zhihu.android:matisse is not served): picks images through the system picker (ACTION_GET_CONTENT).
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
