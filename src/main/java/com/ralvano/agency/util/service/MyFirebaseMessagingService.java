/*
 * Receives push messages and token refreshes. A message with a notification part has its "data"
 * JSON parsed into a Notification, posted on the EventBus and, for the vehicle-warning code,
 * turned into speech: the audio is requested, saved as an mp3 in public storage and passed to
 * SoundService, which plays queued files in order and deletes each after playing. The message is
 * then shown as a system notification that opens MainActivity. A refreshed token is stored and
 * sent to the server only while a user access token exists.
 */
package com.ralvano.agency.util.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.ralvano.agency.R;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.data.network.RetrofitClient;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.login.model.TokenFirebaseModel;
import com.ralvano.agency.ui.login.service.LoginAPI;
import com.ralvano.agency.ui.notification.NotifcationApi;
import com.ralvano.agency.ui.notification.NotificationEvent;
import com.ralvano.agency.ui.notification.NotificationResponse;
import com.ralvano.agency.ui.notification.TextToSpeechRequest;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG = "MessagingService";

    /**
     * Notification code whose message text is also spoken aloud through getSoundByText.
     */
    public static final String WARNING_VEHICLE_TRACK_CTV = "WARNING_VEHICLE_TRACK_CTV";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Data-only messages, with no notification part, are dropped: no event is posted and
        // nothing is shown.
        if (remoteMessage.getNotification() != null) {
            if (remoteMessage.getData() != null) {
                try {
                    // A missing "data" key makes Gson return null, so the next line throws; the
                    // catch skips the event, but the system notification below is still shown.
                    String jsonString = remoteMessage.getData().get("data");
                    NotificationResponse.Notification noti = new Gson().fromJson(jsonString, NotificationResponse.Notification.class);
                    // viewStatus is forced to 0 on every received item before subscribers see it.
                    noti.viewStatus = 0;
                    if (WARNING_VEHICLE_TRACK_CTV.equals(noti.notificationCode)) {
                        // Only enqueues the request; audio arrives later and does not delay the
                        // event or the notification.
                        getSoundByText(noti.message);
                    }

                    NotificationEvent event = new NotificationEvent(noti);
                    // Posted on the thread running onMessageReceived; each subscriber's thread
                    // mode decides where it is handled.
                    EventBus.getDefault().post(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A new id per message, so earlier notifications stay instead of being replaced; ids
            // restart from 1 when the process restarts.
            int notifyID = NotifyID.getID();
            // Re-creating an existing channel keeps its importance and only updates its name, so
            // creating it on every message changes nothing after the first.
            String CHANNEL_ID = "my_channel_01";
            CharSequence name = getString(R.string.channel_name);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            Notification.Builder mBuilder = new Notification.Builder(this)
                    .setContentTitle(remoteMessage.getNotification().getTitle())
                    .setContentText(remoteMessage.getNotification().getBody())
                    .setSmallIcon(R.drawable.ic_notify)
                    .setColor(getResources().getColor(R.color.orange_E37722))
                    .setSound(defaultSoundUri)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true);

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist only from API 26; older versions rely on the builder's sound and
            // defaults instead.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                mNotificationManager.createNotificationChannel(mChannel);
            }

            Intent notifyIntent = new Intent(this, MainActivity.class);
            // Set the Activity to start in a new, empty task
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // Request code 0 with the same intent gives every notification the same PendingIntent;
            // from API 31 a mutability flag such as FLAG_IMMUTABLE must be given.
            PendingIntent notifyPendingIntent =
                    PendingIntent.getActivity(
                            this,
                            0,
                            notifyIntent,
                            PendingIntent.FLAG_IMMUTABLE
                    );

            mBuilder.setContentIntent(notifyPendingIntent);
            // On API 26 and up, a notification without a channel id is not shown.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                mBuilder.setChannelId(CHANNEL_ID);
            }
            mNotificationManager.notify(notifyID, mBuilder.build());
        }
    }

    /**
     * Sends the text to a speech service through Retrofit's asynchronous enqueue, writes the
     * returned audio to a file named with the current time, then hands that path to SoundService.
     */
    private void getSoundByText(String text) {
        Log.d(TAG, "Start get sound !");
        NotifcationApi dataService =
                RetrofitClient.getInstanceByViettelApi(RetrofitClient.getURL_TEXT_TO_SPEED())
                        .create(NotifcationApi.class);

        // Only the text changes between calls; the other arguments are fixed.
        Call<ResponseBody> textToSpeechCall = dataService.textToSpeech(new TextToSpeechRequest(text, "voice_sample", "android_ctv", false, 1.0f, 3));

        textToSpeechCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Unsuccessful responses, empty bodies and network failures (onFailure is empty)
                // end without sound or retry.
                if (response.isSuccessful() && response.body() != null && response.body().byteStream() != null) {
                    Log.d(TAG, "Get sound success!");
                    try {
                        InputStream inputStream = response.body().byteStream();
                        File soundFile = null;
                        OutputStream outputStream = null;
                        // mkdirs returns false when the folder already exists; that result is not
                        // checked.
                        File file = Environment.getExternalStoragePublicDirectory("ctv_folder");
                        file.mkdirs();

                        // The millisecond timestamp makes names unique per call, so the delete
                        // below matters only for two files named in the same millisecond.
                        String nameFile = "notify_epass" + System.currentTimeMillis() + ".mp3";

                        soundFile = new File(file, nameFile);

                        if (soundFile.exists()) {
                            soundFile.delete();
                        }

                        try {
                            outputStream = new FileOutputStream(soundFile);
                            // Copies in 1024-byte chunks until read returns -1 at the end of the
                            // body.
                            byte[] fileReader = new byte[1024];

                            Log.d(TAG, "Attempting to write to: " + file.getPath() + "/" + nameFile);
                            int read;
                            while ((read = inputStream.read(fileReader)) != -1) {
                                outputStream.write(fileReader, 0, read);
                                Log.v(TAG, "Writing to buffer to output stream.");
                            }
                            Log.d(TAG, "Flushing output stream.");
                            outputStream.flush();
                            Log.d(TAG, "Output flushed.");

                            // A running SoundService gets ACTION_ADD, which appends the path and
                            // plays it at once if its player is idle; otherwise ACTION_START
                            // clears the queue and plays this file first. The path travels under
                            // "EXTRA_KEY1", the key SoundService reads.
                            if (checkServiceRunning(SoundService.class)) {
                                Intent serviceIntent = new Intent(MyFirebaseMessagingService.this, SoundService
                                        .class);
                                serviceIntent.setAction(SoundService.ACTION_ADD);
                                serviceIntent.putExtra("EXTRA_KEY1", soundFile.getPath());
                                startService(serviceIntent);
                            } else {
                                Intent serviceIntent = new Intent(MyFirebaseMessagingService.this, SoundService.class);
                                serviceIntent.setAction(SoundService.ACTION_START);
                                serviceIntent.putExtra("EXTRA_KEY1", soundFile.getPath());
                                startService(serviceIntent);
                            }

                        } catch (IOException e) {
                            Log.e(TAG, "IO Exception: " + e.getMessage());
                            e.printStackTrace();
                        } finally {
                            try {
                                if (outputStream != null) {
                                    outputStream.close();
                                    Log.d(TAG, "Output stream closed sucessfully.");
                                } else {
                                    Log.d(TAG, "Output stream is null");
                                }
                            } catch (IOException e) {
                                Log.e(TAG, "Couldn't close output stream: " + e.getMessage());
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        // Any other failure, such as a storage error before the copy starts, is
                        // only logged and SoundService is not started.
                        Log.d(TAG, "Cannot save file sound and start sound service");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Compares class names of running services; from API 26 the system lists only the caller's own
     * services, which still covers SoundService since it belongs to this app.
     */
    public boolean checkServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * With no stored access token (model null, or token null or empty) nothing happens: the new
     * device token is neither saved locally nor sent.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        AppDataManager dataManager = new AppDataManager(getApplicationContext());
        if (dataManager.getTokenModel() == null
                || dataManager.getTokenModel().access_token == null
                || dataManager.getTokenModel().access_token.isEmpty()) {
            return;
        }

        Log.d(TAG, "token refreshed");
        // Saved locally first; the server call below can fail without undoing it.
        dataManager.saveDeviceToken(token);
        saveTokenFirebaseToServer(token);
    }

    /**
     * deviceInfo joins manufacturer, model, OS release and the fixed version "2.0.7", e.g. "Maker
     * X1 (Android 13) | 2.0.7".
     */
    private void saveTokenFirebaseToServer(String tokenFirebase) {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String versionRelease = Build.VERSION.RELEASE;
        String verName = "2.0.7";

        TokenFirebaseModel tokenModel = new TokenFirebaseModel();
        tokenModel.token = tokenFirebase;
        tokenModel.deviceType = "android";   //deviceType 	iPhone hoặc android
        tokenModel.deviceInfo = manufacturer + " " + model + " (Android " + versionRelease + ") | " + verName;

        // The request runs on the io scheduler and its result is observed on the main thread;
        // success does nothing and errors are only printed.
        RetrofitClient.getInstance(RetrofitClient.getURL_NOTIFICATION())
                .create(LoginAPI.class)
                .saveTokenToServer(tokenModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<ResponseModel>() {
                    @Override
                    public void onSuccess(ResponseModel response) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Process-wide id source: the counter starts at 0, so the first id is 1, and incrementAndGet
     * gives concurrent callers distinct ids.
     */
    public static class NotifyID {
        private final static AtomicInteger counter = new AtomicInteger(0);

        public static int getID() {
            return counter.incrementAndGet();
        }
    }
}
