package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start: runs the app in its host, Robolectric, the way a phone does. Robolectric creates the
 * Application from the manifest; this opens the manifest's launcher activity (or, like
 * {@code am start -n}, the activity named by -Dstart.activity with -Dstart.extras "key=value;...",
 * a file: or content: value as a Uri), follows every activity the app starts, plays the steps of
 * -Dstart.steps and then writes what the top window shows: its visible texts
 * (target/start/texts.txt) and a screenshot (target/start/screen.png).
 *
 * <p>Steps, separated by ';': {@code tap:<id name or text>} (a shown view; a list is scrolled to a
 * text), {@code type:<id name>=<text>}, {@code back}, {@code wait:<milliseconds>}, and what a phone
 * user does outside the app: {@code grant:<permission>[,<permission>...]} (allowed in the settings,
 * then back; {@code back} too leaves a page outside the app, which answers RESULT_CANCELED to a page
 * that started it for a result), {@code touch:<view>[@x,y]},
 * {@code drag:<view>[@x,y]=<dx>,<dy>}, {@code tilt:<x>,<y>} (accelerometer, m/s²),
 * {@code clip:<text>}, {@code location:<lat>,<lng>=<place>|<place>...}, {@code gps:off},
 * {@code permission:allow|deny|never} (the system's dialog for the permissions the top page asked
 * for last; never: denied with "don't ask again"), {@code sms:<id name>} (types the code of the last
 * SMS sent to the number the page shows), {@code push:<title>=<text>} (a pushed message arrives).
 *
 * <p>Not a test of the app: it runs only when named, as the README's start command does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w360dp-h720dp-hdpi")
public class StartApp {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> started = new ArrayList<>();
    private Application app;
    private ShadowActivity.PermissionsRequest answered;
    /** The page outside the app that the top page opened, which the user is on until coming back. */
    private Intent outside;

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A connected phone: its active network reaches the internet; it has an accelerometer.
        ConnectivityManager net = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(net).setNetworkCapabilities(net.getActiveNetwork(), internet);
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // The platform's permission groups of the app's permissions, with their names and icons.
        for (String group : new String[] {"CAMERA", "LOCATION", "MICROPHONE", "READ_MEDIA_VISUAL"}) {
            PermissionGroupInfo info = new PermissionGroupInfo();
            info.name = "android.permission-group." + group;
            info.icon = app.getResources().getIdentifier("perm_group_" + group.toLowerCase(Locale.ROOT), "drawable", "android");
            info.labelRes = app.getResources().getIdentifier("permgrouplab_" + Pattern.compile("_(.)")
                    .matcher(group.toLowerCase(Locale.ROOT)).replaceAll(m -> m.group(1).toUpperCase(Locale.ROOT)), "string", "android");
            shadowOf(app.getPackageManager()).addPermissionGroupInfo(info);
        }
        String named = System.getProperty("start.activity", "");
        Intent intent;
        if (named.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            // A page opened by name is opened on an installed app whose user agreed to the privacy
            // terms before: the start-up work that App.onCreate runs for such a user runs first.
            startUp(app);
            intent = new Intent().setClassName(app, named);
        }
        for (String extra : System.getProperty("start.extras", "").split(";")) {
            int eq = extra.indexOf('=');
            if (eq > 0) {
                String value = extra.substring(eq + 1);
                if (value.startsWith("file:") || value.startsWith("content:")) {
                    intent.putExtra(extra.substring(0, eq), Uri.parse(value));
                } else {
                    intent.putExtra(extra.substring(0, eq), value);
                }
            }
        }
        launch(intent);
        settle(500);
        for (String step : System.getProperty("start.steps", "").split(";")) {
            if (!step.isBlank()) {
                System.out.println("== step: " + step.trim());
                play(step.trim());
                settle(300);
            }
        }
        report();
    }

    /** The start-up work App.onCreate runs for a user who agreed to the privacy terms (tests share it). */
    public static void startUp(Application app) {
        com.quarolia.zsdd.base.config.AppSpConfig.Companion.getInstance(app).setFlagEnabled(true);
        com.quarolia.zsdd.AppSDKInitializer.Companion.getInstance().getValue().initIfAllow();
    }

    /** Clears the agreement startUp stores: the app's storage outlives a test in the JVM. */
    public static void clearStartUp(Application app) {
        com.quarolia.zsdd.base.config.AppSpConfig.Companion.getInstance(app).setFlagEnabled(false);
    }

    private void play(String step) throws Exception {
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        if (step.startsWith("tap:")) {
            View view = find(topWindow(), arg);
            while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            if (view.isEnabled()) { // a disabled view takes the finger and does nothing
                view.performClick();
            }
        } else if (step.startsWith("type:")) {
            String target = arg.substring(0, arg.indexOf('='));
            View view = find(topWindow(), target);
            if (!(view instanceof EditText)) {
                throw new AssertionError("no field: " + target);
            }
            view.requestFocus();
            ((EditText) view).setText(arg.substring(arg.indexOf('=') + 1));
        } else if (step.equals("back") && outside != null) {
            // Back from the page outside the app to the top page.
            top().pause().stop();
            comeBack();
        } else if (step.equals("back")) {
            View root = topWindow();
            long now = SystemClock.uptimeMillis();
            root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        } else if (step.startsWith("wait:")) {
            settle(Long.parseLong(arg));
        } else if (step.startsWith("grant:") || step.startsWith("clip:")) {
            // Done in another app (system settings, where the text is copied); then back to the top page.
            top().pause().stop();
            if (step.startsWith("grant:")) {
                shadowOf(app).grantPermissions(arg.split(","));
            } else {
                app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", arg));
            }
            comeBack();
        } else if (step.startsWith("touch:") || step.startsWith("drag:")) {
            String[] target = arg.split("=")[0].split("@");
            View view = find(topWindow(), target[0]);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            float[] xy = target.length > 1 ? numbers(target[1])
                    : new float[] {view.getWidth() / 2f, view.getHeight() / 2f};
            float x = at[0] + xy[0], y = at[1] + xy[1];
            float[] by = step.startsWith("drag:") ? numbers(arg.split("=")[1]) : new float[2];
            View root = view.getRootView();
            long down = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 10 && step.startsWith("drag:"); i++) {
                root.dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * i, MotionEvent.ACTION_MOVE,
                        x + by[0] * i / 10, y + by[1] * i / 10, 0));
            }
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x + by[0], y + by[1], 0));
        } else if (step.startsWith("tilt:")) {
            SensorManager sensors = app.getSystemService(SensorManager.class);
            float[] g = numbers(arg);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                    sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] {g[0], g[1], 0f}).build());
        } else if (step.startsWith("location:")) {
            // A fix from GPS and the network, and the places the geocoder names near it.
            float[] fix = numbers(arg.split("=")[0]);
            for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location location = new Location(provider);
                location.setLatitude(fix[0]);
                location.setLongitude(fix[1]);
                location.setTime(System.currentTimeMillis());
                shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
            }
            List<Address> places = new ArrayList<>();
            for (String name : arg.split("=")[1].split("\\|")) {
                Address place = new Address(Locale.CHINA);
                place.setFeatureName(name);
                place.setAddressLine(0, name);
                place.setLatitude(fix[0]);
                place.setLongitude(fix[1]);
                places.add(place);
            }
            Object tencent = com.tencent.map.geolocation.TencentLocationManager.getInstance(app);
            shadowOf((android.location.Geocoder) ReflectionHelpers.getField(tencent, "geocoder")).setFromLocation(places);
        } else if (step.equals("gps:off")) {
            // Location off in the system settings, which every page reads.
            shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(false);
        } else if (step.startsWith("permission:") && List.of("allow", "deny", "never").contains(arg)) {
            // The system's dialog over the top page (paused under it) answers its last request.
            ShadowActivity.PermissionsRequest asked = shadowOf(top().get()).getLastRequestedPermission();
            if (asked == null || asked == answered) {
                throw new AssertionError("no permission dialog shown");
            }
            answered = asked;
            for (String permission : asked.requestedPermissions) {
                if (arg.equals("allow")) {
                    shadowOf(app).grantPermissions(permission);
                } else {
                    shadowOf(app).denyPermissions(permission);
                }
                shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, arg.equals("deny"));
            }
            int[] results = new int[asked.requestedPermissions.length];
            Arrays.fill(results, arg.equals("allow") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            top().pause();
            shadowOf(top().get()).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode,
                    Activity.RESULT_OK, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
                            asked.requestedPermissions).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
            top().resume();
        } else if (step.startsWith("sms:")) {
            // The phone's inbox (kept by the local server) holds the last SMS sent to the number shown.
            StringBuilder shown = new StringBuilder();
            texts(topWindow(), shown);
            Matcher number = Pattern.compile("1\\d{2}[\\d*]{4}\\d{4}").matcher(shown);
            if (!number.find()) {
                throw new AssertionError("no phone number shown");
            }
            String inbox = app.getString(app.getResources().getIdentifier("server_url", "string", app.getPackageName()))
                    + "sms/inbox?phone=" + URLEncoder.encode(number.group(), StandardCharsets.UTF_8);
            try (InputStream in = new URL(inbox).openStream()) {
                Matcher code = Pattern.compile("\\d{4,8}").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                if (!code.find()) {
                    throw new AssertionError("no SMS for " + number.group());
                }
                play("type:" + arg + "=" + code.group());
            }
        } else if (step.startsWith("push:")) {
            // The push service hands a message to the handler the app registered with it.
            com.umeng.message.PushAgent.getInstance(app).deliver(app,
                    new com.umeng.message.entity.UMessage(arg.split("=")[0], arg.substring(arg.indexOf('=') + 1)));
        } else {
            throw new AssertionError("unknown step: " + step);
        }
    }

    /** Lets time pass on the main looper and the wall clock while background work runs, following started activities. */
    private void settle(long millis) throws Exception {
        for (long t = 0; t <= millis; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            follow();
            frame();
        }
    }

    /** The display's frame: the windows on screen are drawn, as a phone draws them (Robolectric draws none). */
    private static void frame() throws Exception {
        for (View window : windows()) {
            if (window.getWidth() > 0 && window.getHeight() > 0) {
                window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    private void follow() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
            if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                System.out.println("== outside the app: " + next);
                if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                    outside = next; // the system's permission dialog is answered by permission: instead
                }
                continue;
            }
            if (!stack.isEmpty()) {
                top().pause();
            }
            launch(next.setClassName(app, info.activityInfo.name));
        }
        while (!stack.isEmpty() && top().get().isFinishing()) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            Intent request = started.remove(started.size() - 1);
            done.pause().stop().destroy();
            if (!stack.isEmpty()) {
                try {
                    shadowOf(top().get()).receiveResult(request, shadowOf(done.get()).getResultCode(),
                            shadowOf(done.get()).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without a request for a result
                }
                top().restart().resume();
            }
        }
    }

    /** Back on the top page from another app; a page outside the app that it started for a result answers cancelled. */
    private void comeBack() {
        top().restart();
        if (outside != null) {
            try {
                shadowOf(top().get()).receiveResult(outside, Activity.RESULT_CANCELED, null);
            } catch (RuntimeException notForResult) {
                // started without a request for a result
            }
            outside = null;
        }
        top().resume();
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        try {
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            started.add(intent);
            System.out.println("== opened " + cls.getName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError("not in the build: " + intent.getComponent(), e);
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** The windows on screen, bottom first (activities and dialogs alike). */
    @SuppressWarnings("unchecked")
    private static List<View> windows() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Method getInstance = global.getMethod("getInstance");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> shown = new ArrayList<>();
        for (View view : (List<View>) views.get(getInstance.invoke(null))) {
            if (view.isShown()) {
                shown.add(view);
            }
        }
        // Each activity's window (TYPE_BASE_APPLICATION) lies under its own dialogs, even a dialog
        // shown before that window was added, as on a phone.
        List<View> ordered = new ArrayList<>();
        for (View base : shown) {
            if (params(base).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                ordered.add(base);
                for (View other : shown) {
                    if (other != base && params(other).token == params(base).token
                            && params(other).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                        ordered.add(other);
                    }
                }
            }
        }
        for (View other : shown) {
            if (!ordered.contains(other)) {
                ordered.add(other);
            }
        }
        return ordered;
    }

    private static WindowManager.LayoutParams params(View window) {
        return (WindowManager.LayoutParams) window.getLayoutParams();
    }

    private static View topWindow() throws Exception {
        List<View> windows = windows();
        if (windows.isEmpty()) {
            throw new AssertionError("no window on screen");
        }
        return windows.get(windows.size() - 1);
    }

    /** The first shown view named by id, else by its text (whole, then part), else scrolled to in a list. */
    private View find(View root, String key) throws Exception {
        int id = app.getResources().getIdentifier(key, "id", app.getPackageName());
        List<Predicate<View>> tests = List.of(v -> id != 0 && v.getId() == id,
                v -> text(v).equals(key), v -> !text(v).isEmpty() && text(v).contains(key));
        for (Predicate<View> test : tests) {
            List<View> found = shown(root, test, new ArrayList<>());
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        List<View> lists = shown(root, v -> v instanceof RecyclerView, new ArrayList<>());
        for (int l = lists.size() - 1; l >= 0; l--) { // inner lists first (a pager is one too)
            RecyclerView rv = (RecyclerView) lists.get(l);
            for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
                rv.scrollToPosition(i);
                settle(100);
                List<View> found = shown(rv, v -> text(v).equals(key), new ArrayList<>());
                if (!found.isEmpty()) {
                    return found.get(0);
                }
            }
        }
        throw new AssertionError("nothing shown: " + key);
    }

    private static String text(View view) {
        return view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
    }

    private static List<View> shown(View view, Predicate<View> test, List<View> found) {
        if (view.isShown() && test.test(view)) {
            found.add(view);
        }
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), test, found);
            }
        }
        return found;
    }

    private static float[] numbers(String text) {
        String[] parts = text.split(",");
        float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Float.parseFloat(parts[i].trim());
        }
        return values;
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString().trim();
            if (shown.isEmpty() && text.getHint() != null) {
                shown = "[" + text.getHint() + "]";
            }
            if (!shown.isEmpty()) {
                out.append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    private void report() throws Exception {
        File dir = new File("target/start");
        dir.mkdirs();
        List<View> windows = windows();
        boolean gone = stack.isEmpty() || windows.isEmpty();
        StringBuilder out = new StringBuilder();
        if (gone) {
            out.append("the app has no window left\n");
        } else {
            View top = windows.get(windows.size() - 1);
            out.append("activity: ").append(top().get().getClass().getName()).append('\n');
            out.append("top window: ").append(top == top().get().getWindow().getDecorView() ? "activity" : "dialog")
                    .append('\n');
            texts(top, out);
        }
        // The app's last messages by toast.
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (Toast toast : toasts.subList(Math.max(0, toasts.size() - 3), toasts.size())) {
            out.append("toast: ").append((Object) ReflectionHelpers.getField(shadowOf(toast), "text")).append('\n');
        }
        Files.write(new File(dir, "texts.txt").toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("== top window shows:\n" + out);
        if (gone) {
            return;
        }

        View base = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View window : windows) {
            int save = canvas.save();
            if (window != base) {
                canvas.drawColor(0x99000000);
                canvas.translate((base.getWidth() - window.getWidth()) / 2f, (base.getHeight() - window.getHeight()) / 2f);
            }
            window.draw(canvas);
            canvas.restoreToCount(save);
        }
        try (FileOutputStream png = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("== screenshot: " + new File(dir, "screen.png").getAbsolutePath());
    }
}
