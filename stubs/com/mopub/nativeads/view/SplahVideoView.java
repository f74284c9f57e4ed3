// Stand-in for a view of the MoPub fork the code was built with (not in the served MoPub 5.17.0).
package com.mopub.nativeads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

/** Plays a splash video file in a VideoView filling the frame. */
public class SplahVideoView extends FrameLayout {
    private VideoView videoView;
    private String path;

    public SplahVideoView(Context context) {
        super(context);
    }

    public SplahVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void playVideo() {
        if (path == null) {
            return;
        }
        if (videoView == null) {
            videoView = new VideoView(getContext());
            addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        videoView.setVideoPath(path);
        videoView.start();
    }
}
