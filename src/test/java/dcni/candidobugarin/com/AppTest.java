package dcni.candidobugarin.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.DataServer;

/**
 * Starts the data server's stand-in, on the port the app reaches as its proxy, for each test; the
 * screens' downloads (AsyncTask) run as they are started, so a screen has its data once it is up.
 */
public abstract class AppTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected DataServer server;

    @Before
    public void startServer() throws IOException {
        server = new DataServer(Integer.getInteger("http.proxyPort"), folder.getRoot().toPath());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Serves these lines as /dados_int/file. */
    protected void serve(String file, String... lines) throws IOException {
        Files.write(folder.getRoot().toPath().resolve(file), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
    }

    /** Holds the downloads started from here on until the test runs them. */
    protected static List<Runnable> deferDownloads() {
        List<Runnable> downloads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        return downloads;
    }

    /** Runs the held downloads and what they hand to the main thread. */
    protected static void run(List<Runnable> downloads) {
        for (Runnable download : downloads) {
            download.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The progress dialogs still showing. */
    protected static int progressShowing() {
        int showing = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                showing++;
            }
        }
        return showing;
    }

    /** The screen is closed while its download runs: its progress dialog goes with it. */
    protected static void assertDialogGoesWithTheScreen(Class<? extends Activity> screen) {
        List<Runnable> downloads = deferDownloads();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        assertTrue(progressShowing() > 0);
        controller.pause().stop().destroy();
        assertEquals(0, progressShowing());
        run(downloads);
    }

    /** Runs the main thread's work until the condition holds, as Volley's requests finish. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        assertTrue("timed out", condition.call());
    }

    /** The alert dialog shown last (progress dialogs left aside). */
    protected static AlertDialog alert() {
        AlertDialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                found = (AlertDialog) dialog;
            }
        }
        return found;
    }

    /** Taps a dialog's button. */
    protected static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
