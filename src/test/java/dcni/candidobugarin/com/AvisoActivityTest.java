/*
 * Starts the warnings screen with two semicolon-separated warnings and checks the rows. It then
 * checks that tapping each row opens a dialog whose negative button leads to a text screen titled
 * for that warning's type.
 */
package dcni.candidobugarin.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AvisoActivityTest {

    @Test
    public void listsTheWarningsAndOpensTheirRecommendations() {
        // Each entry has the form type;text;drawable name, the same lines MainActivity passes on
        // unchanged from al.txt.
        Intent intent = new Intent().putExtra("avisos", new String[]{
                "Chuva;Chuva forte até amanhã.<br/>Evite áreas de risco.;redstars", "Ressaca;Ondas de 3 m.;ylwblank"});
        Activity activity = Robolectric.buildActivity(AvisoActivity.class, intent).setup().get();
        assertEquals("Avisos", activity.getTitle().toString());
        ListView list = activity.findViewById(R.id.recipe_list_view);
        assertEquals(2, list.getChildCount());
        String[][] rows = {{"Chuva", "Chuva forte até amanhã.<br/>Evite áreas de risco."}, {"Ressaca", "Ondas de 3 m."}};
        int[] images = {R.drawable.redstars, R.drawable.ylwblank};
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.lista_curso_personalizada_nome)).getText().toString());
            // The row keeps the <br/> as literal text, while the dialog below shows it as a line
            // break.
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.lista_curso_personalizada_descricao)).getText().toString());
            ImageView image = row.findViewById(R.id.lista_curso_personalizada_imagem);
            // The check compares resource ids, so the drawable name in the entry must resolve to
            // exactly that drawable.
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }

        String[] titles = {"Recomendações para Chuvas", "Recomendações de Ressaca"};
        for (int i = 0; i < 2; i++) {
            shadowOf(list).performItemClick(i);
            // alert() returns the last alert shown, which is the one this click just opened.
            AlertDialog dialog = AppTest.alert();
            if (i == 0) {
                assertEquals("Chuva forte até amanhã.\nEvite áreas de risco.", AppTest.message(dialog));
            }
            // The negative button is the one that opens the recommendations text.
            AppTest.click(dialog, DialogInterface.BUTTON_NEGATIVE);
            Intent text = shadowOf(activity).getNextStartedActivity();
            assertEquals(TextActivity.class.getName(), text.getComponent().getClassName());
            assertEquals(titles[i], text.getStringExtra("title"));
            // This only checks that the nome extra mentions the warning's type.
            assertTrue(text.getStringExtra("nome").contains(i == 0 ? "Chuva" : "Ressaca"));
        }
    }
}
