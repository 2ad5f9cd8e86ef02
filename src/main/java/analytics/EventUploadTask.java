/*
 * Uploads up to twenty cached report events in one HTTP request. It does nothing while an earlier
 * upload is in flight. Otherwise it reads a batch from the database, builds the URL from the
 * configured or default host plus device parameters, and turns each event into a map carrying the
 * stored ad show and click counters. The row ids go to an UploadCallback, which deletes them on
 * success. uploadRunning is set just before the asynchronous request, so a second run cannot send
 * the same rows.
 */
package analytics;

import android.app.Application;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报事件
 */
public final class EventUploadTask implements Runnable {
    @Override
    public final void run() {
        // Both branches return, so no new upload starts while one is in flight.
        if (ReportDispatcher.uploadRunning) {
            if (SdkState.enabled) {
                return;
            }
            return;
        }
        EventDatabase db = EventDatabase.getInstance(SdkState.application);
        // "20" caps the batch size; rows come back in the table's default order.
        ArrayList events = db.queryEvents("report_event", "20");
        if (events.isEmpty()) {
            return;
        }
        Application app = SdkState.application;
        StringBuilder sb = new StringBuilder();
        // The base URL comes from config.host, with a built-in default when it is empty.
        // "/adtrack" is appended before the query parameters.
        String baseUrl = SdkState.config != null ? SdkState.config.host : null;
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "https://events.example";
        }
        // The host gets "/adtrack" appended, then buildUrl adds "?" and the device parameters.
        String url = ReportParams.buildUrl(app, sb.append(baseUrl).append("/adtrack").toString());
        ArrayList ids = new ArrayList();
        ArrayList params = new ArrayList();
        // Each event becomes a map of key, ts, optional ext and optional jchannel, and every event
        // in the batch gets the same ad counters.
        for (int c = 0; c < events.size(); c++) {
            CachedEvent item = (CachedEvent) events.get(c);
            Map paramMap = new HashMap();
            paramMap.put("key", item.eventName);
            paramMap.put("ts", item.createdAt);
            if (item.params != null) {
                paramMap.put("ext", item.params);
            }
            if (!TextUtils.isEmpty(SdkState.getJchannel())) {
                paramMap.put("jchannel", SdkState.getJchannel());
            }
            // The show counters are stored as JSON mapping each ad id to an object of integer
            // counts, and they are re-read and re-parsed for every event.
            String showJson = PrefStore.getPrefs().getString("key_ad_show_counter_map", null);
            Map showMap = null;
            if (!TextUtils.isEmpty(showJson)) {
                try {
                    JSONObject json = new JSONObject(showJson);
                    Map temp = new HashMap();
                    Iterator keys = json.keys();
                    while (keys.hasNext()) {
                        Map innerMap = new HashMap();
                        String adId = (String) keys.next();
                        JSONObject adData = json.optJSONObject(adId);
                        // An ad id whose value is not an object gets an empty inner map, which
                        // adds zero to the total.
                        if (adData != null) {
                            Iterator adKeys = adData.keys();
                            while (adKeys.hasNext()) {
                                String key = (String) adKeys.next();
                                innerMap.put(key, adData.optInt(key));
                            }
                        }
                        temp.put(adId, innerMap);
                    }
                    // Assigned only after the whole document parses, so a JSON error leaves
                    // showMap null and drops both ad_s and ad_s_count.
                    showMap = temp;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (showMap != null) {
                paramMap.put("ad_s", showMap);
                // Sums every inner count, e.g. {"a":{"x":2,"y":1},"b":{"x":3}} gives 2+1+3 = 6.
                int total = 0;
                Iterator iter = showMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Iterator iterMap = ((Map) ((Map.Entry) iter.next()).getValue()).entrySet().iterator();
                    while (iterMap.hasNext()) {
                        total += ((Integer) ((Map.Entry) iterMap.next()).getValue()).intValue();
                    }
                }
                paramMap.put("ad_s_count", total);
            }
            // Click counters are parsed and totalled the same way as show counters, filling ad_c
            // and ad_c_count.
            String numberJson = PrefStore.getPrefs().getString("key_ad_click_counter_map", null);
            Map numberMap = null;
            if (!TextUtils.isEmpty(numberJson)) {
                try {
                    JSONObject json = new JSONObject(numberJson);
                    Map temp = new HashMap();
                    Iterator keys = json.keys();
                    while (keys.hasNext()) {
                        Map innerMap = new HashMap();
                        String adId = (String) keys.next();
                        JSONObject adData = json.optJSONObject(adId);
                        if (adData != null) {
                            Iterator adKeys = adData.keys();
                            while (adKeys.hasNext()) {
                                String key = (String) adKeys.next();
                                innerMap.put(key, adData.optInt(key));
                            }
                        }
                        temp.put(adId, innerMap);
                    }
                    numberMap = temp;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (numberMap != null) {
                paramMap.put("ad_c", numberMap);
                int count = 0;
                Iterator iterator = numberMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Iterator iterCount = ((Map) ((Map.Entry) iterator.next()).getValue()).entrySet().iterator();
                    while (iterCount.hasNext()) {
                        count += ((Integer) ((Map.Entry) iterCount.next()).getValue()).intValue();
                    }
                }
                paramMap.put("ad_c_count", count);
            }
            params.add(paramMap);
            // ids stay aligned with params, so the callback deletes exactly the rows that were
            // sent.
            ids.add(Long.valueOf(item.id));
        }
        HttpRequest request = new HttpRequest(url, new JSONArray(params), new UploadCallback(ids));
        // Set before executeAsync so that a run queued meanwhile returns early; UploadCallback
        // clears it on either outcome.
        ReportDispatcher.uploadRunning = true;
        request.executeAsync();
    }
}
