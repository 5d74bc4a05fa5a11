/*
 * Drives the AR screen with two points due north and due south of a simulated fix. It checks that
 * turning the camera from north to south swaps which label shows, and that pausing drops the
 * sensor listener.
 */
package dcni.candidobugarin.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ARActivityFilterTest {
    /**
     * √½ ≈ 0.7071, the nonzero components of the two unit rotation vectors used below.
     */
    private static final float S = (float) Math.sqrt(0.5);

    @Test
    public void showsThePointsTheCameraFaces() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sensors).addSensor(rotation);
        Intent intent = new Intent().putExtra("nomes", new String[]{"Sirene Norte", "Sirene Sul"})
                .putExtra("tipos", new String[]{"Sirenes", "Sirenes"})
                .putExtra("lat", new double[]{-22.89, -22.93})
                .putExtra("lon", new double[]{-43.10, -43.10});
        ActivityController<ARActivity_Filter> controller = Robolectric.buildActivity(ARActivity_Filter.class, intent).setup();
        ARActivity_Filter activity = controller.get();
        // The fix lies 0.02 degrees of latitude from each point, about 2224 m, which the screen
        // prints as 2.2 km.
        MainActivityTest.fix(activity, -22.91, -43.10);

        // Upright, the camera facing north, then south (rotation vectors of those attitudes).
        float[][] headings = {{S, 0, 0, S}, {0, S, S, 0}};
        // facing equals the index of the point ahead: label 0 is the northern point and label 1
        // the southern one.
        for (int facing = 0; facing < 2; facing++) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(rotation).setValues(headings[facing]).build());
            assertEquals(View.VISIBLE, activity.labels[facing].getVisibility());
            assertEquals(new String[]{"Sirene Norte", "Sirene Sul"}[facing] + "\nSirenes\n2.2 km",
                    activity.labels[facing].getText().toString());
            // The point behind is 180 degrees off the heading, outside half the view angle.
            assertEquals(View.GONE, activity.labels[1 - facing].getVisibility());
        }
        controller.pause();
        // onPause unregisters the sensor listener.
        assertFalse(shadowOf(sensors).hasListener(activity));
    }
}
