/*
 * Builds a MainActivity under Robolectric with native graphics against the local data server. It
 * waits until the rain button's text changes from "Estágio", then feeds a location fix. After that
 * it prints the visible texts depth-first and renders the whole window into a PNG. The server is
 * stopped whether or not these steps succeed.
 */
package dcni.candidobugarin.com;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;

import stubs.DataServer;

/**
 * The start (not a test: see the README): launches MainActivity as a phone would, with location
 * granted and a fix in Niterói, against the data server's stand-in serving stubs/data; prints the
 * screen's title and texts and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server listens on the port given by the http.proxyPort system property and serves
        // the files under stubs/data.
        DataServer server = new DataServer(Integer.getInteger("http.proxyPort"), Paths.get("stubs/data"));
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            final Button chuva = activity.findViewById(R.id.Button02);
            // waitFor idles the main looper until the button's text is no longer "Estágio", and
            // fails after 10 seconds.
            AppTest.waitFor(() -> !chuva.getText().toString().equals("Estágio"));
            MainActivityTest.fix(activity, -22.9000, -43.1200);

            System.out.println("== " + activity.getTitle());
            print(activity.getWindow().getDecorView());
            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the laid-out size of the decor view.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/main-screen.png")) {
                // PNG is lossless, so the quality argument 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== target/main-screen.png");
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // Buttons are TextViews too, so their labels print. A hidden or empty TextView prints
        // nothing, while every ViewGroup is walked child by child whatever its visibility.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
