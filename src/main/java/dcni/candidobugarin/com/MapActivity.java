/*
 * Shows a map of sirens, support points and rain gauges, each downloaded from a server as
 * semicolon-separated text lines, with buttons that choose which of the three layers is drawn.
 * Each resume clears the shared lists and starts three AsyncTasks, which append parsed lines to
 * them from background threads while holding the nomes lock. When the siren download finishes it
 * asks for the map again, so onMapReady redraws the sirens. The filtro field records the current
 * layer; the AR button and the marker dialog read it to decide which points or details to pass to
 * the next activity. Markers are titled with the point's name, and that name is how a tapped
 * marker is matched back to its list entries.
 */
package dcni.candidobugarin.com;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one combined set of parallel lists (lat, lon, nomes, tipos, addr) for all three kinds of
 * point, told apart only by the tipos text, plus rain-only lists with the _r suffix; a fully read
 * line puts its values at the same index in every list of its set.
 */
public class MapActivity extends AppCompatActivity implements OnMapReadyCallback, LocationListener {

    private LocationManager lm;
    private GoogleMap mMap;
    SupportMapFragment mapFragment;
    private double longitude = -25.429675;
    private double latitude = -49.271870;
    private Location location;
    /**
     * Current layer: 0 sirens, 1 support points, 2 rain gauges; it starts at 0, is set by the
     * filter buttons, and is reset to 0 when the siren download completes.
     */
    private int filtro;
    // The downloads add to these lists off the UI thread, a whole line at a time, holding nomes;
    // whoever reads them holds nomes too.
    List<Double> lat = new ArrayList<Double>();
    List<Double> lon = new ArrayList<Double>();
    List<String> nomes = new ArrayList<String>();
    List<String> tipos = new ArrayList<String>();
    /**
     * Rain gauges only; tipos_r holds the marker snippet text, which showchuva parses back to
     * choose the marker colour.
     */
    List<Double> lat_r = new ArrayList<Double>();
    List<Double> lon_r = new ArrayList<Double>();
    List<String> nomes_r = new ArrayList<String>();
    List<String> tipos_r = new ArrayList<String>();
    /**
     * Address for support points and an empty string for the other kinds, so addr keeps the same
     * index as nomes and showpontos can read addr.get(i) for any entry.
     */
    List<String> addr = new ArrayList<String>();


    /**
     * One EstaData per rain gauge line read, searched by name when the details button in the
     * marker dialog is pressed.
     */
    ArrayList<EstaData> estachuva = new ArrayList<EstaData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        setTitle("Mapa");

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // onMapReady runs once the map exists; until then mMap is null and the filter buttons
        // return without drawing.
        mapFragment.getMapAsync(this);
        // Filtros
        Button sirenes = findViewById(R.id.button5);
        sirenes.setOnClickListener(showsirenes());
        Button pontos = findViewById(R.id.button6);
        pontos.setOnClickListener(showpontos());
        Button chuva = findViewById(R.id.button7);
        chuva.setOnClickListener(showchuva());

        // Botao de informaçao
        Button info = findViewById(R.id.button10);
        info.setOnClickListener(showinfo());

        //Botao realidade aumentada
        Button ar = findViewById(R.id.button4);
        ar.setOnClickListener(openARView());

        //Bottom Navigation
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        switch (item.getItemId()) {

                            case R.id.action_home:
                                Intent intent2 = new Intent(MapActivity.this, MainActivity.class);
                                startActivity(intent2);
                                break;
                            case R.id.action_prev:
                                Intent intent = new Intent(MapActivity.this, DadosActivity.class);
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                        // Returning false means the tapped item is not shown as the selected one;
                        // the tap only starts the other activity.
                        return false;
                    }
                });


    }

    private View.OnClickListener openARView() {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorManager mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                Sensor mCompass = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                Sensor mGiro = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                // The AR view needs both a magnetic field sensor and a gyroscope; if either is
                // missing only a toast is shown and no activity opens.
                if (mGiro == null || mCompass ==  null) {
                    Toast.makeText(MapActivity.this,"Seu celular não contém os sensores necessários para abrir o modo de realidade aumentada",Toast.LENGTH_SHORT).show();
                } else {
                Intent intent = new Intent(MapActivity.this, ARActivity_Filter.class);

                // Pontos do filtro atual
                List<Double> lat_p = new ArrayList<Double>();
                List<Double> lon_p = new ArrayList<Double>();
                List<String> nomes_p = new ArrayList<String>();
                List<String> tipos_p = new ArrayList<String>();

                // Copies the entries of the current layer while holding the lock, so a download
                // can't add to one list between the reads of tipos and of the other lists; a
                // filtro outside 0 to 2 leaves the arrays empty.
                synchronized (nomes) {
                    if(filtro == 0) {
                        for(int k1 = 0; k1 < nomes.size(); k1++) {
                            if(tipos.get(k1) == "Sirenes") {
                                lat_p.add(lat.get(k1));
                                lon_p.add(lon.get(k1));
                                nomes_p.add(nomes.get(k1));
                                tipos_p.add(tipos.get(k1));
                            }
                        }
                    }
                    else if(filtro == 1) {
                        for(int k1 = 0; k1 < nomes.size(); k1++) {
                            if(tipos.get(k1) == "Pontos de Apoio") {
                                lat_p.add(lat.get(k1));
                                lon_p.add(lon.get(k1));
                                nomes_p.add(nomes.get(k1));
                                tipos_p.add(tipos.get(k1));
                            }
                        }
                    }
                    else if(filtro == 2) {
                        Log.e("passou",String.valueOf(filtro));
                        for(int k1 = 0; k1 < nomes.size(); k1++) {
                            if(tipos.get(k1) == "Pluvio") {
                                lat_p.add(lat.get(k1));
                                lon_p.add(lon.get(k1));
                                nomes_p.add(nomes.get(k1));
                                tipos_p.add(tipos.get(k1));
                            }
                        }
                    }
                }
                String[] tipos_ve = tipos_p.toArray(new String[tipos_p.size()]);

                String[] nome_ve = nomes_p.toArray(new String[nomes_p.size()]);

                // The four copied lists grow together, one element each per match, so both arrays
                // have the length of nomes_p and the loop fills them fully.
                double[] lon_ve = new double[lat_p.size()];
                double[] lat_ve = new double[lon_p.size()];

                for(int k1 = 0; k1 < nomes_p.size(); k1++) {
                    lat_ve[k1] = lat_p.get(k1);
                    lon_ve[k1] = lon_p.get(k1);
                }
                // These four extras keys are the same ones the single-marker path in onMapReady
                // sends, so the AR activity gets either the whole current layer or one point in
                // the same shape.
                intent.putExtra("nomes", nome_ve);
                intent.putExtra("tipos", tipos_ve);
                intent.putExtra("lat", lat_ve);
                intent.putExtra("lon", lon_ve);
                startActivity(intent);
            }}
        };
    }

    @Override
    public void onResume(){
        super.onResume();
        // Each resume downloads the points again: the ones read and drawn before go first
        synchronized (nomes) {
            lat.clear();
            lon.clear();
            nomes.clear();
            tipos.clear();
            addr.clear();
            lat_r.clear();
            lon_r.clear();
            nomes_r.clear();
            tipos_r.clear();
            estachuva.clear();
        }
        // On the first resume the map may not be ready yet and mMap is null; later resumes remove
        // the markers of the points just cleared.
        if (mMap != null) {
            mMap.clear();
        }
        // The three downloads each append to the combined lists, so positions in nomes mix the
        // three kinds and every filter picks its points by the tipos text rather than by range.
        new Rain().execute("");

        /**getting the info about PA and Sirene*/
        new ReadPontosDeApoio().execute("");
        new ReadSirenes().execute("");
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }


    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mMap = googleMap;
        // Called when the map is ready and again when the sirens are read: draws them once
        mMap.clear();
        // The camera moves to this fixed point at zoom 12 on every call, so the view is recentred
        // again when the sirens finish loading.
        LatLng niteroi = new LatLng(-22.910340,-43.080000);

        synchronized (nomes) {
            for(int i = 0; i < nomes.size(); i++) {
                LatLng ponto = new LatLng(lat.get(i),lon.get(i));
                Log.e("d",String.valueOf(tipos));
                // Only sirens are drawn here, whatever the layer; this matches ReadSirenes setting
                // filtro to 0 just before it calls back here.
                if(tipos.get(i).contains("Sirenes")) {
                    mMap.addMarker(new MarkerOptions().position(ponto).title(nomes.get(i)).snippet(tipos.get(i))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.sirenenova)));
                }
            }
        }
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(niteroi,12.f));
        // One listener serves every marker and is set again on each call; the dialog it opens
        // depends on the tapped marker's title and on filtro at tap time.
        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(final Marker marker) {

                AlertDialog.Builder builder1 = new AlertDialog.Builder(MapActivity.this);
                builder1.setMessage("Selecione a opção correspondente. Caso deseje voltar, basta clicar na tela.");
                builder1.setCancelable(true);

                builder1.setPositiveButton(
                        "Leve-me!",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                SensorManager mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                                Sensor mCompass = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                                Sensor mGiro = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                                if(mGiro == null || mCompass == null) {
                                    Toast.makeText(MapActivity.this,"Seu celular não contém os sensores necessários para abrir o modo de realidade aumentada.", Toast.LENGTH_SHORT).show();
                                }else {
                                    Intent intent = new Intent(MapActivity.this, ARActivity_Filter.class);

                                    synchronized (nomes) {
                                        // indexOf gives the first entry whose name equals the
                                        // marker title, so if a support point and a gauge share a
                                        // name, the first one read is the one sent.
                                        String[] nome_v = {nomes.get(nomes.indexOf(marker.getTitle()))};
                                        String[] tipo_v = {tipos.get(nomes.indexOf(marker.getTitle()))};
                                        double[] lat_v = {lat.get(nomes.indexOf(marker.getTitle()))};
                                        double[] lon_v = {lon.get(nomes.indexOf(marker.getTitle()))};
                                        intent.putExtra("nomes", nome_v);
                                        intent.putExtra("tipos", tipo_v);
                                        intent.putExtra("lat", lat_v);
                                        intent.putExtra("lon", lon_v);
                                    }
                                    startActivity(intent);
                                }
                            }
                        });

                // filtro is read when the info window is tapped, so the details button is offered
                // only while the rain layer is the current one.
                if(filtro == 2) {
                    builder1.setNegativeButton(
                            "Ver mais informações",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(MapActivity.this,EstaChuva.class);
                                    synchronized (nomes) {
                                        // The first EstaData whose name equals the title supplies
                                        // the extras; if no gauge has that name the loop ends and
                                        // nothing opens.
                                        for(int i = 0; i < estachuva.size(); i++) {
                                            if(estachuva.get(i).getNome().equals(marker.getTitle())) {
                                                intent.putExtra("nome",estachuva.get(i).getNome());
                                                intent.putExtra("data",estachuva.get(i).getData());
                                                intent.putExtra("chuvai", estachuva.get(i).getChuvai());
                                                intent.putExtra("chuva1", estachuva.get(i).getChuva1());
                                                intent.putExtra("chuva4", estachuva.get(i).getChuva4());
                                                intent.putExtra("chuva24", estachuva.get(i).getChuva24());
                                                intent.putExtra("chuva96", estachuva.get(i).getChuva96());
                                                intent.putExtra("chuva30", estachuva.get(i).getChuva30());
                                                startActivity(intent);
                                                break;
                                            }
                                        }
                                    }
                                }
                            });

                }

                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
        });
    }


    private class ReadPontosDeApoio extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection conn = null;
            try {
                // getInputStream comes before the status check, and HttpURLConnection throws an
                // IOException for an error status, so such a response ends up in the catch and
                // adds nothing.
                URL url = new URL("http://203.0.113.10/dados_int/pa.txt");
                conn = (HttpURLConnection) url.openConnection();
                InputStream in = conn.getInputStream();

                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) { // Verifica se a conexao foi ok
                    Log.e("Conectou", String.valueOf(conn.getResponseCode()));
                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    String inputLine;
                    // Line format: field 0 latitude, 1 longitude, 2 name, 4 address; field 3 is
                    // not read. For example "-22.90;-43.10;Escola;x;Rua A" adds -22.90, -43.10,
                    // "Escola" and "Rua A". split drops trailing empty fields, so a line with an
                    // empty address has only four parts and [4] throws; the catch is outside the
                    // loop, so reading stops there and earlier lines stay.
                    while ((inputLine = br.readLine()) != null) {
                        synchronized (nomes) {
                            lat.add(Double.parseDouble(inputLine.split(";")[0]));
                            lon.add(Double.parseDouble(inputLine.split(";")[1]));
                            nomes.add(inputLine.split(";")[2]);
                            tipos.add("Pontos de Apoio");
                            addr.add(inputLine.split(";")[4]);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("Error", e.toString());
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    private class ReadSirenes extends AsyncTask<String,Void,String> {

        @Override
        protected void onPreExecute(){

        }

        @Override
        protected String doInBackground(String... params){
            HttpURLConnection conn = null;
            try{
                URL url = new URL("http://203.0.113.10/dados_int/si.txt");
                conn = (HttpURLConnection) url.openConnection();
                InputStream in = conn.getInputStream();

                if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
                    Log.e("Conectou",String.valueOf(conn.getResponseCode()));
                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    String inputLine;
                    while ((inputLine = br.readLine()) != null) {
                        synchronized (nomes) {
                            lat.add(Double.parseDouble(inputLine.split(";")[0]));
                            lon.add(Double.parseDouble(inputLine.split(";")[1]));
                            nomes.add(inputLine.split(";")[2]);
                            tipos.add("Sirenes");
                            // An empty address is added so addr keeps the same length and indexes
                            // as the other combined lists.
                            addr.add("");
                        }

                    }
                }
            } catch (Exception e) {
                Log.e("Error", e.toString());
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // This runs on the UI thread after the download; it sets the layer to sirens and asks
            // for the map again so onMapReady redraws them, replacing whatever layer was picked
            // meanwhile.
            filtro = 0;
            mapFragment.getMapAsync(MapActivity.this);
        }
    }

    private class Rain extends AsyncTask<String,Void,String>{
        @Override
        protected void onPreExecute(){
        }

        @Override
        protected String doInBackground(String... params){
            HttpURLConnection conn = null;
            try{
                URL url = new URL("http://203.0.113.10/dados_int/chuva_web.txt");
                conn = (HttpURLConnection) url.openConnection();
                InputStream in = conn.getInputStream();

                if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
                    Log.e("Conectou",String.valueOf(conn.getResponseCode()));
                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    String inputLine;
                    while ((inputLine = br.readLine()) != null) {
                        // Every field is read before the first add, so a line that doesn't parse
                        // adds nothing; it is left out and the next line is read.
                        try {
                            // Fields 2 and 4 are passed as text and fields 5 to 10 as numbers, in
                            // that order, to EstaData; fields 0 and 1 are the coordinates and
                            // field 11 the flag read below. A line with fewer than twelve fields
                            // throws at [11], before anything is added.
                            EstaData estaData = new EstaData(inputLine.split(";")[2],inputLine.split(";")[4],
                                    Double.parseDouble(inputLine.split(";")[5]), Double.parseDouble(inputLine.split(";")[6]),
                                    Double.parseDouble(inputLine.split(";")[7]), Double.parseDouble(inputLine.split(";")[8]),
                                    Double.parseDouble(inputLine.split(";")[9]),Double.parseDouble(inputLine.split(";")[10]));
                            Double lat_l = Double.valueOf(inputLine.split(";")[0]);
                            Double lon_l = Double.valueOf(inputLine.split(";")[1]);
                            // The gauge counts as current when field 11 contains "atual" anywhere.
                            boolean atual = inputLine.split(";")[11].contains("atual");
                            synchronized (nomes) {
                                lat_r.add(lat_l);
                                lon_r.add(lon_l);
                                nomes_r.add(inputLine.split(";")[2]);
                                lat.add(lat_l);
                                lon.add(lon_l);
                                nomes.add(inputLine.split(";")[2]);

                                // The snippet keeps the text of field 6 as read; showchuva later
                                // strips the prefix and parses it. For field 6 "3.2" the snippet
                                // is "Chuva na última hora: 3.2".
                                if(atual) {
                                    tipos_r.add("Chuva na última hora: " + inputLine.split(";")[6]);
                                }else {
                                    tipos_r.add("Sem Informações");
                                }
                                estachuva.add(estaData);
                                // "Pluvio" is the tag the AR button matches for layer 2, so gauges
                                // go both to the combined lists and to the rain-only ones.
                                tipos.add("Pluvio");
                                addr.add("");
                            }
                        } catch (Exception e) {
                            Log.e("Error", e.toString());
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("Error", e.toString());
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }
    private View.OnClickListener showpontos() {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the map is ready there is nothing to draw on
                if (mMap == null) {
                    return;
                }
                // filtro is set before drawing so the AR button and the marker dialog follow this
                // layer.
                filtro = 1;
                mMap.clear();
                synchronized (nomes) {
                    for(int i1 = 0; i1 < nomes.size(); i1++) {
                        LatLng ponto = new LatLng(lat.get(i1),lon.get(i1));
                        if(tipos.get(i1).contains("Pontos de Apoio")) {
                            // Support point markers show their address as the snippet, taken from
                            // addr at the same index.
                            mMap.addMarker(new MarkerOptions().position(ponto).title(nomes.get(i1)).snippet(addr.get(i1))
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.house32)));
                        }
                    }
                }
            }};
    }

    private View.OnClickListener showsirenes() {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMap == null) {
                    return;
                }
                // Switches to the siren layer and draws the same markers as onMapReady, without
                // moving the camera.
                filtro = 0;
                mMap.clear();
                synchronized (nomes) {
                    for(int i1 = 0; i1 < nomes.size(); i1++) {
                        LatLng ponto = new LatLng(lat.get(i1),lon.get(i1));
                        if(tipos.get(i1).contains("Sirenes")) {
                            mMap.addMarker(new MarkerOptions().position(ponto).title(nomes.get(i1)).snippet(tipos.get(i1))
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.sirenenova)));
                        }
                    }
                }}
        };
    }

    private View.OnClickListener showinfo() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a static text screen; the message goes under the extra "nome" and the
                // heading under "title".
                Intent intent2 = new Intent(MapActivity.this, TextActivity.class);
                intent2.putExtra("nome",
                        "Em caso de grave emergência, a sirene vai tocar. Se isso acontecer, você deve:\n"+""+
                                "\n"+
                                "- Reunir sua família e pessoas próximas;\n" +
                                "- Pegar seus documentos e os remédios necessários;\n" +
                                "- Ir para o ponto de apoio mais próximo da sua casa - todos eles são sinalizados;"+
                                "\n"+
                                "\n"+
                                "Mantenha a calma. Para maiores informações ligue para a Defesa Civil no número 199.\n\n"
                                +"MOBILIZAÇÃO\n" +
                                "Determina que a população deve ser deslocada para os pontos de apoio\n\n" +
                                "DESMOBILIZAÇÃO\n" +
                                "Informa que a situação voltou ao normal e que as pessoas podem retornar para suas casas."
                );
                intent2.putExtra("title","Recomendações");
                startActivity(intent2);
            }};
    }
    private View.OnClickListener showchuva() {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMap == null) {
                    return;
                }
                filtro = 2;
                try {
                    mMap.clear();
                }catch (Exception e) {

                }
                synchronized (nomes) {
                    // Loops over the rain-only lists, so only gauges are drawn here, coloured by
                    // their last-hour rainfall.
                    for(int i1 = 0; i1 < nomes_r.size(); i1++) {
                        LatLng ponto = new LatLng(lat_r.get(i1),lon_r.get(i1));
                        if(tipos_r.get(i1).contains("Chuva na última hora:")) {

                            // Removing the prefix from "Chuva na última hora: 3.2" leaves " 3.2",
                            // and parseDouble ignores the surrounding spaces, giving 3.2. Bands: 0
                            // white, above 0 up to 5 blue (3.2 lands here), above 5 up to 25
                            // yellow, above 25 up to 50 orange, above 50 red. A negative value or
                            // NaN matches no band and gets no marker.
                            if (Double.parseDouble(tipos_r.get(i1).replace("Chuva na última hora:", "")) == 0) {
                                mMap.addMarker(new MarkerOptions().position(ponto).title(nomes_r.get(i1)).snippet(tipos_r.get(i1))
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.whtblank)));

                            } else if ((Double.parseDouble(tipos_r.get(i1).replace("Chuva na última hora:", "")) > 0) && (Double.parseDouble(tipos_r.get(i1).replace("Chuva na última hora:", "")) <= 5)){
                                mMap.addMarker(new MarkerOptions().position(ponto).title(nomes_r.get(i1)).snippet(tipos_r.get(i1))
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.blublank)));

                            } else if (Double.parseDouble(tipos_r.get(i1).replace("Chuva na última hora:", "")) > 5 && ((Double.parseDouble(tipos_r.get(i1).replace("Chuva na última hora:", "")) <= 25))) {
                                mMap.addMarker(new MarkerOptions().position(ponto).title(nomes_r.get(i1)).snippet(tipos_r.get(i1))
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ylwblank)));

                            } else if(Double.parseDouble(tipos_r.get(i1).replace("Chuva na última hora:", ""))>25 && ((Double.parseDouble(tipos_r.get(i1).replace("Chuva na última hora:", "")) <= 50))) {
                                mMap.addMarker(new MarkerOptions().position(ponto).title(nomes_r.get(i1)).snippet(tipos_r.get(i1))
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.orangeblank)));

                            } else if(Double.parseDouble(tipos_r.get(i1).replace("Chuva na última hora:", "")) > 50) {
                                mMap.addMarker(new MarkerOptions().position(ponto).title(nomes_r.get(i1)).snippet(tipos_r.get(i1))
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.redstars)));

                            }
                        }else {

                            // Gauges not flagged as current have the snippet "Sem Informações" and
                            // get the grey marker.
                            mMap.addMarker(new MarkerOptions().position(ponto).title(nomes_r.get(i1)).snippet(tipos_r.get(i1))
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.grablank)));    }

                    }
                }}
        };
    }

}
