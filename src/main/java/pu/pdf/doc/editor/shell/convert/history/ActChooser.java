/*
 * Bottom sheet that opens a file passed as "file_path" in another app. onCreate stores the path,
 * or finishes when it is missing. contentLayout builds a VIEW intent for the file, fills a list of
 * apps able to handle it, starts that intent at once and shows the apps in a grid. Tapping a grid
 * cell starts the view intent aimed at that app's activity.
 */
package pu.pdf.doc.editor.shell.convert.history;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.share.ui.activity.BaseBottomSheetActivity;
import pu.pdf.doc.share.ui.widgets.intent.FileUriUtils;

/**
 * 文件选中打开弹框
 */
public class ActChooser extends BaseBottomSheetActivity {

    /**
     * One app that can view the file: its icon, its label and an explicit copy of the view intent.
     */
    private static class AppEntry { //选择器里面的APP条目
        public Drawable icon;
        public CharSequence label;
        public Intent intent;
    }

    private GridView gridView;

    /**
     * Stays null when no path is set, and the adapter then reports zero entries.
     */
    private List<AppEntry> items;
    private String filePath; //文件的绝对路径信息
    private int iconDensity;

    /**
     * 查看器
     */
    private void openFileWithViewer() {
        // The file is shared through a FileProvider content Uri, and the read grant flag lets the
        // receiving app open it; the MIME type is taken from the content resolver for that Uri.
        Uri fromFile = FileUriUtils.getFileProviderUri(this, new File(filePath));
        String mimeType = getContentResolver().getType(fromFile);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(fromFile, mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The grid lists every app that can view this file; a tapped row opens it in that app.
        items = new ArrayList<>();
        PackageManager pm = getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that accept implicit intents with the default
        // category, which is what the implicit startActivity below resolves against.
        for (ResolveInfo info : pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            AppEntry app = new AppEntry();
            app.icon = info.loadIcon(pm);
            app.label = info.loadLabel(pm);
            // Copying the intent and setting the class makes each entry start exactly that app's
            // activity, keeping the data, the type and the grant flag.
            app.intent = new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            items.add(app);
        }
        // The implicit intent is started right away, so the system picks or asks for an app while
        // the grid is also set up.
        startActivity(intent);
    }

    @Override
    protected void contentLayout(View root) {
        gridView = root.findViewById(R.id.grid);
        // The viewer is started as soon as the layout is bound, before the grid has an adapter;
        // without a file path there is nothing to open.
        if (filePath != null) {
            openFileWithViewer();
        }
        gridView.setAdapter(new AppListAdapter(items));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                startActivity(items.get(position).intent);
            }
        });
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_intent_resolver;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {//获取之前页面传递过来的文件路径相关信息
        // Each early exit still calls super.onCreate before finish, since an Activity must call
        // through to it.
        Intent intent = getIntent();
        if (intent == null) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        String path = intent.getStringExtra("file_path");
        if (TextUtils.isEmpty(path)) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        // The path is stored before super.onCreate, so it is in place for anything the base class
        // does during creation.
        filePath = path;
        super.onCreate(savedInstanceState);
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        iconDensity = manager.getLauncherLargeIconDensity();
    }

    private static class AppListAdapter extends BaseAdapter {

        private List<AppEntry> items;

        public AppListAdapter(List<AppEntry> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when there is no recycled view to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_app, parent, false);
            }
            ImageView ivIcon = convertView.findViewById(R.id.icon);
            TextView label = convertView.findViewById(R.id.label);
            AppEntry app = items.get(position);
            ivIcon.setImageDrawable(app.icon);
            label.setText(app.label);
            return convertView;
        }
    }
}
