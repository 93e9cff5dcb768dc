package com.lorrovia.poetry;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsListView;

import apiserver.ApiServer;

import com.sun.net.httpserver.HttpServer;

import com.lorrovia.poetry.bean.UserBean;
import com.lorrovia.poetry.util.AppPrefs;
import com.lorrovia.poetry.util.AudioPlayer;
import com.lorrovia.poetry.util.AudioRecorder;
import com.lorrovia.poetry.util.ImageLoader;
import com.lorrovia.poetry.util.LoadingController;
import com.lorrovia.poetry.util.PoetryApi;
import com.lorrovia.poetry.util.StorageUtil;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part in the tests: the stand-in API server on loopback, sounds of half a second, and
 * the main looper run while background work finishes.
 */
public abstract class Host {
    /**
     * Static, so one server serves every test in the JVM.
     */
    protected static ApiServer server;
    private static HttpServer plainServer;
    private static byte[] plainBody;
    private static ServiceController<DownLoadService> service;
    private static int startId;

    /** Points the app at the stand-in server. */
    @Before
    public void startHost() throws Exception {
        // Created once and then reused; port 0 picks a free one.
        if (server == null) {
            server = new ApiServer(Paths.get("stubs/data"), 0);
        }
        // Set again before each test, because a test run can reset system properties.
        System.setProperty("poetry.api.url", server.url());
        // Every media source reports a 500 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** Drops the app's singletons, so that the next test's application starts without them. */
    @After
    public void resetApp() throws Exception {
        // Tasks that the test left running end here, not in the next test's looper.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Background tasks must finish before the looper is drained; otherwise their results land
        // in the next test.
        waitFor(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
        // Runs the results those tasks posted.
        idle();
        if (service != null) {
            // Destroyed so the next test's runService creates a fresh service.
            service.destroy();
            service = null;
        }
        for (Class<?> c : new Class<?>[] {AppPrefs.class, LoadingController.class, AudioPlayer.class,
                AudioRecorder.class, ImageLoader.class, StorageUtil.class}) {
            for (Field field : c.getDeclaredFields()) {
                // Only static, non-final object fields are cleared; primitives and constants keep
                // their values.
                if (Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()
                        && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as background tasks post their results. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 seconds with an AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idle();
            // The short sleep lets background threads run between looper passes.
            Thread.sleep(10);
        }
    }

    /** Hands the app's recorded startService intents to the one download service, as the system does. */
    public static void runService() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // One service instance takes every intent in turn, like the system's single running
            // service.
            if (service == null) {
                service = Robolectric.buildService(DownLoadService.class, intent).create();
            }
            // startId rises by one per command, starting at 1. It is static, so it keeps counting
            // across tests.
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }

    /** Drags upward at the end of the list, as a child pulls for more. */
    public static void pullAtTheEnd(AbsListView list) {
        // The list must already stand at its last row for the drag to count as a pull at the end.
        list.setSelection(list.getCount() - 1);
        idle();
        long now = SystemClock.uptimeMillis();
        // Down at y 400, a move to y 50, then up: an upward drag of 350 px over 100 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 50, 0));
    }

    /** The app's player of the given kind: musicPlayer, effectPlayer or backgroundPlayer. */
    public static MediaPlayer player(String kind) {
        try {
            // Reads the private field by name, so renaming a player field breaks this lookup.
            Field field = AudioPlayer.class.getDeclaredField(kind);
            field.setAccessible(true);
            return (MediaPlayer) field.get(AudioPlayer.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the app's player has a track playing. */
    public static boolean playing() {
        MediaPlayer player = player("musicPlayer");
        return player != null && player.isPlaying();
    }

    /**
     * Serves the body at the returned address as some servers do: always whole, ignoring Range,
     * and without a Content-Length.
     */
    public static String servePlain(byte[] body) throws Exception {
        // Set on every call; the single server always sends the latest body.
        plainBody = body;
        if (plainServer == null) {
            plainServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            plainServer.createContext("/", exchange -> {
                // A length of 0 makes HttpServer send a chunked body with no Content-Length.
                exchange.sendResponseHeaders(200, 0);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(plainBody);
                }
            });
            plainServer.start();
        }
        // The "/" context answers every path, so the file name only shapes the URL.
        return "http://127.0.0.1:" + plainServer.getAddress().getPort() + "/plain.mp3";
    }

    public static UserBean login() {
        // These credentials must match a user in the stub data.
        UserBean user = (UserBean) PoetryApi.userLogin("student", "poem123").getData();
        PoetryApplication.getInstance().setAccount(user);
        return user;
    }
}
