/*
 * Sets up each app process once. It exposes the single Application instance, installs MultiDex,
 * configures HTTP and push on the main thread and starts the remaining SDKs on a background
 * thread. Share platform settings are made in the constructor, before onCreate. Chat setup and
 * crash upload are limited to the main process by checking the current process name. That name
 * comes from ActivityManager in one case and from /proc in the other.
 */
package com.solrira.furniture.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.solrira.furniture.helper.ChannelUtil;
import com.solrira.furniture.xmpp.ChatManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class BaseApplication extends Application {

    /**
     * Set at the start of onCreate, so getInstance returns null before that. FadeUtils loads its
     * animations through it.
     */
    private static BaseApplication instance;

    public BaseApplication() {
        PlatformConfig.setWeixin("", "");
        PlatformConfig.setQQZone("", "");
        PlatformConfig.setSinaWeibo("", "", "http://sns.whalecloud.com/sina2/callback");
    }

    private static Handler mainHandler;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This must run in attachBaseContext, before onCreate loads any class from a secondary
        // dex.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that every init step below, and any code those steps call, can reach
        // the application.
        instance = this;

        initHttp();
        initPush();

        int cpuNumber = Runtime.getRuntime().availableProcessors();
        TimeUnit unit = TimeUnit.SECONDS;
        LinkedBlockingDeque<Runnable> workQueue = new LinkedBlockingDeque<Runnable>();
        // With an unbounded queue the pool never grows past cpuNumber threads, so the maximum of
        // twice that is never reached. For example, 4 processors give a core of 4 and a ceiling of
        // 8 that stays unused. Only one task is submitted, so a single thread runs the setup.
        ThreadPoolExecutor initExecutor = new ThreadPoolExecutor(cpuNumber, cpuNumber * 2, 1, unit, workQueue);
        // utilcode 1.30.7 (the served version) creates a Handler in init: it must run on the main thread.
        Utils.init(BaseApplication.this);
        // Everything in this task runs off the main thread and may finish after onCreate returns.
        // Early app code cannot assume that share, crash reporting, analytics, chat or X5 are
        // ready.
        initExecutor.execute(new Runnable() {
            @Override
            public void run() {

                LogUtils.getConfig().setGlobalTag("solrira");
                LogUtils.getConfig().setBorderSwitch(false);
                LogUtils.getConfig().setLogSwitch(false);

                initShare();

                initCrashReport();
                initAnalytics();
                initChat();
                QbSdk.initX5Environment(BaseApplication.this, null);

                onInitDone();
            }
        });

    }

    private void initChat() {
        EMOptions options = new EMOptions();
        options.setAcceptInvitationAlways(false);

        // Application.onCreate runs in every process of the app, so the current process name is
        // compared with the package name.
        int pid = android.os.Process.myPid();
        String processAppName = getProcessName(pid);

        // Only initialize the chat client in the main process
        if (processAppName == null || !processAppName.equalsIgnoreCase(getPackageName())) {
            return;
        }

        EMClient.getInstance().init(this, options);

        EMClient.getInstance().setDebugMode(false);

        // ChatManager is set up with the same options after EMClient has been initialised.
        ChatManager.getInstance().init(BaseApplication.this, options);
    }

    private String getProcessName(int pid) {
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        getPackageManager();

        // Returns the name of the first running process whose pid matches, or null when none does.
        for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
            try {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    private void initPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    private void initAnalytics() {

        com.reyun.sdk.TrackingIO.initWithKeyAndChannelId(this, "", ChannelUtil.readChannelFromApk(this));
    }

    private void initShare() {
        UMShareAPI.get(this);

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        MobclickAgent.openActivityDurationTrack(false);

        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);

        UMShareAPI.get(this).setShareConfig(config);
    }

    private void initHttp() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .build();

        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * Created on the first call and bound to the main looper, so work posted to it runs on the UI
     * thread.
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        return mainHandler;
    }

    private void onInitDone() {
    }

    private void initCrashReport() {
        String packageName = getPackageName();
        String processName = readProcessName(android.os.Process.myPid());

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // Crash uploads come from the main process, or from any process whose name cannot be read.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));

        CrashReport.initCrashReport(this, "", false, strategy);
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline. trim drops the NUL padding, because those
     * characters sort below the space character. Any error is printed and gives null, and the
     * reader is closed in every case.
     */
    private static String readProcessName(int pid) {
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = bufferedReader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }

            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
