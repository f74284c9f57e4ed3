/*
 * Holds one share destination: its label text, icon, activity and package name, and optionally the
 * ResolveInfo it came from. The field named icon stores the label text, and the field named label
 * stores the drawable. getIcon loads that drawable from the ResolveInfo on first request and keeps
 * it for later calls.
 */
package pu.pdf.doc.share.ui.widgets.target;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import cn.norvavio.base.AppContext;

public class ShareTarget {
	
	private String icon;
	private Drawable label;
	private String activityName;
	private String packageName;
	private ResolveInfo resolveInfo;
	
	public ShareTarget() {
		
	}


	public String getLabel() {
		return icon;
	}

	public Drawable getIcon() {
        // The icon is loaded lazily from the ResolveInfo when none was set.
        if(label == null) {
            if(resolveInfo != null) {
                label = resolveInfo.loadIcon(AppContext.getContext().getPackageManager());
            }
        }
        return label;
	}

	public String getActivityName() {
		return activityName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setLabel(String tx) {
		this.icon = tx;
	}

	public void setIcon(Drawable drawable) {
		this.label = drawable;
	}

	public void setResolveInfo(ResolveInfo resolveInfo) {
		this.resolveInfo = resolveInfo;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}


	/**
	 * The first argument becomes the icon drawable and the second the label text.
	 */
	public ShareTarget(Drawable label, String icon) {
		this.label = label;
		this.icon = icon;
	}
	
	
}
