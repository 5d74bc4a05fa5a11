/*
 * Checks that MeteoActivity lists the stations named in the served dcni_esta.txt lines and shows a
 * tapped station's readings in a dialog. It also checks that a line which does not parse leaves
 * the later stations without readings, and that leaving mid-download removes the dialog.
 */
package dcni.candidobugarin.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeteoActivityTest extends AppTest {
    /**
     * From the expected texts, the fields used are 3 for the name, with quotes stripped, 7 for
     * wind direction, 10 for wind speed, 18 for humidity and 22 for temperature. Piratininga's 350
     * shows as "N/S", and Centro's 90 shows as "L/W".
     */
    private static final String CENTRO = "0,1,2,'Centro',-22.90,-43.12,6,90,8,9,10.0,11,12,13,14,15,16,17,70.0,19,20,21,30.0";
    private static final String PIRATININGA = "0,1,2,Piratininga,-22.95,-43.06,6,350,8,9,4.0,11,12,13,14,15,16,17,80.0,19,20,21,25.0";

    @Test
    public void listsTheStationsAndShowsTheTappedOne() throws Exception {
        serve("dcni_esta.txt", CENTRO, PIRATININGA);
        Activity activity = Robolectric.buildActivity(MeteoActivity.class).setup().get();
        assertEquals("Estações Meteorológicas", activity.getTitle().toString());
        ListView list = activity.findViewById(R.id.recipe_list_view);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Centro", list.getAdapter().getItem(0));
        assertEquals("Piratininga", list.getAdapter().getItem(1));
        shadowOf(list).performItemClick(1);
        // The feels-like figure, 23.38, comes from the activity out of 25.0ºC, 80% and 4.0 Km/h.
        assertEquals("Temperatura: 25.0ºC\nSensação Térmica: 23.38ºC\nUmidade: 80.0%\nVento: N/S 4.0Km/h\n", message(alert()));
    }

    @Test
    public void stationsPastALineThatDoesNotParseHaveNoReadings() throws Exception {
        // The Itaipu line has an empty seventh field and only ten fields. It still yields a name,
        // but neither it nor Piratininga after it gets readings, while Centro before it keeps
        // them.
        serve("dcni_esta.txt", CENTRO, "0,1,2,Itaipu,-22.96,-43.04,6,,8,9", PIRATININGA);
        Activity activity = Robolectric.buildActivity(MeteoActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.recipe_list_view);
        assertEquals(3, list.getAdapter().getCount());
        shadowOf(list).performItemClick(2);
        assertEquals("Sem informações", ShadowToast.getTextOfLatestToast());
        shadowOf(list).performItemClick(0);
        assertEquals("Temperatura: 30.0ºC\nSensação Térmica: 28.63ºC\nUmidade: 70.0%\nVento: L/W 10.0Km/h\n", message(alert()));
    }

    @Test
    public void leavingDuringTheDownloadTakesTheDialogAway() {
        assertDialogGoesWithTheScreen(MeteoActivity.class);
    }
}
