/*
 * Starts the SDK when the app process starts, through the ContentProvider mechanism, whose
 * onCreate Android runs before Application.onCreate. In the main process, and only once, it sets
 * SdkInit.installed, registers SdkInit's lifecycle listener and the application with AppTraces,
 * and submits a task to ThreadPools.executor. Other processes only log. The data methods are stubs
 * that return null or 0, so the provider serves no content.
 */
package com.hihonor.appmarketjointsdk.sdk.provider;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.camera.camera2.internal.j_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.hihonor.appmarketjointsdk.app.AppTraces;
import com.hihonor.appmarketjointsdk.utils.AmJointLog;

import java.util.concurrent.Executor;

import client.SdkInit;
import process.ProcessNameUtil;
import threads.ThreadPools;

/**
 * 初始化contentProvider
 */
public class GcUnionInitProvider extends ContentProvider {
    @Override
    public final boolean onCreate() {
        Application app = (Application)this.getContext();

        boolean sdkEnabled = SdkInit.enabled;
        // 仅在主进程中安装插件，且只安装一次
        if (app.getApplicationInfo().packageName.equals(ProcessNameUtil.getProcessName(app))
                && !SdkInit.installed) {
            // The main process is named after the package by default, while processes declared
            // with their own process name differ and take the else branch. Setting the flag first
            // makes any later pass in the same process skip this block.
            SdkInit.installed = true;
            //注册给主进程自动设置生命周期
            AppTraces.setLifecycleListener(SdkInit.lifecycleListener);

            AppTraces.setApplicationContext(app);
            AmJointLog.i("AMJointDispatcherClient", "installPlugin");
            // The task is built with argument 2 and runs off the calling thread; if
            // ThreadPools.executor is null it is silently never run.
            j_2 pluginInstallTask = new j_2(2);
            Executor executor = ThreadPools.executor;
            if (executor != null) {
                executor.execute(pluginInstallTask);
            }
        } else {
            AmJointLog.i("AMJointDispatcherClient",
                    "setApplication, child process not register!");
        }
        // Returns true in both branches, so Android treats the provider as loaded whether or not
        // setup ran.
        return true;
    }

    @Nullable
    @Override
    public final Cursor query(
            @NonNull Uri uri,
            @Nullable String[] projection,
            @Nullable String selection,
            @Nullable String[] selectionArgs,
            @Nullable String sortOrder
    ) {
        // Every query returns null, getType and insert also return null, and delete and update
        // report zero rows.
        return null;
    }

    @Nullable
    @Override
    public final String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public final Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public final int delete(
            @NonNull Uri uri,
            @Nullable String selection,
            @Nullable String[] selectionArgs
    ) {
        return 0;
    }

    @Override
    public final int update(
            @NonNull Uri uri,
            @Nullable ContentValues values,
            @Nullable String selection,
            @Nullable String[] selectionArgs
    ) {
        return 0;
    }
}
