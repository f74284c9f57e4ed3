/*
 * Shows one ongoing notification per conversion task with status text and a progress bar. show
 * builds it, showMessage creates the manager and posts it, and updateProgress re-posts it. That
 * order is required because the builder and the manager only exist after the first two calls.
 */
package pu.pdf.doc.editor.shell.convert;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.shell.convert.history.ActConvertRecords;
import app.pdf.doc.share.util.MainThreadHandler;

/**
 * 转换进度的通知栏
 */
class ConvertNotification {

    private String title = "";
    private int maxProgress = 100;
    private NotificationCompat.Builder builder;
    private NotificationManagerCompat manager;
    private int notificationId;

    private void resetProgress() {
        builder.setProgress(0, 0, false);
        notifyProgress();
    }

    /**
     * manager is assigned only in showMessage, so an update before that call throws here.
     */
    private void notifyProgress() {
        if (manager == null) {
            throw new RuntimeException("notification have not show");
        }
        manager.notify(notificationId, builder.build());//仅在需要更新通知时(如修改标题或进度条)
    }

    /**
     * The task id is both the PendingIntent request code and the notification id, so each task
     * keeps its own notification and tap intent.
     */
    public void show(Context context, int taskId, String filePath) {
        Intent intent = new Intent(context, ActConvertRecords.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("convert_task_key", taskId);
        intent.putExtra("convert_file_key", filePath);
        intent.putExtra("pdf_refer", "background_process");
        PendingIntent contentIntent = PendingIntent.getActivity(context, taskId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder = new NotificationCompat.Builder(context, "Editor").setSmallIcon(R.drawable.pdf_editor_home).setAutoCancel(true).setOngoing(true).setProgress(maxProgress, 0, false).setContentIntent(contentIntent);
        notificationId = taskId;
    }

    /**
     * On Android O and later the "Editor" channel used by the builder must exist before the first
     * notify.
     */
    public void showMessage(Context context, String fileName) {
        manager = NotificationManagerCompat.from(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("Editor", "PDF Channel", NotificationManager.IMPORTANCE_LOW));
        }
        builder.setContentTitle(fileName);
        title = "";
        manager.notify(notificationId, builder.build());//仅在需要更新通知时(如修改标题或进度条)
    }

    public void updateProgress(String progressText, int progress) {
        title = progressText;
        builder.setContentText(title);
        builder.setProgress(maxProgress, progress, false);
        notifyProgress();
        // Finish and error messages pass 100, so the bar stays full for a second and is then
        // removed while the text remains.
        if (progress == maxProgress) {
            MainThreadHandler.getInstance().postDelayed(() -> resetProgress(), 1000L);
        }
    }
}
