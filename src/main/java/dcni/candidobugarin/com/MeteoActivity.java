/*
 * Lists weather stations and, on a tap, shows that station's temperature, apparent temperature,
 * humidity and wind in a dialog. onCreate starts two background downloads of the same
 * comma-separated text. TiposGet collects the station names and then fills the ListView and
 * installs the click handler. ReadMet collects the readings into parallel lists behind a wait
 * dialog. A station's index in the name list is used as its index into the reading lists, so the
 * two tasks depend on getting the same lines in the same order.
 */
package dcni.candidobugarin.com;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MeteoActivity extends AppCompatActivity {
    private ListView mListView;
    ArrayAdapter<String> adapter;
    /**
     * Station names with single quotes removed; their order defines the index used to look up
     * readings.
     */
    List<String> nomes = new ArrayList<>();
    List<String> arrayList = new ArrayList<String>();
    List<String> nome = new ArrayList<>();
    ProgressDialog pd;
    /**
     * Filled by ReadMet: entry k of temp, umd, dir and vel all come from line k of the download.
     */
    List<Double> temp = new ArrayList<Double>();
    List<Double> umd= new ArrayList<Double>();
    List<Double> dir= new ArrayList<Double>();
    List<Double> vel= new ArrayList<Double>();
    String direcao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listas);
        // AsyncTask's default serial executor runs these one at a time in call order, so the names
        // finish before the readings start, and the list can take taps while readings are still
        // loading. ReadMet's onPreExecute runs inside execute, so the wait dialog is up before
        // onCreate returns.
        new TiposGet().execute("");
        new ReadMet().execute("");
        mListView = findViewById(R.id.recipe_list_view);
        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_home:
                        Intent i3 = new Intent(MeteoActivity.this, MainActivity.class);
                        startActivity(i3);
                        break;
                    case R.id.action_map:
                        Intent i2 = new Intent(MeteoActivity.this, MapActivity.class);
                        startActivity(i2);
                        break;
                    case R.id.action_prev:
                        Intent i = new Intent(MeteoActivity.this, DadosActivity.class);
                        startActivity(i);
                        break;
                }

                return false;
            }
        });
        setTitle("Estações Meteorológicas");

    }

    @Override
    protected void onDestroy() {
        if (pd != null) {
            pd.dismiss();
        }
        super.onDestroy();
    }

    private class ReadMet extends
            AsyncTask<String, Void, String> {




        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(
                        "http://203.0.113.10/dados_int/dcni_esta.txt");
                conn = (HttpURLConnection) url.openConnection();
                // getInputStream throws on an HTTP error status, so such responses end in the
                // catch block before any line is read.
                InputStream in = conn.getInputStream();
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    Log.e("Conectou",
                            String.valueOf(conn.getResponseCode()));

                    BufferedReader br = new BufferedReader(
                            new InputStreamReader(in));

                    String inputLine;
                    // Lines are split on commas with no quote handling; fields 3, 7, 10, 22 and 18
                    // become name, wind direction, wind speed, temperature and humidity, so a line
                    // needs at least 23 fields.
                    while ((inputLine = br.readLine()) != null) {

                     nome.add(inputLine.split(",")[3]);

                     dir.add(Double.parseDouble(inputLine.split(",")[7]));
                     vel.add(Double.parseDouble(inputLine.split(",")[10]));
                     temp.add(Double.parseDouble(inputLine.split(",")[22]));
                     // umd is appended last on each line, so if parsing fails partway through a
                     // line the other lists get one extra entry, and umd.size() counts only
                     // complete lines.
                     umd.add(Double.parseDouble(inputLine.split(",")[18]));

                    }
                }

            } catch (Exception e) {
                Log.e("Error", e.toString());
                return null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // The result is not used; onPostExecute only closes the dialog.
            return null;
        }

        @Override
        protected void onPostExecute(String result){
            // pd is created in onPreExecute and dismissed here, or in onDestroy if the screen goes
            // first. All three run on the UI thread.
            pd.dismiss();


        }
        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(MeteoActivity.this, "", "Aguarde", false);
        }

    }

    private class TiposGet extends
            AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(
                        "http://203.0.113.10/dados_int/dcni_esta.txt");
                conn = (HttpURLConnection) url.openConnection();
                InputStream in = conn.getInputStream();
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    Log.e("Conectou",
                            String.valueOf(conn.getResponseCode()));

                    BufferedReader br = new BufferedReader(
                            new InputStreamReader(in));

                    String inputLine;
                    while ((inputLine = br.readLine()) != null) {


                        // Quote removal makes these names differ from those ReadMet keeps in nome;
                        // only this list is used for lookups.
                        nomes.add(inputLine.split(",")[3].replace("'", ""));


                    }
                }
            } catch (Exception e) {
                Log.e("Error", e.toString());
                return null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Copied in file order into arrayList, the list that backs the adapter.
            for (int i = 0; i < nomes.size(); i = i + 1) {

                arrayList.add(nomes.get(i));
            }
            adapter = new ArrayAdapter<String>(
                    MeteoActivity.this, android.R.layout.simple_expandable_list_item_1, arrayList);

            mListView.setAdapter(adapter);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()  {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // arrayList matches nomes in order, so posicao equals position, except that
                    // indexOf returns the first match: stations sharing a name all show the first
                    // one's readings.
                    int posicao = nomes.indexOf(adapter.getItem(position));
                    // ReadMet stops at a line it can't read, and reads nothing when its download
                    // fails: stations from there on have no readings.
                    if (posicao >= umd.size()) {
                        Toast.makeText(MeteoActivity.this, "Sem informações", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    double vdir = dir.get(posicao);

                    // & binds tighter than ||, so the first test is (337.6 to 360) or (0 to
                    // 22.59), the sector that wraps through 0. For example 350 or 10 gives "N/S",
                    // 90 gives "L/W" and 200 gives "S/N". A value that falls between two bounds,
                    // such as 22.595, matches no branch, and direcao keeps the text from the
                    // previous tap.
                    if(vdir >= 337.6 & vdir <= 360.0 || vdir >= 0.0 & vdir <= 22.59){
                        direcao="Vento: N/S ";
                    }else if(vdir >= 22.6 & vdir <= 67.59){
                        direcao="Vento: NE/SW ";
                    }else if(vdir >= 67.6 & vdir <= 112.59){
                        direcao="Vento: L/W ";
                    }else if(vdir >= 112.6 & vdir <= 157.59){
                        direcao="Vento: SE/NW ";
                    }else if(vdir >= 157.6 & vdir <= 202.5){
                        direcao="Vento: S/N ";
                    }else if(vdir >= 202.6 & vdir <= 247.59){
                        direcao="Vento: SW/NE ";
                    }else if(vdir >= 247.6 & vdir <= 292.59){
                        direcao="Vento: W/L ";
                    }else if(vdir >= 292.6 & vdir <= 337.59){
                        direcao="Vento: NW/SE ";
                    }

                    // Apparent temperature: 33 + (10*sqrt(v) + 10.45 - v) * ((t - 33) / 22)
                    double fator_vento = (10 * Math.sqrt(vel.get(posicao)) + 10.45 - vel.get(posicao));

                    // Example: v = 16 and t = 10 give fator_vento = 40 + 10.45 - 16 = 34.45 and
                    // wci = 33 + 34.45 * (-23/22) ≈ -3.02; t = 33 gives 33 for any speed.
                    double wci = 33 + fator_vento * (((temp.get(posicao)) - 33) / 22);


                    AlertDialog.Builder builder1 = new AlertDialog.Builder(MeteoActivity.this);
                    // String.format uses the device's default locale, so the decimal separator may
                    // be a comma, while the other values use Double's plain toString.
                    builder1.setMessage("Temperatura: "+String.valueOf(temp.get(posicao))+"\u00BAC\n"+
                            "Sensação Térmica: "+String.format("%.2f", wci)+"\u00BAC"+"\n"+
                            "Umidade: "+String.valueOf(umd.get(posicao))+"%\n"+
                            direcao+String.valueOf(vel.get(posicao))+"Km/h\n");
                    builder1.setCancelable(true);

                    // Ok! only closes the dialog; setCancelable(true) also lets back or a tap
                    // outside close it.
                    builder1.setPositiveButton(
                            "Ok!",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.dismiss();
                                }
                            });

                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                }
            });
    }


        @Override
        protected void onPreExecute() {
        }


    }
}
