/*
 * Runs MainActivity against the local data server and checks what each served file becomes on
 * screen: the nearest station's weather, the coloured rain and risk levels, the forecast and
 * warning dialogs, and the push notification question. Several tests serve a new file and then
 * pause and resume the screen, because resuming downloads again. fix, which other tests share,
 * simulates a location fix and runs the main thread's queued work, so the screen has reacted
 * before the assertions.
 */
package dcni.candidobugarin.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    /**
     * Starts the screen with no permissions granted, and with nothing served unless the test
     * served it first.
     */
    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void showsTheNearestStation() throws Exception {
        // Comma-separated station lines. The screen uses field 3 as the name with its quotes kept,
        // 4 and 5 as the position, 10 as wind speed, 18 as humidity and 22 as temperature.
        serve("dcni_esta.txt",
                "0,1,2,'Centro',-22.90,-43.12,6,90,8,9,10.0,11,12,13,14,15,16,17,70.0,19,20,21,30.0",
                "0,1,2,Piratininga,-22.95,-43.06,6,200,8,9,4.0,11,12,13,14,15,16,17,80.0,19,20,21,25.0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TextView atual = controller.get().findViewById(R.id.textView);
        // Before any fix the weather text keeps its waiting message.
        assertEquals("Aguardando Informações...", atual.getText().toString());

        MainActivity activity = controller.get();
        // This fix is about 150 m from Piratininga and several kilometres from Centro, so
        // Piratininga is chosen.
        fix(activity, -22.951, -43.061);
        assertEquals("Temperatura: 25.0ºC\n\nSensação Térmica: 23.38ºC\n\nUmidade: 80.0%\n\n"
                + "Vento: S/N 4.0Km/h\n\nEstação:Piratininga", atual.getText().toString());
        // The nearest station follows the phone as it moves.
        fix(activity, -22.901, -43.121);
        assertEquals("Temperatura: 30.0ºC\n\nSensação Térmica: 28.63ºC\n\nUmidade: 70.0%\n\n"
                + "Vento: L/W 10.0Km/h\n\nEstação:'Centro'", atual.getText().toString());

        // Away from the screen the phone stops listening; back on it, it listens again and reads
        // the stations anew.
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        controller.pause();
        // Pausing removes every location listener the screen registered.
        assertEquals(0, shadowOf(locations).getLocationUpdateListeners().size());
        // This is served before the resume, so the new download reads temperature 31.0.
        serve("dcni_esta.txt",
                "0,1,2,'Centro',-22.90,-43.12,6,90,8,9,10.0,11,12,13,14,15,16,17,75.0,19,20,21,31.0");
        controller.resume();
        fix(activity, -22.902, -43.122);
        assertTrue(atual.getText().toString().startsWith("Temperatura: 31.0ºC"));
    }

    /**
     * Stamps the fix with the current wall-clock and elapsed times, then sleeps one second so the
     * next fix carries later times. simulateLocation hands the fix to the registered listeners,
     * and idling the main looper runs their callbacks and UI updates before the caller asserts.
     */
    static void fix(Context context, double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        android.os.SystemClock.sleep(1000);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rainAndRiskButtonsShowTheirLevelInColour() throws Exception {
        // situ.txt holds the rain level and the risk level, separated by a semicolon.
        serve("situ.txt", "Atenção;Médio");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Button chuva = activity.findViewById(R.id.Button02);
        Button fogo = activity.findViewById(R.id.Button03);
        assertEquals("Atenção", chuva.getText().toString());
        // The risk button puts "Risco " in front of the level.
        assertEquals("Risco Médio", fogo.getText().toString());
        int y = activity.getResources().getColor(R.color.y);
        assertEquals(y, chuva.getCurrentTextColor());
        assertEquals(y, fogo.getCurrentTextColor());
        chuva.performClick();
        // The rain button's dialog explains the current level.
        assertTrue(message(alert()).startsWith("Chuva moderada ocasionalmente forte/muito forte"));

        // Each row holds the served line, then the expected colour letters for the rain button and
        // for the risk button; the letters match the color resources g, y, r and b.
        String[][] levels = {{"Vigilância;Baixo", "g", "g"}, {"Alerta;Alto", "r", "r"}, {"Alerta Máximo;Médio", "r", "y"}, {"Crise;Médio", "b", "y"}};
        for (String[] level : levels) {
            serve("situ.txt", level[0]);
            // Pause and resume make the screen download situ.txt again.
            controller.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
            String[] colours = {"g", "y", "r", "b"};
            int[] ids = {R.color.g, R.color.y, R.color.r, R.color.b};
            for (int i = 0; i < 4; i++) {
                int colour = activity.getResources().getColor(ids[i]);
                // For each of the four colours, the button has that colour exactly when it is the
                // expected one; the served line labels any failure.
                assertEquals(level[0], colours[i].equals(level[1]), chuva.getCurrentTextColor() == colour);
                assertEquals(level[0], colours[i].equals(level[2]), fogo.getCurrentTextColor() == colour);
            }
        }
    }

    @Test
    public void rainButtonAsksToWaitWithoutData() {
        MainActivity activity = launch();
        Button chuva = activity.findViewById(R.id.Button02);
        // With no situ.txt served, the button says there is no information, and tapping it asks
        // the user to wait.
        assertEquals("Sem informações", chuva.getText().toString());
        chuva.performClick();
        assertEquals("Aguarde...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forecastDialogLeadsToTheNextDays() throws Exception {
        // The forecast line holds today's text, a second field, and the following days' text with
        // <br/> breaks.
        serve("prev.txt", "Sol entre nuvens.;24/12;Amanhã: chuva fraca.<br/>Sábado: sol.");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Changing the file before the resume proves the dialog shows the re-downloaded text, not
        // the first one.
        serve("prev.txt", "Chuva fraca.;24/12;Amanhã: chuva fraca.<br/>Sábado: sol.");
        controller.pause().resume();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.button).performClick();
        AlertDialog dialog = alert();
        assertEquals("Chuva fraca.", message(dialog));
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextActivity.class.getName(), intent.getComponent().getClassName());
        Activity text = Robolectric.buildActivity(TextActivity.class, intent).setup().get();
        assertEquals("Previsão para os próximos dias", text.getTitle().toString());
        // The <br/> becomes a space followed by a line break.
        assertEquals("Amanhã: chuva fraca. \nSábado: sol.", ((TextView) text.findViewById(R.id.textView3)).getText().toString());
    }

    @Test
    public void warningsButtonOpensTheWarnings() throws Exception {
        // Each al.txt line reaches the warnings screen unchanged in the avisos extra.
        serve("al.txt", "Chuva;Chuva forte até amanhã.;redstars", "Ressaca;Ondas de 3 m.;ylwblank");
        MainActivity activity = launch();
        activity.findViewById(R.id.button2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AvisoActivity.class.getName(), intent.getComponent().getClassName());
        assertArrayEquals(new String[]{"Chuva;Chuva forte até amanhã.;redstars", "Ressaca;Ondas de 3 m.;ylwblank"},
                intent.getStringArrayExtra("avisos"));
    }

    @Test
    public void withoutWarningsTheDialogLeadsToTheRecommendations() {
        // With no al.txt served, the dialog says there are no warnings, and its negative button
        // opens the recommendations.
        MainActivity activity = launch();
        activity.findViewById(R.id.button2).performClick();
        AlertDialog dialog = alert();
        assertEquals("Sem avisos no momento.", message(dialog));
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(RecomendaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void simRegistersThePushTokenAndIsRemembered() throws Exception {
        // The question appears on a first launch. Answering yes sends the push token to the server
        // and stores Sim under notifi.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog question = alert();
        assertEquals("Você deseja receber notificações com os avisos da Defesa Civil?", message(question));
        click(question, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> server.tokens.size() == 1);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.tokens.get(0));
        assertEquals("Sim", PreferenceManager.getDefaultSharedPreferences(controller.get()).getString("notifi", ""));

        // Clearing the shown dialogs means alert() returning null proves no second question
        // appeared. The resume still sends the same token again.
        ShadowDialog.reset();
        controller.pause().resume();
        waitFor(() -> server.tokens.size() == 2);
        assertEquals(null, alert());
        assertEquals(server.tokens.get(0), server.tokens.get(1));
    }

    @Test
    public void naoIsRemembered() {
        // Answering no stores Nao and sends no token.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(alert(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Nao", PreferenceManager.getDefaultSharedPreferences(activity).getString("notifi", ""));
        assertEquals(0, server.tokens.size());
    }

    @Test
    public void aResumeDuringTheDownloadLeavesNoDialogBehind() {
        // Downloads are held, so the resume starts another while the first one's dialog is still
        // up. Running both afterwards must leave no dialog showing.
        List<Runnable> downloads = deferDownloads();
        Robolectric.buildActivity(MainActivity.class).setup().pause().resume();
        run(downloads);
        assertEquals(0, progressShowing());
    }

    @Test
    public void leavingDuringTheDownloadTakesTheDialogAway() {
        assertDialogGoesWithTheScreen(MainActivity.class);
    }
}
