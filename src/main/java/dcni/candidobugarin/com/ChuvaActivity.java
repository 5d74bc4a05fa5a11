/*
 * Downloads a semicolon-separated rain gauge file, keeps the rows for one municipality and lists
 * each station with its last-hour rainfall. The Rain task fills the lists in the background. When
 * it finishes, the list view gets an adapter over chuvas, and taps look up the entry at the same
 * position in estachuva and send its readings to EstaChuva. A progress dialog covers the download
 * and is dismissed when the task ends or the screen is destroyed. A bottom navigation bar jumps to
 * the map, data and home screens.
 */
package dcni.candidobugarin.com;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ChuvaActivity extends AppCompatActivity {

    private ListView mListView;
    ProgressDialog pd;
    /**
     * These lists are filled on the background thread and read on the main thread only from
     * onPostExecute onward, which AsyncTask runs after doInBackground.
     */
    ArrayList<Chuva> chuvas = new ArrayList<Chuva>();
    ArrayList<String> nomes = new ArrayList<String>();
    ArrayList<EstaData> estachuva = new ArrayList<EstaData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // execute() runs onPreExecute on this thread before returning, so the progress dialog
        // appears at once. onPostExecute is posted back to this same thread, so results arrive
        // only after onCreate, and so after setContentView, has finished.
        new Rain().execute("");

        setContentView(R.layout.activity_chuva);
        mListView = findViewById(R.id.recipe_list_view);
        setTitle("Dados Pluviométricos");

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);

        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        switch (item.getItemId()) {

                            case R.id.action_map:
                                Intent intent2 = new Intent(ChuvaActivity.this, MapActivity.class);
                                startActivity(intent2);

                                break;

                            case R.id.action_prev:
                                Intent intent = new Intent(ChuvaActivity.this, DadosActivity.class);
                                startActivity(intent);

                                break;
                            case R.id.action_home:
                                Intent intent3 = new Intent(ChuvaActivity.this, MainActivity.class);
                                startActivity(intent3);

                                break;
                        }
                        return false;
                    }
                });


        // Clicks can only reach this listener once the adapter is set. Because chuvas and
        // estachuva grow together, position indexes both lists alike.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(ChuvaActivity.this, EstaChuva.class);

                        intent.putExtra("nome", estachuva.get(position).getNome());
                        intent.putExtra("data", estachuva.get(position).getData());
                        intent.putExtra("chuvai", estachuva.get(position).getChuvai());
                        intent.putExtra("chuva1", estachuva.get(position).getChuva1());
                        intent.putExtra("chuva4", estachuva.get(position).getChuva4());
                        intent.putExtra("chuva24", estachuva.get(position).getChuva24());
                        intent.putExtra("chuva96", estachuva.get(position).getChuva96());
                        intent.putExtra("chuva30", estachuva.get(position).getChuva30());

                        startActivity(intent);
                    }
                }
        );

    }

    /**
     * Both lifecycle overrides only forward to the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The download may outlive the screen: its dialog goes with the screen
        if (pd != null) {
            pd.dismiss();
        }
        super.onDestroy();
    }

    private class Rain extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... params){

            HttpURLConnection conn = null;

            try{
                conn = (HttpURLConnection) new URL("http://203.0.113.10/dados_int/chuva_web.txt").openConnection();
                // For an error status, getInputStream throws; the outer catch logs it and
                // onPostExecute then shows an empty list.
                InputStream in = conn.getInputStream();
                if( conn.getResponseCode() == HttpURLConnection.HTTP_OK ) {
                    Log.e("Conectou", String.valueOf(conn.getResponseCode()));
                    BufferedReader br = new BufferedReader(new InputStreamReader(in));

                    String inputLine;

                    while ((inputLine = br.readLine()) != null) {
                        // Campos separados por ';': [2] estação, [3] município, [11] situação do dado.
                        // A row is listed only once its readings parse, so rows and estachuva keep the
                        // same positions; a line that doesn't parse is left out and the next is read.
                        try {
                            // Index 11 is the highest field read, so a line needs at least twelve
                            // fields. A shorter line throws ArrayIndexOutOfBoundsException into
                            // the inner catch.
                            if(inputLine.split(";")[3].contains("NITERÓI")){

                                nomes.add(inputLine.split(";")[2]);

                                // Only the text differs between the two branches. "atual" rows
                                // show field 6 as the last-hour reading, such as "Chuva na última
                                // hora: 0.4", which the adapter colours blue. Other rows show "Sem
                                // Informações" and get a grey icon, but both branches still store
                                // all six readings.
                                if (inputLine.split(";")[11].contains("atual")) {

                                    Chuva chuva = new Chuva(inputLine.split(";")[2], "", "Chuva na última hora: " + inputLine.split(";")[6]);

                                    // Field 4 is kept as text, and fields 5 to 10 are passed in as
                                    // doubles in column order.
                                    EstaData estaData = new EstaData(inputLine.split(";")[2], inputLine.split(";")[4], Double.parseDouble(inputLine.split(";")[5]),
                                            Double.parseDouble(inputLine.split(";")[6]), Double.parseDouble(inputLine.split(";")[7]), Double.parseDouble(inputLine.split(";")[8]),
                                            Double.parseDouble(inputLine.split(";")[9]), Double.parseDouble(inputLine.split(";")[10]));
                                    estachuva.add(estaData);
                                    chuvas.add(chuva);
                                }
                                else {
                                    Chuva chuva = new Chuva(inputLine.split(";")[2], "", "Sem Informações");

                                    EstaData estaData = new EstaData(inputLine.split(";")[2], inputLine.split(";")[4], Double.parseDouble(inputLine.split(";")[5]),
                                            Double.parseDouble(inputLine.split(";")[6]), Double.parseDouble(inputLine.split(";")[7]), Double.parseDouble(inputLine.split(";")[8]),
                                            Double.parseDouble(inputLine.split(";")[9]), Double.parseDouble(inputLine.split(";")[10]));
                                    estachuva.add(estaData);
                                    chuvas.add(chuva);

                                }



                            }
                        } catch (Exception e) {
                            Log.e("Error", e.toString());
                        }
                    }
                }
            }catch(Exception e){
                Log.e("Error",e.toString());
            } finally {
            // disconnect runs on both success and failure, releasing the connection once reading
            // ends.
            if (conn != null)
                conn.disconnect();
            }
            // The result string is not used; onPostExecute reads the filled lists instead.
            return null;
        }

        protected void onPostExecute(String result) {
            // pd is set in onPreExecute on the main thread, so it exists by the time this runs.
            pd.dismiss();
            // The adapter is built once over the complete list. chuvas is not changed afterwards,
            // so no change notification is needed.
            AdapterListaChuva adapter = new AdapterListaChuva(chuvas, ChuvaActivity.this);
            mListView.setAdapter(adapter);
        }

        protected void onPreExecute()
        {
            pd = ProgressDialog.show(ChuvaActivity.this,"","Aguarde",false);
        }

    }

}
