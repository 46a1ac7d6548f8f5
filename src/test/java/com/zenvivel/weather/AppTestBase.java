package com.zenvivel.weather;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenvivel.weather.api.ApiNetManager;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the stand-in servers of stubs/ once, starts activities as Android does, and resets the
 * process-wide state that outlives a test in Robolectric's sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startStub() throws Exception {
        if (!stubListening()) {
            Process stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/StubServer.java")
                    .redirectErrorStream(true).redirectOutput(new File("target/stub.log")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
            for (int i = 0; i < 300 && !stubListening(); i++) {
                Thread.sleep(100);
            }
        }
    }

    private static boolean stubListening() {
        try (Socket socket = new Socket("localhost", 18080)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    protected <T extends Activity> T start(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        started.add(controller);
        return controller.get();
    }

    /** Runs the main looper until the condition holds, as results arrive from other threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    @After
    public void tearDown() throws Exception {
        Field instance = ApiNetManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        for (ActivityController<?> controller : started) {
            controller.destroy();
        }
    }
}
