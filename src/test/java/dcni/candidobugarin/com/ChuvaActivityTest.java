/*
 * Serves the gauge lines as chuva_web.txt and checks how the rain screen lists them: only
 * Niterói's gauges with readings, each with its last-hour rain and a band icon. It then checks
 * that tapping a row opens that gauge's readings screen. A second test checks that leaving the
 * screen mid-download removes its progress dialog.
 */
package dcni.candidobugarin.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChuvaActivityTest extends AppTest {

    /**
     * Rain gauges: Niterói's, one in each colour band (0.1 mm is light rain) and one not current, one
     * not current whose readings are missing (left out), and one elsewhere.
     */
    static final String[] GAUGES = {
            "-22.90;-43.10;Centro;NITERÓI;17/12/2026 10:00;0.0;0.0;0.0;1.2;3.4;50.1;atual",
            "-22.955;-43.155;Jurujuba;NITERÓI;;;;;;;;atrasado",
            "-22.91;-43.11;Icaraí;NITERÓI;17/12/2026 10:00;0.4;3.2;8.0;12.6;20.0;80.5;atual",
            "-22.92;-43.12;Fonseca;NITERÓI;17/12/2026 10:00;1.0;12.4;20.0;30.0;40.0;90.0;atual",
            "-22.93;-43.13;Piratininga;NITERÓI;17/12/2026 10:00;2.0;30.2;40.0;50.0;60.0;99.0;atual",
            "-22.94;-43.14;Itaipu;NITERÓI;17/12/2026 10:00;5.0;62.0;80.0;90.0;100.0;150.0;atual",
            "-22.95;-43.15;Badu;NITERÓI;16/12/2026 08:00;0.0;0.0;0.0;0.0;0.0;0.0;atrasado",
            "-22.96;-43.16;Barreto;NITERÓI;17/12/2026 10:00;0.0;0.1;0.1;0.1;0.1;0.1;atual",
            "-22.80;-43.00;Alcântara;SÃO GONÇALO;17/12/2026 10:00;0.0;7.0;7.0;7.0;7.0;7.0;atual"};

    @Test
    public void listsNiteroisGaugesByBandAndOpensTheirReadings() throws Exception {
        // serve writes the lines into the folder the server reads, before the screen starts its
        // download.
        serve("chuva_web.txt", GAUGES);
        Activity activity = Robolectric.buildActivity(ChuvaActivity.class).setup().get();
        assertEquals("Dados Pluviométricos", activity.getTitle().toString());
        ListView list = activity.findViewById(R.id.recipe_list_view);
        // Jurujuba (no readings) and Alcântara (another city) are left out; the other gauges keep
        // the file's order.
        String[] names = {"Centro", "Icaraí", "Fonseca", "Piratininga", "Itaipu", "Badu", "Barreto"};
        // The text uses the one-hour column, the seventh field: Icaraí shows 3.2, not its
        // instantaneous 0.4. Badu is not current and shows no number.
        String[] texts = {"Chuva na última hora: 0.0", "Chuva na última hora: 3.2", "Chuva na última hora: 12.4",
                "Chuva na última hora: 30.2", "Chuva na última hora: 62.0", "Sem Informações", "Chuva na última hora: 0.1"};
        // Icons follow the one-hour rain: 0.0 is white, 0.1 and 3.2 are blue, 12.4 is yellow, 30.2
        // is orange, 62.0 is red, and the gauge that is not current is grey.
        int[] icons = {R.drawable.whtblank, R.drawable.blublank, R.drawable.ylwblank, R.drawable.orangeblank,
                R.drawable.redstars, R.drawable.grablank, R.drawable.blublank};
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            // Rows are built through the adapter, so rows that would be off screen are checked
            // too.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.lista_curso_personalizada_nome)).getText().toString());
            assertEquals(texts[i], ((TextView) row.findViewById(R.id.lista_curso_personalizada_descricao)).getText().toString());
            ImageView icon = row.findViewById(R.id.lista_curso_personalizada_imagem);
            // Using the gauge name as the assertion message identifies the failing row.
            assertEquals(names[i], icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        // Position 1 is Icaraí, whose readings assertReadings expects.
        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EstaChuva.class.getName(), intent.getComponent().getClassName());
        // Building EstaChuva from the captured intent shows exactly what the list passed on.
        assertReadings(Robolectric.buildActivity(EstaChuva.class, intent).setup().get());
    }

    @Test
    public void leavingDuringTheDownloadTakesTheDialogAway() {
        assertDialogGoesWithTheScreen(ChuvaActivity.class);
    }

    /** EstaChuva shows Icaraí's readings. */
    static void assertReadings(Activity readings) {
        // Each field of Icaraí's line, from the date to the 30-day total, appears with its label,
        // and rain values carry an mm suffix.
        assertEquals("Icaraí", readings.getTitle().toString());
        int[] views = {R.id.nome, R.id.data, R.id.chuvai, R.id.chuva1, R.id.chuva4, R.id.chuva24, R.id.chuva96, R.id.chuva30};
        String[] shown = {"Nome: Icaraí", "Data: 17/12/2026 10:00", "Chuva Instantânea: 0.4mm", "Acumulada em 1 Hora: 3.2mm",
                "Acumulada em 4 Horas: 8.0mm", "Acumulada em 24 Horas: 12.6mm", "Acumulada em 96 Horas: 20.0mm",
                "Acumulada em 30 dias: 80.5mm"};
        for (int i = 0; i < views.length; i++) {
            assertEquals(shown[i], ((TextView) readings.findViewById(views[i])).getText().toString());
        }
    }
}
