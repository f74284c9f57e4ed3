package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.host;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's host (not a test of it): Robolectric boots the manifest and resources, creates the
 * application class, and this starts the launcher activity, or with -Dstart.file=PATH the VIEW
 * intent for that file. It then follows the activities the program starts, lets the main looper
 * run until idle, prints the screen shown (activity, visible views and their texts) and writes a PNG
 * of its window to target/start-screen.png.
 *
 * Run: mvn -B test -Dtest=Start [-Dstart.file=/path/to/file.pdf]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /** Virtual time given to each screen for its timers (the splash waits up to 3.3 s + 1.5 s). */
    private static final Duration SETTLE = Duration.ofSeconds(6);

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = firstIntent(app, System.getProperty("start.file", ""));
        Activity shown = null;
        // The host launches what the program asks for, as the system would, until nothing new starts.
        for (int i = 0; intent != null && i < 8; i++) {
            ComponentName component = intent.getComponent();
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(SETTLE);
            intent = shadowOf(app).getNextStartedActivity();
        }
        if (shown == null) {
            System.out.println("No activity to start.");
            return;
        }
        System.out.println("Screen: " + shown.getClass().getName() + (shown.isFinishing() ? " (finishing)" : ""));
        View root = shown.getWindow().getDecorView();
        print(root, "  ");
        writePng(root, new File("target", "start-screen.png"));
    }

    private static Intent firstIntent(Application app, String file) {
        Intent intent;
        if (file.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(file)), "application/pdf");
            intent.setPackage(app.getPackageName());
            // Where several of the program's activities match, the user picks in the device's chooser:
            // the host takes the program's launcher activity when it is among them.
            List<ResolveInfo> matches = app.getPackageManager().queryIntentActivities(intent, 0);
            if (matches.isEmpty()) {
                return null;
            }
            ComponentName launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent();
            ResolveInfo info = matches.get(0);
            for (ResolveInfo match : matches) {
                if (match.activityInfo.name.equals(launcher.getClassName())) {
                    info = match;
                }
            }
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        return intent;
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID && view.getResources() != null) {
            try {
                line += " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                // an id with no resource name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void writePng(View root, File file) throws Exception {
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to " + file.getPath() + " (" + width + "x" + height + ")");
    }
}
