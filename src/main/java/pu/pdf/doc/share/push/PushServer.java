/*
 * Turns incoming Firebase messages into a local notification. A JSON string under the "push" data
 * key is parsed into the payload class a subclass names, and PushIntents maps that payload to a
 * target Intent. The message's own title and body are then shown, with the Intent as the tap
 * action. Subclasses also supply the channel id and may change the small icon.
 */
package pu.pdf.doc.share.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import cn.norvavio.base.color.Logger2;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import pu.pdf.doc.share.R;
import pu.pdf.doc.share.push.payload.PushPayload;

public abstract class PushServer extends FirebaseMessagingService {

    private static final String TAG = PushServer.class.getSimpleName();

    /**
     * General push server data key, the value under it must be a JSON string,
     * otherwise it can not be parsed into a working push payload.
     */
    private String dataKey = "push";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger2.debug(TAG, "From: " + remoteMessage.getFrom());
        // Check if message contains a data payload.
        dispatchMessage(remoteMessage);
    }

    private void dispatchMessage(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        Logger2.debug(TAG, "Message data payload: " + data);
        PushPayload pushPayload = null;
        // With no data the payload stays null, and buildIntent then returns the app's launch
        // intent, so a plain notification still opens the app.
        if (data.size() > 0) {
            final String pushData = data.get(dataKey);
            // A missing key or malformed JSON yields null instead of an exception, which also
            // leads to the launch intent.
            pushPayload = PushIntents.fromJson(pushData, getPayloadType());
        }

        Intent intent = PushIntents.buildIntent(this, pushPayload);
        // Nothing is shown for data-only messages, or when the payload type has no mapping,
        // because buildIntent then returns null.
        if (remoteMessage.getNotification() != null && intent != null) {
            showNotification(remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody(),
                    intent);
        }
    }

    private void showNotification(final String title,
                                  final String body,
                                  final Intent intent) {
        // Request code 0 with FLAG_ONE_SHOT means this pending intent can be sent only once.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        final String channelId = getChannelId();
        Uri soundNotification = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(getNotificationIcon())
                        .setContentTitle(title)
                        .setContentText(body)
                        .setOngoing(true)
                        .setSound(soundNotification)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O. Creating one with an existing id does not add a
        // duplicate, so repeating this for each notification keeps a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "PDF Channel";
            NotificationChannel channel =
                    new NotificationChannel(
                            channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }

    public abstract Class<? extends PushPayload> getPayloadType();

    public int getNotificationIcon() {
        return R.drawable.public_pdf_log;
    }

    public abstract String getChannelId();
}
