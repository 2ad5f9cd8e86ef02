package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the app in its host, Robolectric, the way a phone does. Robolectric creates the
 * Application from the manifest; this opens the manifest's launcher activity (or, like
 * {@code am start -n}, the activity named by -Dstart.activity with -Dstart.extras "key=value;..."),
 * follows every activity the app starts, plays the steps of -Dstart.steps and then writes what the
 * top window shows: its visible texts (target/start/texts.txt) and a screenshot
 * (target/start/screen.png).
 *
 * <p>Steps, separated by ';': {@code tap:<id name or text>}, {@code type:<id name>=<text>},
 * {@code back}, {@code wait:<milliseconds>}.
 *
 * <p>Not a test of the app: it runs only when named, as the README's start command does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class StartApp {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> started = new ArrayList<>();
    private Application app;

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        String named = System.getProperty("start.activity", "");
        Intent intent;
        if (named.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            // A page opened by name is opened on an installed app whose user agreed to the privacy
            // terms before: the start-up work that App.onCreate runs for such a user runs first.
            com.quarolia.zsdd.base.config.AppSpConfig.Companion.getInstance(app).setFlagEnabled(true);
            com.quarolia.zsdd.AppSDKInitializer.Companion.getInstance().getValue().initIfAllow();
            intent = new Intent().setClassName(app, named);
        }
        for (String extra : System.getProperty("start.extras", "").split(";")) {
            int eq = extra.indexOf('=');
            if (eq > 0) {
                intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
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

    private void play(String step) throws Exception {
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        if (step.startsWith("tap:")) {
            View view = find(topWindow(), arg);
            while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            if (view == null) {
                throw new AssertionError("nothing to tap: " + arg);
            }
            view.performClick();
        } else if (step.startsWith("type:")) {
            String target = arg.substring(0, arg.indexOf('='));
            View view = find(topWindow(), target);
            if (!(view instanceof EditText)) {
                throw new AssertionError("no field: " + target);
            }
            view.requestFocus();
            ((EditText) view).setText(arg.substring(arg.indexOf('=') + 1));
        } else if (step.equals("back")) {
            View root = topWindow();
            long now = SystemClock.uptimeMillis();
            root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        } else if (step.startsWith("wait:")) {
            settle(Long.parseLong(arg));
        } else {
            throw new AssertionError("unknown step: " + step);
        }
    }

    /** Lets time pass on the main looper while background work runs, following started activities. */
    private void settle(long millis) throws InterruptedException {
        for (long t = 0; t <= millis; t += 100) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            follow();
        }
    }

    private void follow() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
            if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                System.out.println("== outside the app: " + next);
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

    private View find(View root, String key) {
        int id = app.getResources().getIdentifier(key, "id", app.getPackageName());
        View byId = id == 0 ? null : root.findViewById(id);
        if (byId != null) {
            return byId;
        }
        View exact = findText(root, key, true);
        return exact != null ? exact : findText(root, key, false);
    }

    private static View findText(View view, String text, boolean exact) {
        if (view instanceof TextView && view.isShown()) {
            CharSequence shown = ((TextView) view).getText();
            if (shown != null && (exact ? shown.toString().trim().equals(text) : shown.toString().contains(text))) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
        View top = windows.get(windows.size() - 1);
        StringBuilder out = new StringBuilder();
        out.append("activity: ").append(stack.isEmpty() ? "none" : top().get().getClass().getName()).append('\n');
        out.append("top window: ").append(top == top().get().getWindow().getDecorView() ? "activity" : "dialog")
                .append('\n');
        texts(top, out);
        Files.write(new File(dir, "texts.txt").toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("== top window shows:\n" + out);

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
