/*
 * A started service: an intent with ACTION_START_FOREGROUND posts a low-importance ongoing
 * notification under one fixed id, replacing any earlier one, and puts the service in the
 * foreground. The title and the Playing or Paused text are read fresh from SelectionState on each
 * start, so the notification shows the state at the time of the latest start.
 */
package com.dalnenex.mp3musicdownload.musicplayer.service_notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalnenex.mp3musicdownload.R;
import com.dalnenex.mp3musicdownload.SelectionState;

/**
 * Keeps playback in the foreground with a notification naming the current song and whether it
 * plays; PlayerFragment starts it again after each change.
 */
public class NotificationService extends Service {
    public static final String ACTION_START_FOREGROUND = "com.ms.customnotification.action.startforeground";
    private static final String CHANNEL_ID = "playback";
    private static final int NOTIFICATION_ID = 101;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any other intent, or the null intent a START_STICKY restart delivers, leaves the service
        // running without a new notification.
        if (intent != null && ACTION_START_FOREGROUND.equals(intent.getAction())) {
            startForeground(NOTIFICATION_ID, buildNotification());
        }
        return START_STICKY;
    }

    private Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Creating a channel that already exists with the same values does nothing, so this can
        // run on every build.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
                NotificationManager.IMPORTANCE_LOW));
        // SelectionState.titleList holds the queue's titles, and currentPosition the current one.
        String title = SelectionState.titleList.isEmpty() ? "" : SelectionState.titleList.get(SelectionState.currentPosition);
        // A null player counts as paused.
        boolean playing = SelectionState.mediaPlayer != null && SelectionState.mediaPlayer.isPlaying();
        return new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(playing ? "Playing" : "Paused")
                .setOngoing(true)
                .build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound.
        return null;
    }
}
