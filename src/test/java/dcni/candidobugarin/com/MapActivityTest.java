/*
 * Drives MapActivity under Robolectric and checks the markers it puts on the map by reading them
 * back, row by row, from the list view the stub map fragment shows. Before each test, serve is
 * given siren, support-point and rain-gauge lines, and the activity is built through setup. The
 * tests then click filter buttons and tap rows, which open gauge info windows. They add shadow
 * sensors to reach the augmented-reality screen, and check the extras of the next started intent.
 */
package dcni.candidobugarin.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.ListView;

import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest extends AppTest {
    /**
     * Kept as well as the activity so a test can drive the lifecycle, as the pause and resume
     * below do.
     */
    private ActivityController<MapActivity> controller;
    private MapActivity activity;
    private ListView markers;

    @Before
    public void openMap() throws Exception {
        serve("si.txt", "-22.90;-43.10;Sirene Morro do Estado", "-22.91;-43.11;Sirene Preventório");
        serve("pa.txt", "-22.92;-43.12;Escola Municipal;Morro do Estado;Rua A, 10");
        serve("chuva_web.txt", ChuvaActivityTest.GAUGES);
        controller = Robolectric.buildActivity(MapActivity.class).setup();
        activity = controller.get();
        // The cast holds only because the stub SupportMapFragment returns a ListView whose adapter
        // items are the map's Marker objects.
        markers = (ListView) activity.mapFragment.getView();
    }

    /** The markers the map shows: title, snippet and icon. */
    private List<String> shown() {
        // Each marker becomes "title|snippet|icon id", the same shape markers builds, so whole
        // lists compare in display order.
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < markers.getAdapter().getCount(); i++) {
            Marker marker = (Marker) markers.getAdapter().getItem(i);
            shown.add(marker.getTitle() + "|" + marker.getSnippet() + "|" + marker.getIcon().resourceId);
        }
        return shown;
    }

    /**
     * Takes its arguments in threes, so ("Escola Municipal", "Rua A, 10", R.drawable.house32)
     * becomes one entry joined by "|". A count that is not a multiple of three runs past the array
     * and throws.
     */
    private static List<String> markers(Object... rows) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < rows.length; i += 3) {
            list.add(rows[i] + "|" + rows[i + 1] + "|" + rows[i + 2]);
        }
        return list;
    }

    /**
     * Has no upper bound: a title that is not shown runs past the adapter's count, and getItem
     * throws instead of this returning -1.
     */
    private int position(String title) {
        for (int i = 0; ; i++) {
            if (((Marker) markers.getAdapter().getItem(i)).getTitle().equals(title)) {
                return i;
            }
        }
    }

    @Test
    public void filtersShowSirensSupportPointsAndGauges() {
        assertEquals("Mapa", activity.getTitle().toString());
        // The title is the third field of each served siren line. Every siren gets the snippet
        // "Sirenes".
        List<String> sirens = markers("Sirene Morro do Estado", "Sirenes", R.drawable.sirenenova,
                "Sirene Preventório", "Sirenes", R.drawable.sirenenova);
        assertEquals(sirens, shown());

        activity.findViewById(R.id.button6).performClick();
        // From "-22.92;-43.12;Escola Municipal;Morro do Estado;Rua A, 10" the title is the third
        // field and the snippet the fifth, and the fourth field is not shown.
        assertEquals(markers("Escola Municipal", "Rua A, 10", R.drawable.house32), shown());

        activity.findViewById(R.id.button7).performClick();
        // The icon follows the last hour's rain: 0.0 is white, 0.1 and 3.2 blue, 7.0 and 12.4
        // yellow, 30.2 orange, and 62.0 red stars. A gauge with no reading gets grey and "Sem
        // Informações".
        assertEquals(markers("Centro", "Chuva na última hora: 0.0", R.drawable.whtblank,
                "Icaraí", "Chuva na última hora: 3.2", R.drawable.blublank,
                "Fonseca", "Chuva na última hora: 12.4", R.drawable.ylwblank,
                "Piratininga", "Chuva na última hora: 30.2", R.drawable.orangeblank,
                "Itaipu", "Chuva na última hora: 62.0", R.drawable.redstars,
                "Badu", "Sem Informações", R.drawable.grablank,
                "Barreto", "Chuva na última hora: 0.1", R.drawable.blublank,
                "Alcântara", "Chuva na última hora: 7.0", R.drawable.ylwblank), shown());

        activity.findViewById(R.id.button5).performClick();
        assertEquals(sirens, shown());

        // Back on the map, the points are read again and each is shown once.
        controller.pause().resume();
        // Idling runs whatever the resume posted to the main looper before the list is read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sirens, shown());
        activity.findViewById(R.id.button6).performClick();
        // Exactly one support point after the reload shows that reading the file again did not add
        // duplicates.
        assertEquals(1, shown().size());

        activity.findViewById(R.id.button10).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("Recomendações", info.getStringExtra("title"));
    }

    @Test
    public void filtersWaitForTheMap() {
        // Only create runs and the looper is never idled, so no map is ready yet. The test has no
        // assertions and passes if these clicks throw nothing.
        MapActivity early = Robolectric.buildActivity(MapActivity.class).create().get();
        early.findViewById(R.id.button5).performClick();
        early.findViewById(R.id.button6).performClick();
        early.findViewById(R.id.button7).performClick();
    }

    @Test
    public void gaugeInfoWindowOpensItsReadingsAndTheArView() {
        activity.findViewById(R.id.button7).performClick();
        // In the stub, a row tap reaches the activity's info-window listener with that row's
        // marker.
        shadowOf(markers).performItemClick(position("Icaraí"));
        // The negative button leads to the readings screen. Its intent is fed to EstaChuva and
        // checked by ChuvaActivityTest.assertReadings.
        click(alert(), DialogInterface.BUTTON_NEGATIVE);
        Intent readings = shadowOf(activity).getNextStartedActivity();
        ChuvaActivityTest.assertReadings(Robolectric.buildActivity(EstaChuva.class, readings).setup().get());

        shadowOf(markers).performItemClick(position("Icaraí"));
        // With no sensors registered, the positive button only shows this toast and starts
        // nothing.
        click(alert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Seu celular não contém os sensores necessários para abrir o modo de realidade aumentada.",
                ShadowToast.getTextOfLatestToast());

        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Once a magnetic-field and a gyroscope sensor exist, the same tap starts
        // ARActivity_Filter.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        shadowOf(markers).performItemClick(position("Icaraí"));
        click(alert(), DialogInterface.BUTTON_POSITIVE);
        Intent ar = shadowOf(activity).getNextStartedActivity();
        assertEquals(ARActivity_Filter.class.getName(), ar.getComponent().getClassName());
        // The extras are parallel arrays with one entry for the tapped gauge. The delta of 0 on
        // the coordinates demands exact values.
        assertArrayEquals(new String[]{"Icaraí"}, ar.getStringArrayExtra("nomes"));
        assertArrayEquals(new String[]{"Pluvio"}, ar.getStringArrayExtra("tipos"));
        assertArrayEquals(new double[]{-22.91}, ar.getDoubleArrayExtra("lat"), 0);
        assertArrayEquals(new double[]{-43.11}, ar.getDoubleArrayExtra("lon"), 0);
    }

    @Test
    public void arButtonSendsTheCurrentFiltersPoints() {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // The AR button shows a toast while no sensors are registered.
        activity.findViewById(R.id.button4).performClick();
        assertEquals("Seu celular não contém os sensores necessários para abrir o modo de realidade aumentada",
                ShadowToast.getTextOfLatestToast());
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        activity.findViewById(R.id.button6).performClick();
        // After the support-point filter, the AR intent carries only that filter's single point
        // with the coordinates from pa.txt.
        activity.findViewById(R.id.button4).performClick();
        Intent ar = shadowOf(activity).getNextStartedActivity();
        assertEquals(Arrays.asList("Escola Municipal"), Arrays.asList(ar.getStringArrayExtra("nomes")));
        assertArrayEquals(new double[]{-22.92}, ar.getDoubleArrayExtra("lat"), 0);
        assertArrayEquals(new double[]{-43.12}, ar.getDoubleArrayExtra("lon"), 0);
    }
}
