/*
 * Renders a splash-style native ad into a view whose parts are located through a ViewBinder.
 * createAdView inflates the layout; renderAdView then finds or creates a StaticNativeViewHolder
 * for that view and passes it to renderMainMedia, which shows at most one medium: HTML in a
 * SplashWebView, an animated GIF, an MP4 video with its first frame as background, or a still
 * image. The GIF and MP4 branches read only a local path derived from the ad's main image URL,
 * while the still-image branch falls back to loading the URL when that file cannot be decoded.
 */
package com.privivia.baseba.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.common.CacheService;
import com.mopub.common.VisibleForTesting;
import com.mopub.common.util.DisplayUtil;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.CustomEventNative;
import com.mopub.nativeads.KS2SEventNative;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.NativeImageHelper;
import com.mopub.nativeads.StaticNativeAd;
import com.mopub.nativeads.StaticNativeViewHolder;
import com.mopub.nativeads.ViewBinder;
import com.mopub.nativeads.view.GifDrawable;
import com.mopub.nativeads.view.SplahVideoView;
import com.mopub.nativeads.view.SplashView;
import com.mopub.nativeads.view.SplashWebView;

import java.util.WeakHashMap;

public class SplashAdRenderer implements MoPubAdRenderer<StaticNativeAd> {

    /**
     * Lets the caller report whether a logo is available; it is asked only once, in the
     * constructor.
     */
    public interface LogoSource {
        boolean hasLogo();
    }

    @VisibleForTesting
    final WeakHashMap<View, StaticNativeViewHolder> holders;
    private final ViewBinder viewBinder;
    private LogoSource logoSource;
    private int screenHeight = 1524;
    private int screenWidth = 1080;
    private boolean hasLogo;

    private View rootView, splashPage, bottomLayout;

    public SplashAdRenderer(ViewBinder viewBinder, LogoSource logoSource) {
        this.viewBinder = viewBinder;
        holders = new WeakHashMap<>();
        this.logoSource = logoSource;
        // A null logoSource counts as no logo, and later changes in the source are not seen.
        this.hasLogo = (logoSource != null && logoSource.hasLogo());
    }

    @Override
    public void renderAdView(final View view, StaticNativeAd staticNativeAd) {
        // Holders are cached per view, so a reused view is bound through the ViewBinder once and
        // then only re-rendered.
        StaticNativeViewHolder holder = holders.get(view);
        if (holder == null) {
            holder = StaticNativeViewHolder.fromViewBinder(view, viewBinder);
            holders.put(view, holder);
        }

        renderMainMedia(holder, staticNativeAd);

    }

    private void setMainViewVisibility(final StaticNativeViewHolder holder, final int visibility) {
        if (holder.mainView != null) {
            holder.mainView.setVisibility(visibility);
        }
    }

    private void renderMainMedia(final StaticNativeViewHolder holder, StaticNativeAd nativeAd) {

        final Uri uri  = Uri.parse(nativeAd.getMainImageUrl());
        String path;
        if (uri != null && !TextUtils.isEmpty(uri.getPath()) && ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        } else {
            // 解析 URL 获得缓存 PATH（约束，和缓存代码保持一致）
            path = CacheService.getFilePathDiskCache(nativeAd.getMainImageUrl());
        }

        // The cast is unconditional, so rendering relies on supports(BaseNativeAd) having accepted
        // only S2SNativeAd instances; any other StaticNativeAd would throw ClassCastException
        // here.
        KS2SEventNative.S2SNativeAd s2sNativeAd = (KS2SEventNative.S2SNativeAd) nativeAd;
        //HTML
        if (TextUtils.equals(nativeAd.getAdShowType(), "html")
                && !TextUtils.isEmpty(nativeAd.getMainHtmlData())
                && holder.mainWebView instanceof SplashWebView) {
            // HTML takes priority when the show type is html, markup is present and the holder's
            // web view is a SplashWebView; the method returns so no image or video is bound.
            SplashWebView splashWebView = (SplashWebView) holder.mainWebView;
            splashWebView.setVisibility(View.VISIBLE);
            splashWebView.loadHtmlResponse(nativeAd.getMainHtmlData());
            return;
        }

        // The segment taken from the main image URL picks the branch by a case-insensitive match
        // with .gif or .mp4; anything else falls through to the still-image branch, which also
        // needs a SplashView.
        String segment = s2sNativeAd.getSegment(nativeAd.getMainImageUrl());
        //GIF
        if (".gif".equalsIgnoreCase(segment) && holder.mainImageView instanceof SplashView) {
            // The GIF is built from the local path only, with no URL fallback.
            GifDrawable gifDrawable = new GifDrawable(path, DisplayUtil.getGifBitmap(path));
            ((SplashView) holder.mainImageView).setImageDrawable(gifDrawable);
            onSplashViewBound(((SplashView) holder.mainImageView));
            setMainViewVisibility(holder, View.VISIBLE);
        } else if (".mp4".equalsIgnoreCase(segment) && (holder.frameLayout instanceof SplahVideoView)) {
            MediaMetadataRetriever mediaMetadataRetriever = null;
            try {
                mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(path);
                // The frame at time 0 becomes the background so something shows before playback
                // starts; a null frame leaves the background unchanged.
                Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(0);
                if (bitmap != null) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                    // setBackground exists only from Jelly Bean on, so older versions use
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        ((SplahVideoView) holder.frameLayout).setBackgroundDrawable(bitmapDrawable);
                    } else {
                        ((SplahVideoView) holder.frameLayout).setBackground(bitmapDrawable);
                    }
                }
            } catch (Exception e) {
                // Frame extraction errors are only logged; the video is still shown and played
                // below.
                e.printStackTrace();
            } finally {
                if(null != mediaMetadataRetriever){
                    try {
                        // release() is declared to throw IOException, hence its own try inside
                        // finally.
                        mediaMetadataRetriever.release();
                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The container is shown and playback starts whether or not the preview frame was set.
            holder.frameLayout.setVisibility(View.VISIBLE);
            ((SplahVideoView) holder.frameLayout).setPath(path);
            ((SplahVideoView) holder.frameLayout).playVideo();
            setMainViewVisibility(holder, View.VISIBLE);
        } else if (holder.mainImageView instanceof SplashView) { //STATIC IMAGE
            // Decoding first checks that the path holds a readable image; when it does not, or the
            // path is empty, the image is loaded from the original URL instead.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (!TextUtils.isEmpty(path) && bitmap != null) {
                holder.mainImageView.setImageBitmap(BitmapFactory.decodeFile(path));
            } else {
                NativeImageHelper.loadImageView(nativeAd.getMainImageUrl(), holder.mainImageView, null);
            }
            onSplashViewBound(((SplashView) holder.mainImageView));
            setMainViewVisibility(holder, View.VISIBLE);
        }
    }

    @Override
    public View createAdView(final Context context, final ViewGroup parent) {
        // Also keeps the root, splash page and bottom layout views in fields, so each call
        // replaces the views kept from any earlier call.
        rootView = LayoutInflater.from(context).inflate(viewBinder.getLayoutId(), parent, false);
        splashPage = rootView.findViewById(viewBinder.getSplashPageId());
        bottomLayout = rootView.findViewById(viewBinder.getBottomLayoutId());

        return rootView;
    }

    @Override
    public boolean supports(final BaseNativeAd nativeAd) {
        // Accepts only S2SNativeAd instances whose render format is 0, and returns false for every
        // other ad.
        if (nativeAd instanceof KS2SEventNative.S2SNativeAd) {
            return ((KS2SEventNative.S2SNativeAd) nativeAd).getRenderFormat() == 0;
        }
        return false;
    }

    public boolean supports(CustomEventNative adapter) {
        // Adapter-level check: true for any KS2SEventNative, without looking at render format.
        return adapter instanceof KS2SEventNative;
    }

    /**
     * Called after a GIF or still image is placed in a SplashView, but not for HTML or video; its
     * body is empty.
     */
    private void onSplashViewBound(final SplashView splashView) {
        // No-op
    }
}
