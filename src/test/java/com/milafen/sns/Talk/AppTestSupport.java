package com.milafen.sns.Talk;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;
import com.milafen.sns.Talk.server.SingletonClass;
import com.milafen.sns.Talk.util.web.ApiClient;
import com.milafen.sns.Talk.util.web.ApiInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.OkHttpClient;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Plumbing for the job tests, not a test itself. The backend stand-in runs in this process, started
 * once and put back to its seed before each test. The app keeps its Retrofit clients and socket.io
 * connection, and FileProvider its roots, in static fields that would outlive one test's application
 * (each test has its own files), so they are dropped before each test (the main and socket clients
 * are built anew, counting their answers), and AppConfig's call state
 * is set back to what it declares, as a new process starts. The user grants the permissions the app asks for,
 * and the shared storage is mounted, as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected Application app;

    /** How often the main API and the socket server have answered each endpoint (the last segment of its path), in this test. */
    private static final Map<String, Integer> answers = new ConcurrentHashMap<>();

    @BeforeClass
    public static void startBackend() throws ClassNotFoundException {
        Backend.start();
        // Retrofit hands its callbacks to the main thread only on Android, which it knows by the VM's
        // name; here the host plays Android for it (Robolectric's VM is not Dalvik).
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform");
        System.setProperty("java.vm.name", vm);
    }

    @Before
    public void freshProcess() throws Exception {
        Backend.reset();
        FirebaseAuth.resetForTest();
        for (String name : new String[]{"retrofit", "retrofitSocket", "retrofitTwilio"}) {
            Field field = ApiClient.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // The app's main and socket server clients, counting the answers they receive before the app has them.
        answers.clear();
        Retrofit[] clients = {ApiClient.getClient(RuntimeEnvironment.getApplication()), ApiClient.getSocketClient(RuntimeEnvironment.getApplication())};
        String[] fields = {"retrofit", "retrofitSocket"};
        for (int i = 0; i < clients.length; i++) {
            OkHttpClient counting = ((OkHttpClient) clients[i].callFactory()).newBuilder().addInterceptor(chain -> {
                okhttp3.Response response = chain.proceed(chain.request());
                List<String> path = chain.request().url().pathSegments();
                answers.merge(path.get(path.size() - 1), 1, Integer::sum);
                return response;
            }).build();
            Field field = ApiClient.class.getDeclaredField(fields[i]);
            field.setAccessible(true);
            field.set(null, clients[i].newBuilder().client(counting).build());
        }
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        SingletonClass.clearSingleTon();
        AppConfig.isOnCall = false;
        AppConfig.userType = "active";
        // ButterKnife ignores clicks until the main looper runs what its last click posted; that flag
        // is static, so a click at the end of one test would leave the next test's clicks ignored.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 30 s. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until no call to the main API or the socket server is under way and the answers have run on the main thread. */
    protected void settled() {
        waitUntil("the app's calls to answer", () -> running() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls to the main API and the socket server under way. */
    private int running() {
        return ((OkHttpClient) ApiClient.getClient(app).callFactory()).dispatcher().runningCallsCount()
                + ((OkHttpClient) ApiClient.getSocketClient(app).callFactory()).dispatcher().runningCallsCount();
    }

    /**
     * No answer to this test's calls may reach the next test, nor these calls the backend that it seeds.
     * The main thread is not run: the answers stay unread, and start no further calls.
     */
    @After
    public void answersIn() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30_000; running() > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
    }

    /**
     * Waits until the main API or the socket server has answered the endpoint (the last segment of its
     * path) the given number of times in this test, and those answers have run on the main thread: for a
     * load the app asks for more than once, or one that a later step reads, so that no earlier answer can
     * still arrive after the test has acted.
     */
    protected void answered(String endpoint, int times) {
        waitUntil(times + " answers to " + endpoint, () -> answers.getOrDefault(endpoint, 0) >= times);
        settled();
    }

    /** Opens the launcher activity that the manifest names, as Android does. */
    protected Activity launch() throws ClassNotFoundException {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(intent);
    }

    /** Waits until the app has started an activity of the given type (skipping others) and opens it. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T started(Class<T> type) throws ClassNotFoundException {
        Intent[] found = new Intent[1];
        waitUntil(type.getSimpleName() + " to start", () -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return (T) open(found[0]);
    }

    /** The landing screen that the app has started, once its start-up with the socket server (its id, then online) has been answered. */
    protected ActivityLanding landed() throws ClassNotFoundException {
        ActivityLanding landing = started(ActivityLanding.class);
        answered("goOnline", 1);
        return landing;
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The state that the login job leaves for a seeded user: the server's answer to isRegistredById for
     * the user's sign-in id, handed to ActivityLogin's own login step, which stores the session and loads
     * the account data. The activity it opens next is dropped: the test starts from the launcher.
     */
    protected void loggedInAs(String signInId) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("id", signInId);
        params.put("platform", "1");
        params.put("pushToken", "");
        params.put("idToken", "");
        params.put("timezone", "UTC");
        Response<JsonObject> response = ApiClient.getClient(app).create(ApiInterface.class).isRegistredById(params).execute();
        assertNotNull("isRegistredById answered " + response.code(), response.body());
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        login.login(response);
        waitUntil("the session to be stored and the next screen opened", () -> new SharedPreferenceHelper().getSharedPreferenceBoolean(app, AppConfig.isLoggedIn, false)
                && shadowOf(app).peekNextStartedActivity() != null);
        login.finish();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
    }
}
