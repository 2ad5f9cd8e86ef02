/*
 * Installs a named plugin package into private storage, either from the app assets' gcjoint folder
 * or from a downloaded update file, and keeps its installed version in shared preferences. It then
 * loads the installed file into its own PathClassLoader and registers the plugin's resources with
 * the host context. PackageInfo is cached per file path, and class loaders are cached per package
 * name and per name plus versionCode. Registered PluginProxyProvider instances are handed each
 * newly created loader. installPlugin is synchronized, while the other methods use the plain
 * static lists and maps with no locking.
 */
package com.hihonor.sdk.framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.Keep;
import com.hihonor.sdk.framework.activity.IPluginActivity;
import com.hihonor.sdk.framework.provider.PluginProxyProvider;
import com.hihonor.sdk.utils.SdkLogUtil;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import s7.PackageInfoHelper;
import s7.PluginPathResolver;
import s7.PluginInstaller;
import s7.PluginPrefsHolder;
import t7.PluginResourceLoader;

@Keep
public class PluginManager {
    private static final String TAG = "PluginManager";
    /**
     * Plugin activities added through add and removed through remove. getPluginActivityList
     * returns this same list, so callers see later changes.
     */
    private static final ArrayList<IPluginActivity> sInstances = new ArrayList<>();
    private static final ArrayList<PluginProxyProvider> contentProviderProxies = new ArrayList<>();
    /**
     * Holds two keys per loaded plugin that point at the same loader: the bare package name, and
     * the package name with versionCode appended, for example "com.a.b" and "com.a.b12".
     */
    private static final HashMap<String, ClassLoader> classLoaderMap = new HashMap<>();
    /**
     * Keyed by plugin file path, so two paths holding the same package are cached as separate
     * entries.
     */
    public static final ConcurrentHashMap<String, PackageInfo> packageInfoMap = new ConcurrentHashMap<>();
    public static final String PLUGIN_NAME = "hihonor_gcjointsdk.img";
    /**
     * Set to the loader that getOrCreateClassLoaderByPath last returned, whether it was cached or
     * newly built.
     */
    public static ClassLoader currentClassLoader;

    public static void add(IPluginActivity process) {
        sInstances.add(process);
    }

    @SuppressLint("SoonBlockedPrivateApi")
    private static boolean clearLayoutInflateCache() {
        try {
            boolean result;
            // sConstructorMap is LayoutInflater's private static cache of view constructors by
            // class name. Clearing it stops inflation from reusing constructors bound to a
            // previous plugin loader. Any reflection failure is logged and gives false.
            Field sConstructorMapField = LayoutInflater.class.getDeclaredField("sConstructorMap");
            sConstructorMapField.setAccessible(true);
            ((HashMap<?, ?>) sConstructorMapField.get(null)).clear();
            result = true;
            return result;
        } catch (Exception e) {
            SdkLogUtil.e(TAG, "clearLayoutInflateCache exception:" + e.getMessage());
        }
        return false;
    }

    public static ClassLoader getClassLoader(Context context, String pluginName) throws Exception {
        String path = PluginPathResolver.getPluginPath(context, pluginName);
        return getOrCreateClassLoaderByPath(context, path);
    }

    public static ClassLoader getOrCreateClassLoaderByPath(Context context, String path) throws Exception {
        PackageInfo mPackageInfo = getOrCreatePkgInfo(context, path);
        // The versioned key, for example "com.a.b" plus 12 giving "com.a.b12", makes a new
        // versionCode of the same package miss the cache and build a fresh loader.
        ClassLoader mClassLoader = classLoaderMap.get(mPackageInfo.packageName + mPackageInfo.versionCode);

        if (mClassLoader == null) {
            // 同一插件的旧版本已加载时, 清除旧的类加载器及布局缓存
            if (classLoaderMap.get(mPackageInfo.packageName) != null) {
                clearLayoutInflateCache();
                classLoaderMap.remove(mPackageInfo.packageName);
            }
            HashMap mPackagesHashMap = PluginPathResolver.pathCache;

            // Native libraries are looked up in the app's private "lib" directory, which getDir
            // creates if it is absent. The host class loader is the parent, so classes it already
            // has take precedence.
            String nativeLibraryPath = context.getDir("lib", Context.MODE_PRIVATE).getCanonicalPath();
            mClassLoader = new PathClassLoader(path, nativeLibraryPath, context.getClassLoader());
            // Both keys are stored, so a later version of this package can detect and replace this
            // loader through the bare name.
            classLoaderMap.put(mPackageInfo.packageName + mPackageInfo.versionCode, mClassLoader);
            classLoaderMap.put(mPackageInfo.packageName, mClassLoader);

            PluginResourceLoader.loadResources(context, context.getResources(), path);

            ApplicationInfo mApplicationInfo = mPackageInfo.applicationInfo;
            // Points the cached ApplicationInfo at the plugin file. Because the PackageInfo object
            // comes from packageInfoMap, later callers see these paths.
            mApplicationInfo.sourceDir = path;
            mApplicationInfo.publicSourceDir = path;
            // Only providers registered before a loader is created receive it. A provider added
            // later gets a loader only when a new version is loaded.
            for (PluginProxyProvider proxy : contentProviderProxies) {
                proxy.createAndActivateRealContentProvider(mClassLoader);
            }
        }
        currentClassLoader = mClassLoader;
        return mClassLoader;
    }

    public static PackageInfo getOrCreatePkgInfo(Context context, String path) {
        ConcurrentHashMap<String, PackageInfo> mPackagesHashMap = packageInfoMap;
        PackageInfo mPackageInfo = mPackagesHashMap.get(path);
        // A failed parse throws and is not cached, so the next call with the same path retries it.
        if (null == mPackageInfo) {
            mPackageInfo = PackageInfoHelper.getPackageInfo(context, path, PackageManager.GET_ACTIVITIES);
            if (null == mPackageInfo) {
                throw new RuntimeException("Get Package Info Failed!");
            }
            mPackagesHashMap.put(path, mPackageInfo);
        }
        return mPackageInfo;
    }

    public static synchronized int installPlugin(Context context, String pluginName, String assertName, boolean optimum) {
        // Result codes: 1 means nothing was installed, either because the plugin is already
        // current or the update is not newer. 2 means a new version was installed, and 0 means the
        // install failed. The initial 1 covers the already-installed branch.
        int returnValue = 1;
        long start = System.currentTimeMillis();
        Pattern namePattern = PluginPathResolver.getNamePattern(pluginName);
        String[] assertNames = null;
        // A given asset name is used only if "gcjoint/<name>" actually opens. Otherwise every name
        // in the gcjoint asset folder is scanned.
        if (!TextUtils.isEmpty(assertName)) {
            try {
                context.getAssets().open("gcjoint" + File.separator + assertName).close();
                assertNames = new String[1];
                assertNames[0] = assertName;
            } catch (IOException e) {
                SdkLogUtil.e("PluginLoader", "installPlugin exception:" + e.getMessage());
            }
        }
        if (assertNames == null) {
            try {
                assertNames = context.getAssets().list("gcjoint");
            } catch (IOException e) {
                SdkLogUtil.e("PluginLoader", "installPlugin error 2 " + e.getMessage());
            }
        }
        String assertVersionStr = null;
        // Cleared so that only a name matching the plugin pattern can set it. A given asset name
        // that does not match is therefore dropped.
        assertName = null;
        if (assertNames != null) {
            for (String asert : assertNames) {
                Matcher matcher = namePattern.matcher(asert);
                if (matcher.matches()) {
                    // The first matching name wins. Group 0 is the whole file name and group 2 is
                    // its version text.
                    assertName = matcher.group(0);
                    assertVersionStr = matcher.group(2);
                    break;
                }
            }
        }
        // Integer.MIN_VALUE means no version of this plugin has been installed yet.
        int curVersion = PluginPrefsHolder.getPrefs(context)
                .sharedPreferences.getInt("cur_version_of_" + pluginName, Integer.MIN_VALUE);
        int assertVersion;
        if (assertVersionStr != null) {
            assertVersion = Integer.parseInt(assertVersionStr);
        } else {
            // With no matching asset and nothing installed, there is nothing to install or run, so
            // the method throws.
            if (Integer.MIN_VALUE == curVersion) {
                throw new RuntimeException("请检查 apk assets/nearme目录下是否正确放置了" +
                        "oppo_game_service_xxx.so包。");
            }
            // The MIN_VALUE sentinel makes the asset lose every comparison below, so only an
            // update can be installed.
            assertVersion = Integer.MIN_VALUE;
        }
        int updateVersion = PluginPrefsHolder.getPrefs(context)
                .sharedPreferences.getInt("update_version_of_" + pluginName, Integer.MIN_VALUE);
        String updatePath = PluginPathResolver.getUpdatePath(context, updateVersion, pluginName);
        // A recorded update whose file no longer exists is ignored by resetting its version to the
        // sentinel.
        if (!TextUtils.isEmpty(updatePath) && !(new File(updatePath).exists())) {
            updateVersion = Integer.MIN_VALUE;
        }
        // Example: with curVersion 5, assetVersion 5 and updateVersion 4, nothing is newer and the
        // result stays 1.
        if (updateVersion <= curVersion && assertVersion <= curVersion) {
            SdkLogUtil.d("PluginLoader", "installPlugin already installed curVersion = " + curVersion);
        } else {
            boolean installFail;
            boolean upToDate = false;
            // The update wins only when strictly newer than the asset, so a tie installs from
            // assets. Example: curVersion 3, assetVersion 4 and updateVersion 6 take this branch.
            if (assertVersion < updateVersion) {
                SdkLogUtil.d("PluginLoader", "installPlugin from update curVersion = "
                        + curVersion + " updateVersion = " + updateVersion);
                String updatePathTmp = PluginPathResolver.getUpdatePath(context, updateVersion, pluginName);
                if (new File(updatePathTmp).exists()) {
                    try {
                        // These versionCodes are read from the files themselves, and -1 counts as
                        // unknown. If either is unknown, the check is skipped and the update is
                        // installed.
                        int currentVer = PackageInfoHelper.getVersionCode(context,
                                PluginPathResolver.getVersionedPath(context, pluginName, curVersion));
                        int updateVer = PackageInfoHelper.getVersionCode(context, updatePathTmp);
                        // 更新包版本不高于当前版本时不再安装
                        if (-1 != currentVer && -1 != updateVer && updateVer <= currentVer) {
                            installFail = false;
                            upToDate = true;
                        } else {
                            installFail = !PluginInstaller.installFromUpdate(context,
                                PluginPathResolver.getVersionedPath(context, pluginName, updateVersion), updatePathTmp, pluginName, updateVersion, true);
                        }
                    } catch (IOException e) {
                        SdkLogUtil.e("PluginLoader", "updatePlugin exception:" + e.getMessage());
                        installFail = true;
                    }
                } else {
                    installFail = true;
                }
            } else {
                SdkLogUtil.d("PluginLoader", "installPlugin from assert curVersion = "
                        + curVersion + " assertVersion = " + assertVersion);
                if (TextUtils.isEmpty(assertName)) {
                    throw new RuntimeException("make sure there is ${pluginName}_xxx.img in assets/gcjoint");
                }
                // curVersion is passed in along with the asset version, and installFromAssets
                // returns true on success.
                installFail = !PluginInstaller.installFromAssets(context, assertName, pluginName, curVersion, assertVersion, optimum);
            }
            if (upToDate) {
                returnValue = 1;
            } else if (!installFail) {
                // After a successful install, the previous versioned file is deleted, but only
                // when a version was installed before. A failed delete is not reported.
                if (Integer.MIN_VALUE != curVersion) {
                    try {
                        new File(PluginPathResolver.getVersionedPath(context, pluginName, curVersion)).delete();
                    } catch (IOException e) {
                        SdkLogUtil.e("PluginLoader", "delete exception:" + e.getMessage());
                    }
                }
                returnValue = 2;
            } else {
                returnValue = 0;
            }
        }
        SdkLogUtil.d("PluginLoader", "installPlugin status = " + returnValue + " time cost is = " + (System.currentTimeMillis() - start));
        return returnValue;
    }

    public static void loadResource(Context context, String pluginName) {
        try {
            // Any failure, including path resolution, is logged and swallowed. loadApkResource, by
            // contrast, lets exceptions reach the caller.
            String pluginApkPath = PluginPathResolver.getPluginPath(context, pluginName);
            PluginResourceLoader.loadResources(context, context.getResources(), pluginApkPath);
        } catch (Throwable e) {
            SdkLogUtil.e(TAG, "loadResource exception:" + e.getMessage());
        }
    }

    /**
     * ContentProvider proxy.
     *
     * @param proxy ContentProvider proxy
     */
    public static void add(PluginProxyProvider proxy) {
        contentProviderProxies.add(proxy);
    }

    /**
     * 返回PluginActivity.<br/>
     *
     * @return 返回PluginActivity
     */
    public static List<IPluginActivity> getPluginActivityList() {
        return sInstances;
    }

    public static void loadApkResource(Context context, String apkPath) {
        PluginResourceLoader.loadResources(context, context.getResources(), apkPath);
    }

    /**
     * Remove the PluginActivity.
     *
     * @param process PluginActivity
     */
    public static void remove(IPluginActivity process) {
        sInstances.remove(process);
    }
}
