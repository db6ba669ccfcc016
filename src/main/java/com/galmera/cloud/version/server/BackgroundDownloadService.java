/*
 * Runs an app-update download as a started service and reports its progress in a notification. A
 * VersionInfo extra starts the work. First the notification is built, then the download begins,
 * and the download callbacks reuse that notification's builder, manager and id. Progress updates
 * the text with a percentage. A successful response with a body is passed to
 * DownloadManager.install, and a failure shows an error text. The service stops itself after any
 * response, after a failure, or when the extra is missing.
 */
package com.galmera.cloud.version.server;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.td.framework.utils.FileUtil;
import com.td.framework.utils.L;
import com.galmera.cloud.version.DownloadManager;
import com.galmera.cloud.version.R;
import com.galmera.cloud.version.biz.service.DownloadService;
import com.galmera.cloud.version.conf.VersionConfig;
import com.galmera.cloud.version.converter.body.ProgressResponseListener;
import com.galmera.cloud.version.model.VersionInfo;
import com.galmera.cloud.version.retrofit.DownloadRetrofitClient;

import java.io.File;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Downloads an app update in the background and shows its progress as a notification.
 */
public class BackgroundDownloadService extends Service {
    private VersionInfo mVersionInfo;

    private int mStartType;

    private int mNotificationId;
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding always throws, so this service can only be used through startService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no VersionInfo, so nothing is started and the default result is
        // returned.
        if(intent == null) { return super.onStartCommand(intent, flags, startId);}
        // The key must match the one the starting component puts the VersionInfo under.
        mVersionInfo = (VersionInfo) intent.getSerializableExtra("intent_data_key");
        if (mVersionInfo != null) {
            mStartType = mVersionInfo.getPageType();
            startNotification();
            startDownload();
        } else {
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startNotification() {
        // The id is between 0 and 199 and is drawn again on each start, so it ties the download
        // callbacks to this notification.
        mNotificationId = new Random().nextInt(200);
        mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // From API 26 a notification needs a channel, and the id created here must match the one
        // given to the builder below.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "演示通道";
            mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("演示通道");
            mNotifyManager.createNotificationChannel(notificationChannel);
        }
        mBuilder = new NotificationCompat.Builder(this, "演示通道");
        String title = "样例管家";
        // The title depends on the configured app type code, and any unknown code keeps the first
        // default title.
        switch (VersionConfig.INSTANCE.getAPP_TYPE()) {
            case "101":
                title = "样例管家";
                break;
            case "102":
                title = "智慧党建";
                break;
            case "103":
                title = "物业";
                break;
            case "104":
                title = "样例空间";
                break;
            default:
                break;
        }
        mBuilder.setContentTitle(title).
                setContentText("正在为您下载，请稍后...")
                .setAutoCancel(true).setSmallIcon(R.drawable.anim_loading_view);
        // The progress bar starts empty out of 100. Later updates replace the max and value with
        // kilobyte counts.
        mBuilder.setProgress(100, 0, false);
        mNotifyManager.notify(mNotificationId, mBuilder.build());
    }

    /**
     * Holds the last done flag from the progress listener. Because it is read before being
     * overwritten, the report right after a done report also only cancels the notification.
     */
    boolean isRealDone = false;

    private void startDownload() {
        isRealDone = false;
        DownloadRetrofitClient.createResponseService(DownloadService.class,
                new ProgressResponseListener() {
                    @Override
                    public void onResponseProgress(long bytesRead, long contentLength, boolean isRealDone) {
                        // Byte counts are turned into whole kilobytes. For example, 5,242,880
                        // bytes total and 2,621,440 read give 5120 and 2560.
                        int secTotal = (int) (contentLength / 1024);
                        int secProgress = (int) (bytesRead / 1024);

                        mBuilder.setProgress(secTotal, secProgress, false);

                        if (isRealDone || BackgroundDownloadService.this.isRealDone) {
                            BackgroundDownloadService.this.isRealDone = isRealDone;
                            L.e("下载完成,正在安装.");
                            //隐藏进度条
                            mNotifyManager.cancel(mNotificationId);
                        } else {
                            //更新进度
                            float progress = ((float) secProgress / (float) secTotal) * 100;
                            // Continuing that example, 2560 / 5120 × 100 = 50 and this shows
                            // "50.00". The fallback text is kept if formatting throws.
                            String str = "0.00";
                            try {
                                // String.format uses the default locale, so the decimal separator
                                // follows the device settings.
                                str = String.format("%.2f", progress);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            L.e("正在为您下载更新(" + str + "%)");
                            mBuilder.setContentText("正在为您下载更新(" + str + "%)");
                            mNotifyManager.notify(mNotificationId, mBuilder.build());
                        }
                    }
                })
                .download(
                        mVersionInfo.getUpdateUrl(),
                        FileUtil.getFileDownloadDir())
                .enqueue(new Callback<File>() {

                    @Override
                    public void onResponse(Call<File> call, Response<File> response) {
                        // Only a successful response with a file installs it. The service stops
                        // either way.
                        if (response.isSuccessful() && response.body() != null) {
                            L.e("onResponse", "file path:" + response.body().getPath());
                            DownloadManager.install(BackgroundDownloadService.this, response.body(),
                                    mNotifyManager, mNotificationId);
                            // The progress notification is removed after the installer has been
                            // handed the file.
                            mNotifyManager.cancel(mNotificationId);
                        }
                        stopSelf();
                    }

                    @Override
                    public void onFailure(Call<File> call, Throwable t) {
                        // A max of 0 removes the progress bar, so only the failure text stays
                        // visible.
                        mBuilder.setContentText("下载失败，请重试!")
                                .setProgress(0, 0, false);
                        mNotifyManager.notify(mNotificationId, mBuilder.build());
                        // The service also stops after a failure, and a new start command is
                        // needed to try again.
                        stopSelf();
                    }
                });
    }
}
