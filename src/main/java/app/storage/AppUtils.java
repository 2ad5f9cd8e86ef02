/*
 * Unrelated static helpers: formatting a bracketed pair, rendering a stack trace, reading a text
 * file into one string, looking up margin layout params, lazily creating the shared AppLogger
 * backed by a StoreHolder, and saving one encrypted preference value. getSdkInstance and
 * saveUmidtk need a Context; the others work on plain values.
 */
package app.storage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.camera2.internal.d0_2;

import config.ConfigManager;

import crypto.CryptoUtil;

import logging.AppLogger;

import store.StoreHolder;

import text.TextChecks;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public final class AppUtils {
  public static String formatPair(String first, String second) {
    // With the config flag on, formatPair("a", null) returns "[a][]" through String.format; with
    // it off, the same pieces go to d0_2.c instead.
    String str = second;
    if (second == null)
      str = ""; 
    if (!ConfigManager.getInstance().isEnabled(null))
      return d0_2.c("[", first, "][", str, "]"); 
    return String.format("[%s][%s]", new Object[] { first, str });
  }
  
  public static void logMsp(String message) {
    formatPair("mspl", message);
  }
  
  public static void logThrowable(Throwable throwable) {
    try {
      // The trace is printed into a StringWriter. Any Throwable raised while doing so is caught,
      // so the caller never sees an exception.
      StringWriter stringWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(stringWriter);
      throwable.printStackTrace(printWriter);
      stringWriter.toString();
      return;
    } catch (Throwable ignored) {
      return;
    } 
  }
  
  public static String readFile(String dir, String fileName) {
    StringBuilder builder = new StringBuilder();
    BufferedReader reader = null;
    try {
      File file = new File(dir, fileName);
      if (!file.exists())
        return null; 
      // Lines are read as UTF-8 and joined with no separator, so "a\nb" comes back as "ab". A
      // missing file gives null, and a read error returns whatever was read before it.
      reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
      String line;
      while ((line = reader.readLine()) != null) {
        builder.append(line);
      } 
    } catch (IOException ignored) {
      // return what has been read so far
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (Throwable ignored) {}
      } 
    } 
    return builder.toString();
  }
  
  public static final ViewGroup.MarginLayoutParams getMarginLayoutParams(View view) {
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    if (layoutParams instanceof ViewGroup.MarginLayoutParams)
      return (ViewGroup.MarginLayoutParams)layoutParams; 
    // Returns null when the view has no layout params or its params type has no margins.
    return null;
  }
  
  public static AppLogger getSdkInstance(Context context, String traceId) {
    if (context == null)
      return null; 
    // The StoreHolder is created under a class lock so that only one is built. The first Context
    // and traceId are used, and arguments from later calls are ignored once the instances exist.
    if (AppLogger.instance == null) {
      StoreHolder storeHolder;
      synchronized (StoreHolder.class) {
        if (StoreHolder.instance == null)
          StoreHolder.instance = new StoreHolder(context, traceId); 
        storeHolder = StoreHolder.instance;
      } 
      AppLogger.store = storeHolder;
      AppLogger.instance = new AppLogger();
    } 
    return AppLogger.instance;
  }
  
  public static synchronized void saveUmidtk(Context context, String value) {
    // Skipped for a null context. Otherwise the value is encrypted with CryptoUtil's key and saved
    // under umidtk in the named preference store, and any failure is swallowed.
    if (!TextChecks.isEmpty("xxxwww_v2") && !TextChecks.isEmpty("umidtk") && null != context)
      try {
        String encode = CryptoUtil.encrypt(CryptoUtil.getKey(), value);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("umidtk", encode);
        PrefsStore.save(context, "xxxwww_v2", hashMap);
      } catch (Throwable ignored) {} 
  }
}
