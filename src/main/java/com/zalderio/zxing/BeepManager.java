/*
 * Plays the scan sound from a raw resource and vibrates for 200 ms after a decode. The media
 * player is created lazily, then reset and re-prepared on every play. It is kept until release
 * clears it along with the cached audio manager.
 */
package com.zalderio.zxing;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import java.io.IOException;

/**
 * Manages beeps and vibrations.
 */
public class BeepManager {

    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    /**
     * Used both for system services and to open the raw sound resource.
     */
    protected CaptureActivityBase activity;

    BeepManager(CaptureActivityBase activity) {
        this.activity = activity;
    }

    /**
     * 获取声音大小
     */
    private float getBeepVolume() {
        // The audio manager is fetched lazily and cached until release.
        if (audioManager == null) audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int maxSystemVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentSystemVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Caps the beep at a third of the music stream's maximum. Example: with max 15 and current
        // 10, the volume is 5/10 = 0.5; with current 4, which is at or below 5, it plays at 1.0.
        if (currentSystemVolume <= maxSystemVolume / 3) return 1.0f;
        else return maxSystemVolume / 3f / (float) currentSystemVolume;
    }

    /**
     * 手机震动与播放声音的资源释放
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Nulled so the next play builds a fresh player rather than reusing a released one.
        mediaPlayer = null;
        audioManager = null;
    }

    /**
     * 手机震动与声音的播放
     */
    public void playBeepAndVibrate() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            // Reset returns a reused player to the idle state, so setDataSource is allowed again.
            mediaPlayer.reset();
            AssetFileDescriptor file = activity.getResources().openRawResourceFd(R.raw.scan);
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            // The descriptor can be closed once setDataSource has taken it.
            file.close();
            // prepare is synchronous, so start follows on the calling thread.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            float volume = getBeepVolume();
            mediaPlayer.setVolume(volume, volume);
            mediaPlayer.start();
        } catch (IOException ioe) {
            // An IO failure skips the sound, but the vibration below still happens.
            ioe.printStackTrace();
        }
        //震动服务
        ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
    }
}
