/*
 * Downloads a zipped database, extracts it into Constants.DATABASE_DIRECTORY and deletes the zip,
 * all from an AsyncTask that onCreate launches. It reports progress as a foreground notification
 * and as broadcasts to other components. Every notification goes through showNotification, which
 * uses mNotificationManager, so onCreate must set that field before the first call. onStartCommand
 * starts no work of its own, so each new instance of the service runs one download and then stops
 * itself.
 */
package storm.daily.english.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import storm.daily.english.R;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.activity.lesson.LessonActivity;
import storm.daily.english.network.Parameter;
import storm.daily.english.utils.Constants;
import storm.daily.english.utils.LogUtils;

public class DownloadService extends Service {

    /**
     * These keys shape the broadcasts: the first is used as the action, SIZE carries a 0–100
     * percentage, UNZIP becomes true once extraction starts, and SIZE_SUCCESS is false during
     * extraction and true after a successful run.
     */
    public static final String EXTRA_ACTION_DOWNLOAD_DATABASE = "EXTRA_ACTION_DOWNLOAD_DATABASE";
    public static final String EXTRA_INTENT_UNZIP = "EXTRA_INTENT_UNZIP";
    public static final String EXTRA_INTENT_SIZE = "EXTRA_INTENT_SIZE";
    public static final String EXTRA_INTENT_SIZE_SUCCESS = "EXTRA_INTENT_SIZE_SUCCESS";
    NotificationManager mNotificationManager;
    /**
     * Every showNotification call and startForeground use this one id, so each update replaces the
     * same notification instead of adding a new one.
     */
    final int notifyID = 1;
    /**
     * Holds the builder from the latest showNotification call, which onCreate reads to start the
     * service in the foreground.
     */
    NotificationCompat.Builder mNotifyBuilder = null;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * START_STICKY asks the system to recreate the service if it is killed, and recreation runs
     * onCreate again, which starts a fresh download.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    /**
     * A new builder is made on each call, with big-text style so long messages can expand. Request
     * code 5 with FLAG_UPDATE_CURRENT keeps reusing one PendingIntent, so tapping always opens
     * MainActivity.
     */
    private void showNotification(String title, String messager, boolean isPause) {
        mNotifyBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(title)
                .setContentText(messager)
                .setSmallIcon(R.drawable.ic_close);

        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle(mNotifyBuilder);
        bigStyle.setBigContentTitle(title);
        bigStyle.bigText(messager);
        mNotifyBuilder.setStyle(bigStyle);

        Intent resultIntent = new Intent(this, MainActivity.class);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 5, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mNotifyBuilder.setContentIntent(resultPendingIntent);
        mNotificationManager.notify(notifyID, mNotifyBuilder.build());
    }

    public DownloadService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must be set before showNotification runs, because that method calls notify on this
        // manager.
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        showNotification("Download", "Starting...", true);
        if (mNotifyBuilder != null) {
            startForeground(notifyID, mNotifyBuilder.build());
        }
        // One Intent gathers the extras and each broadcast sends a copy of it, so extras set
        // earlier, such as EXTRA_INTENT_UNZIP, stay on later broadcasts.
        final Intent in = new Intent();
        // doInBackground runs on a worker thread, while onPreExecute, onProgressUpdate and
        // onPostExecute run on the main thread, so the notification and the broadcasts come from
        // both threads.
        new AsyncTask<Void, Integer, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showNotification("Download", "Starting...", true);
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                if (values.length > 0) {
                    // For example, publishProgress(42) sends a broadcast with SIZE 42 and the
                    // download action. The action set here also stays on every later copy of the
                    // shared Intent.
                    in.putExtra(EXTRA_INTENT_SIZE, (int) values[0]);
                    in.setAction(EXTRA_ACTION_DOWNLOAD_DATABASE);
                    sendBroadcast(new Intent(in));
                }
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                int count;
                try {
                    URL url = new URL(Constants.resolveUrl("https://dl.dropboxusercontent.com/s/xxxxxxxxxxxxxxx/db1.zip?dl=0"));
                    URLConnection conection = url.openConnection();
                    conection.connect();
                    // This returns -1 when the server sends no Content-Length, which is the case
                    // the percentage guard below handles.
                    int fileLength = conection.getContentLength();
                    InputStream input = new BufferedInputStream(conection.getInputStream());
                    OutputStream output = new FileOutputStream(Constants.DATABASE_NAME_ZIP);
                    byte data[] = new byte[1024];
                    long downloadedSize = 0;
                    // Each pass reads up to 1024 bytes and reposts the notification. For example,
                    // a 2048-byte file reports 50 after a full first read and 100 after the
                    // second.
                    while ((count = input.read(data)) != -1) {
                        downloadedSize += count;
                        // downloadedSize is a long, so multiplying by 100 cannot overflow an int
                        // on large files before the division. Without a Content-Length the
                        // percentage stays 0.
                        int percent = fileLength > 0 ? (int) ((downloadedSize * 100) / fileLength) : 0;
                        LogUtils.d("vudv", "downloadedSize = " + percent);
                        showNotification("Download", "Downloading " + percent + " ↓", true);
                        publishProgress(percent);
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }


                // Unzip the downloaded database
                LogUtils.w("vudv", "Unziping ...");

                String zipFile = Constants.DATABASE_NAME_ZIP;
                String unzipLocation = Constants.DATABASE_DIRECTORY;
                boolean extracted = false;

                try {
                    ZipFile zFile_obj = new ZipFile(zipFile);
                    // A password is set only for an encrypted archive, and a plain zip extracts
                    // without one.
                    if (zFile_obj.isEncrypted()) {
                        zFile_obj.setPassword(Parameter.dodasdfsdf + LessonActivity.stadawerwec24c);
                    }
                    //send singal for loading
                    in.putExtra(EXTRA_INTENT_SIZE_SUCCESS, false);
                    in.putExtra(EXTRA_INTENT_SIZE, 100);
                    in.putExtra(EXTRA_INTENT_UNZIP, true);
                    sendBroadcast(new Intent(in));
                    zFile_obj.extractAll(unzipLocation);
                    extracted = true;
                } catch (ZipException e) {
                    e.printStackTrace();
                    LogUtils.e("vudv", "ZipException = " + e);
                }

                LogUtils.w("vudv", "Unzip Done");
                File file = new File(Constants.DATABASE_NAME_ZIP);
                // The zip is removed whether or not extraction worked, and the result of delete is
                // ignored.
                file.delete();
                return extracted;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                super.onPostExecute(success);
                // This runs on the main thread after doInBackground. Only a database that was
                // downloaded and extracted sends the final broadcast: success true and size 100,
                // plus any extras left from earlier broadcasts.
                LogUtils.w("vudv", "stopSelf");
                showNotification("Download", success ? "Downlaod success" : "Download failed", true);
                if (success) {
                    in.putExtra(EXTRA_INTENT_SIZE, 100);
                    in.putExtra(EXTRA_INTENT_SIZE_SUCCESS, true);
                    sendBroadcast(new Intent(in));
                }
                // The service stops after both success and failure, which ends the foreground
                // notification's service.
                stopSelf();
            }
        }.execute();
    }
}
