/*
 * Checks the Dados menu screen: its title, the screen each button starts, the dialer opened for
 * 199, and the screens two bottom navigation items start.
 */
package dcni.candidobugarin.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DadosActivityTest {

    /**
     * Clicks the view and returns the class named in the intent it started. getNextStartedActivity
     * removes that intent, so each call sees only the intent from its own click.
     */
    private static String started(Activity activity, int view) {
        activity.findViewById(view).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void menuOpensEachScreenAndTheDialer() {
        Activity activity = Robolectric.buildActivity(DadosActivity.class).setup().get();
        assertEquals("Dados", activity.getTitle().toString());
        assertEquals(ChuvaActivity.class.getName(), started(activity, R.id.button3));
        assertEquals(MeteoActivity.class.getName(), started(activity, R.id.button));
        assertEquals(RecomendaActivity.class.getName(), started(activity, R.id.button8));
        // This button dials rather than calls, so the intent carries ACTION_DIAL and the number as
        // a tel: URI.
        activity.findViewById(R.id.button2).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:199", dial.getDataString());
    }

    @Test
    public void bottomNavigationStartsTheScreenOfTheItem() {
        Activity activity = Robolectric.buildActivity(DadosActivity.class).setup().get();
        assertEquals(MapActivity.class.getName(), started(activity, R.id.action_map));
        assertEquals(MainActivity.class.getName(), started(activity, R.id.action_home));
    }
}
