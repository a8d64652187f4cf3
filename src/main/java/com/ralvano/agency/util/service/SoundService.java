package com.ralvano.agency.util.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays queued audio files one after another, deleting each file once it has finished.
 */
public class SoundService extends Service {
    public SoundService() {

    }

    Integer pos;
    List<String> paths = new ArrayList<>();
    public static final String ACTION_START = "com.ralvano.agency.util.service.SoundService.ACTION_START";
    public static final String ACTION_ADD = "com.ralvano.agency.util.service.SoundService.ACTION_ADD";
    MediaPlayer mp;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This assumes intent carries an action; a null intent, such as on a
        // sticky restart, stops the service.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        String path = intent.getStringExtra("EXTRA_KEY1");
        switch (intent.getAction()) {
            case ACTION_START:
                Log.d("SoundService", "ACTION_START");
                try {
                    // Start discards any previous queue and creates a new player; an earlier
                    // player is released first.
                    paths.clear();
                    paths.add(path);
                    pos = 0;
                    if (mp != null) {
                        mp.release();
                    }
                    mp = new MediaPlayer();
                    // On completion, delete the played file and move on to the next queued one
                    mp.setOnCompletionListener(mp -> {
                        try {
                            File fdelete = new File(paths.get(pos));
                            fdelete.delete();
                            pos++;
                            if (pos >= paths.size()) {
                                stopService(intent);
                                return;
                            }
                            playSong(paths.get(pos));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    });
                    playSong(paths.get(pos));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case ACTION_ADD:
                Log.d("SoundService", "ACTION_ADD");
                paths.add(path);
                // Before ACTION_START there is no player, so the file is only queued.
                // When idle, playback jumps to the newly added file.
                if (mp != null && !mp.isPlaying()) {
                    pos = paths.size() - 1;
                    try {
                        playSong(paths.get(pos));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The player is reset first so it can be reused for every file in the queue.
     */
    private void playSong(String path) throws IllegalArgumentException, IllegalStateException, IOException {
        mp.reset();
        mp.setDataSource(path);
        mp.setLooping(false);
        mp.prepare();
        mp.start();
    }

    @Override
    public void onDestroy() {
        if (mp != null) {
            mp.stop();
        }
    }
}
