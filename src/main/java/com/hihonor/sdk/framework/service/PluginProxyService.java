/*
 * Forwards Android service lifecycle callbacks to a plug-in service class loaded from a separate
 * APK. The first start or bind intent carrying PLUGIN_NAME and LAUNCH_COMPONENT makes startPlugin
 * resolve the APK path, load and initialise the named IPluginService through PluginManager, and
 * call pluginOnCreate. Later callbacks go to that instance. The identity fields keep the first
 * plug-in loaded, so an intent naming another plug-in or component is refused rather than loaded.
 * startPluginSuccess records that a callback has already been forwarded after a successful start.
 */
package com.hihonor.sdk.framework.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.hihonor.sdk.framework.PluginManager;
import com.hihonor.sdk.utils.SdkLogUtil;

import java.io.File;
import java.io.IOException;

import pluginpath.PluginPathResolver;

/**
 * PluginProxyService,Service base class of plug-in.
 *
 */
public abstract class PluginProxyService extends Service {
    private static final String TAG = "PluginProxyService";

    /**
     * Set from the first accepted intent and compared against every later intent once a plug-in is
     * loaded.
     */
    private String mPluginName;
    private String mPluginServiceName;
    /**
     * Null until initPlugin succeeds, and reset to null if init or pluginOnCreate throws, so the
     * next intent rewrites the fields and tries again.
     */
    private IPluginService mPluginService;
    private String mApkFilePath;
    /**
     * Only the value 1 is passed to init as true; the default 0 and any other value mean false.
     */
    private int mUseHostResources;
    private String mCommActName;
    /**
     * Once true, onBind and onStartCommand skip startPlugin and call the plug-in directly.
     */
    private boolean startPluginSuccess;

    /**
     * initPlugin, method of initialization plug-in.
     *
     * @return String
     * @throws Exception exception
     */
    private String initPlugin() throws Exception {
        SdkLogUtil.d(TAG, "initPlugin");
        // Package info and class loader are both taken for the same APK path, so the loaded class
        // and the metadata passed to init describe one APK.
        PackageInfo packageInfo = PluginManager.getOrCreatePkgInfo(this, mApkFilePath);
        ClassLoader classLoader = PluginManager.getOrCreateClassLoaderByPath(this, mApkFilePath);
        // The class must have a no-argument constructor and implement IPluginService; otherwise
        // the exception reaches startPlugin's catch, which clears mPluginService.
        Class<?> classz = classLoader.loadClass(mPluginServiceName);
        mPluginService = (IPluginService) classz.newInstance();
        mPluginService.init(mPluginName, mApkFilePath, this, classLoader, packageInfo,
            mUseHostResources == 1, mCommActName);
        // Null signals success to startPlugin, which treats any non-null value as error text.
        return null;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        IBinder binder = null;
        if (startPluginSuccess) {
            binder = mPluginService.pluginOnBind(arg0);
        } else {
            // For an already loaded plug-in, startPlugin is true only when the intent names the
            // same plug-in and component.
            if (startPlugin(arg0) && mPluginService != null) {
                binder = mPluginService.pluginOnBind(arg0);
                startPluginSuccess = true;
            }
        }

        return binder;
    }

    @Override
    public void onDestroy() {
        if (mPluginService != null) {
            mPluginService.pluginOnDestroy();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onStart(Intent arg0, int arg1) {
        if (startPlugin(arg0) && mPluginService != null) {
            mPluginService.pluginOnStart(arg0, arg1);
            startPluginSuccess = true;
        }

    }

    @Override
    @SuppressLint("NewApi")
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default result from Service is returned unchanged when the plug-in cannot be
        // started.
        int result = super.onStartCommand(intent, flags, startId);
        SdkLogUtil.d(TAG, "onStartCommand::startPluginSuccess = " + startPluginSuccess);
        if (startPluginSuccess) {
            result = mPluginService.pluginOnStartCommand(intent, flags, startId);
        } else {
            if (startPlugin(intent) && mPluginService != null) {
                result = mPluginService.pluginOnStartCommand(intent, flags, startId);
                startPluginSuccess = true;
            }
        }
        return result;
    }

    @Override
    public boolean onUnbind(Intent arg0) {
        // Reports false when no plug-in is loaded.
        return mPluginService != null && mPluginService.pluginOnUnbind(arg0);
    }

    @Override
    public void startActivity(Intent intent) {
        boolean internal = intent.getBooleanExtra(
            "PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", false);
        SdkLogUtil.d(TAG, "startActivity::internal = " + internal);
        if (internal) {
            // getExtras returns a copy, so the added name has to be written back with putExtras to
            // reach the started activity.
            Bundle options = intent.getExtras();
            if (options != null) {
                SdkLogUtil.d(TAG, "getPluginName() = " + getPluginName());
                options.putString("PLUGIN_NAME", getPluginName());
                intent.putExtras(options);
            }
        }
        super.startActivity(intent);
    }

    public abstract String getPluginName();

    public boolean startPlugin(Intent intent) {
        if (intent == null) {
            SdkLogUtil.d(TAG, "startPlugin::intent is empty");
            return false;
        }
        SdkLogUtil.d(TAG, "PluginProxyService.startPlugin intent = " + intent);

        String pluginName = intent.getStringExtra("PLUGIN_NAME");
        String launchService = intent.getStringExtra("LAUNCH_COMPONENT");

        // Both extras are required; a missing one fails without touching any field.
        if (TextUtils.isEmpty(pluginName)) {
            SdkLogUtil.d(TAG, "PluginProxyService pluginName is null!");
            return false;
        } else if (TextUtils.isEmpty(launchService)) {
            SdkLogUtil.d(TAG, "PluginProxyService launchService is null!");
            return false;
        }

        String pluginApkFilePath = null;
        try {
            // On IOException the path stays null, which later fails the start with the
            // missing-parameter error.
            pluginApkFilePath = PluginPathResolver.resolveApkPath(this, pluginName);
        } catch (IOException e) {
            SdkLogUtil.e(TAG, "startPlugin exception:" + e.getMessage());
        }

        String errInfo = null;
        if (mPluginService != null) {
            // No reload happens here. Example: with plug-in a and component x loaded, an intent
            // for a and y returns false.
            return mPluginName.equals(pluginName) && mPluginServiceName.equals(launchService);
        } else {
            // The fields are overwritten before validation; if validation fails, mPluginService
            // stays null, so the next intent overwrites them again.
            mPluginName = pluginName;
            mPluginServiceName = launchService;
            mApkFilePath = pluginApkFilePath;

            mUseHostResources = intent.getIntExtra("USE_HOST_RESOURCES", 0);
            mCommActName = intent.getStringExtra("PARAM_COMM_ACT_NAME");
            ClassLoader currentClassLoader = PluginManager.currentClassLoader;
            if (currentClassLoader != null) {
                // Lets the intent unmarshal extras whose classes are only visible to that class
                // loader.
                intent.setExtrasClassLoader(currentClassLoader);
            }
            if (TextUtils.isEmpty(mPluginName) || TextUtils.isEmpty(mApkFilePath)) {
                errInfo = "Param missing!";
            } else {
                File file = new File(mApkFilePath);
                if (!file.exists()) {
                    errInfo = "plugin file not exsist!";
                } else {
                    try {
                        errInfo = initPlugin();
                        if (errInfo == null) {
                            mPluginService.pluginOnCreate();
                        }
                    } catch (Exception e) {
                        // String.valueOf turns a null message into the text "null", so an
                        // exception without a message still counts as failure.
                        errInfo = String.valueOf(e.getMessage());
                        mPluginService = null;
                    }
                }
            }
        }

        if (errInfo != null) {
            SdkLogUtil.d(TAG, "PluginProxyService.startPlugin errInfo = " + errInfo);
            SdkLogUtil.d(TAG, "attach info : pluginName = " + pluginName + ", launchService = " + launchService + ", pluginApkFilePath = " + pluginApkFilePath);
        } else {
            SdkLogUtil.d(TAG, "PluginProxyService start successfully!");
        }

        return errInfo == null;
    }
}
