/*
 * Taps each hazard button on RecomendaActivity, feeds the started intent into TextActivity, and
 * checks the title it shows and the text it shows.
 */
package dcni.candidobugarin.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecomendaActivityTest {

    @Test
    public void eachHazardOpensItsText() {
        Activity activity = Robolectric.buildActivity(RecomendaActivity.class).setup().get();
        // Paired by index with titles, so the first button must open "Recomendações para Chuva".
        int[] buttons = {R.id.button3, R.id.button, R.id.button9, R.id.button8};
        String[] titles = {"Recomendações para Chuva", "Recomendações para Fogo em Vegeteção",
                "Recomendações de Ressaca", "Recomendações de Ventos Fortes"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            Activity text = Robolectric.buildActivity(TextActivity.class, intent).setup().get();
            assertEquals(titles[i], text.getTitle().toString());
            String shown = ((TextView) text.findViewById(R.id.textView3)).getText().toString();
            // The text itself is passed as the failure message, so a wrong opening shows what was
            // displayed.
            assertTrue(shown, shown.startsWith("⚠"));
            // TextActivity shows the "nome" extra with a space before each line break, so "a\nb"
            // is expected as "a \nb".
            assertEquals(intent.getStringExtra("nome").replace("\n", " \n"), shown);
        }
    }
}
