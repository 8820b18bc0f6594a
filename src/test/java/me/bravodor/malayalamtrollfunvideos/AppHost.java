package me.bravodor.malayalamtrollfunvideos;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import me.bravodor.malayalamtrollfunvideos.api.ApiUrls;
import me.bravodor.malayalamtrollfunvideos.standin.YouTubeApiStandIn;

/** Test helpers: the API stand-in with the shipped data, and a bounded wait on the main looper. */
public final class AppHost {
    private AppHost() {
    }

    public static YouTubeApiStandIn startStandIn(String dataFile) throws Exception {
        YouTubeApiStandIn standIn = new YouTubeApiStandIn(new File(dataFile));
        ApiUrls.baseUrl = standIn.baseUrl();
        return standIn;
    }

    /** Runs the main looper, drawing the activity so that animations and image loads move, until done holds. */
    public static void waitFor(Activity activity, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(new Canvas());
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
