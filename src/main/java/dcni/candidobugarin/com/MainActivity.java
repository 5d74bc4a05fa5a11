/*
 * Shows the current weather, rain and fire stages, alerts and forecast for Niterói on one screen,
 * filled from plain-text files fetched over HTTP. Each onResume restarts location updates, handles
 * the notification opt-in and launches four AsyncTasks. Those tasks refill shared fields: station
 * readings as parallel lists, alert lines, forecast text and the rain and fire stage strings.
 * Location callbacks pick the station nearest the device from those lists and write its readings
 * into the main TextView. The buttons build dialogs or start other activities from whatever the
 * tasks have stored so far; until then the rain and forecast buttons fall into a catch and show an
 * 'Aguarde...' toast.
 */
package dcni.candidobugarin.com;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers itself with LocationManager as the listener for both providers, so onLocationChanged
 * receives every update while the screen is resumed.
 */
public class MainActivity extends AppCompatActivity implements LocationListener {
    /**
     * Most recent fix, from getLastKnownLocation or a listener callback. It can be null when a
     * provider has no last known location, and updateLatestLocation then ends in its waiting text.
     */
    public Location location;
    /**
     * Request code passed to requestPermissions for the fine location prompt.
     */
    public static final int REQUEST_LOCATION_PERMISSIONS_CODE = 0;
    /**
     * Minimum time between updates in milliseconds and, on the next line, minimum distance in
     * metres. Both are 1, so nearly every change is delivered.
     */
    private static final long MIN_TIME_BW_UPDATES = 1;
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 1;
    private LocationManager locationManager;
    /**
     * Set by initLocationService: true when at least one of the network or GPS providers is
     * enabled.
     */
    boolean locationServiceAvailable;
    boolean isGPSEnabled;
    boolean isNetworkEnabled;
    RequestQueue queue;
    TextView atual;
    /**
     * Alert lines from al.txt, one entry per line of the file; an empty list means there are no
     * current alerts.
     */
    List<String> alertaslista = new ArrayList<>();
    Button chuva;
    Button fogo;
    /**
     * Rain stage and fire risk text taken from the last line of situ.txt; rain stays null until
     * Estagio has read a line.
     */
    String rain;
    String fire;
    /**
     * Parallel lists filled by ReadMet, one entry per station line. The same index i in lat_e,
     * lon_e, nome_e, dir, vel, temp and umd describes the same station.
     */
    List<Double> lat_e = new ArrayList<>();
    List<Double> lon_e = new ArrayList<>();
    List<String> nome = new ArrayList<>();
    List<String> nome_e = new ArrayList<>();
    /**
     * Holds the 'notifi' key with the user's notification answer, 'Sim' or 'Nao'; medit is kept
     * and reused for every write.
     */
    SharedPreferences mPref;
    SharedPreferences.Editor medit;
    /**
     * Forecast text from prev.txt, two entries per line: fields 0 and 2 of each line, in order.
     * openPrev reads entries 0 and 1, which both come from the first line.
     */
    List<String> prev = new ArrayList<>();
    /**
     * Progress dialog shown by ReadMet while station data downloads. It is kept in a field so
     * onDestroy and the next ReadMet run can dismiss it.
     */
    ProgressDialog pd;

    List<Double> temp = new ArrayList<>();
    List<Double> umd = new ArrayList<>();
    List<Double> dir = new ArrayList<>();
    List<Double> vel = new ArrayList<>();
    /**
     * Wind direction label chosen by updateLatestLocation; the wind speed is appended after it in
     * the readout.
     */
    String direcao;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle("Situação atual de Niterói");

        atual = findViewById(R.id.textView);
        // One Volley queue for the activity; onResume adds the notification registration requests
        // to it.
        queue = Volley.newRequestQueue(this);
        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        medit = mPref.edit();

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        // Each item starts another activity. Returning false leaves the tapped item unselected in
        // the bar.
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_map:
                                Intent intent2 = new Intent(MainActivity.this, MapActivity.class);
                                startActivity(intent2);
                                break;
                            case R.id.action_prev:
                                Intent intent = new Intent(MainActivity.this, DadosActivity.class);
                                startActivity(intent);

                                break;
                        }
                        return false;
                    }
                });
        // The ids map to roles here: button2 opens alerts, button opens the forecast and Button02
        // describes the rain stage. Button03 only receives its text and colour from Estagio.
        Button alertalista = findViewById(R.id.button2);
        alertalista.setOnClickListener(openAlertView());
        Button previsao = findViewById(R.id.button);
        previsao.setOnClickListener(openPrev());
        chuva = findViewById(R.id.Button02);
        chuva.setOnClickListener(openchuva());
        fogo = findViewById(R.id.Button03);

    }

    /**
     * The check runs at tap time rather than when the listener is created, so a tap after Alertas
     * has finished sees the refilled list.
     */
    private View.OnClickListener openAlertView() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No alert lines: show a notice with a shortcut to RecomendaActivity instead of
                // opening the alert screen.
                if (alertaslista.size() == 0) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.this);
                    builder1.setMessage("Sem avisos no momento.");
                    builder1.setCancelable(true);

                    builder1.setPositiveButton(
                            "Ok!",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                    builder1.setNegativeButton(
                            "Ver recomendações",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(MainActivity.this, RecomendaActivity.class);
                                    startActivity(intent);
                                }
                            });


                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                } else {
                    // Converted to a String array so it can travel as an Intent extra under the
                    // key 'avisos'.
                    String[] avisos = alertaslista.toArray(new String[alertaslista.size()]);
                    Intent intent = new Intent(MainActivity.this, AvisoActivity.class);
                    intent.putExtra("avisos", avisos);
                    startActivity(intent);
                }
            }
        };
    }

    /**
     * Maps the rain stage text to a longer description by substring, checked in order:
     * 'Vigilância', then 'Atenção', then 'Alerta'. Any other text is treated as the highest stage.
     */
    private View.OnClickListener openchuva(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rain is null until Estagio has read situ.txt. The contains call then throws
                // NullPointerException, and the catch shows 'Aguarde...' instead of a dialog.
                try {
                    if (rain.contains("Vigilância")) {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.this);
                        builder1.setMessage("Ausência de chuva ou chuva fraca, com pouca a nenhuma possibilidade de intensificação para as próximas horas.");
                        builder1.setCancelable(true);
                        builder1.setPositiveButton(
                                "Ok!",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                    } else if (rain.contains("Atenção")) {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.this);
                        builder1.setMessage("Chuva moderada ocasionalmente forte/muito forte, com possibilidade de continuidade e/ou intensificação nas próximas horas. Podendo causar pontos de alagamentos e deslizamentos isolados, gerando transtornos para a cidade.");
                        builder1.setCancelable(true);
                        builder1.setPositiveButton(
                                "Ok!",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                    } else if (rain.contains("Alerta")) {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.this);
                        builder1.setMessage("Chuva forte ocasionalmente muito forte, com possibilidade de continuidade e/ou intensificação nas próximas horas. Podendo causar alagamentos e deslizamentos generalizados em várias regiões da cidade.");
                        builder1.setCancelable(true);
                        builder1.setPositiveButton(
                                "Ok!",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                    } else {
                        // Reached by any text containing none of the three words; it gets the very
                        // heavy rain message.
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.this);
                        builder1.setMessage("Chuva muito forte registrada nas últimas horas, com alta possibilidade de continuidade e/ou intensificação nas próximas horas.");
                        builder1.setCancelable(true);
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
                }catch (Exception e){
                    Toast.makeText(MainActivity.this, "Aguarde...",Toast.LENGTH_SHORT).show();
                }

            }
        };
    }

    /**
     * Shows the first forecast entry in a dialog and offers the second one in TextActivity, passed
     * under 'nome' with a fixed title.
     */
    private View.OnClickListener openPrev(){
        return new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.this);
                    // prev is empty until Previsao has read prev.txt. get(0) then throws
                    // IndexOutOfBoundsException, and the catch shows the 'Aguarde...' toast.
                    builder1.setMessage(prev.get(0));
                    builder1.setCancelable(true);

                    builder1.setPositiveButton(
                            "Ok!",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    builder1.setNegativeButton(
                            "Ver previsão para os próximos dias.",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent2 = new Intent(MainActivity.this, TextActivity.class);
                                    // Read when this dialog button is pressed, so it uses prev as
                                    // it stands at that moment.
                                    intent2.putExtra("nome", prev.get(1));
                                    intent2.putExtra("title", "Previsão para os próximos dias");
                                    startActivity(intent2);
                                }
                            });
                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                }catch (Exception e){
                    Toast.makeText(MainActivity.this, "Aguarde...",Toast.LENGTH_SHORT).show();
                }

            }
        };
    }

    /**
     * Runs every time the screen comes to the front. It restarts location, handles the
     * notification opt-in, then refreshes all four data sets.
     */
    @Override
    public void onResume(){
        super.onResume();

        // Comes first so location updates resume after onPause removed them. On a first run this
        // may only show the permission prompt.
        requestLocationPermission();

        // Only a stored 'Sim' skips the question. A stored 'Nao' or no stored value shows the
        // dialog again on this resume.
        if (mPref.getString("notifi","").contains("Sim")) {
            try {
                // The Firebase token goes into the idtelefone query parameter, so this device is
                // registered with the notification server again on every resume while opted in.
                String token = FirebaseInstanceId.getInstance().getToken();
                String baseurl = "http://203.0.113.10:5000/dnit?idtelefone=" + token;

                // The response body is ignored. Volley delivers both callbacks on the main thread,
                // and a failure is only logged.
                StringRequest stringRequest = new StringRequest(Request.Method.GET, baseurl,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Abobora", "Falha na transmissão");

                    }

                });

                queue.add(stringRequest);
                // Written as soon as queue.add returns, before the request completes, so the
                // stored answer does not depend on the request succeeding. commit writes
                // synchronously.
                medit.putString("notifi", "Sim");
                medit.commit();
            } catch (Exception e) {
                Log.e("erro", String.valueOf(e));
            }

        } else {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.this);
            builder1.setMessage("Você deseja receber notificações com os avisos da Defesa Civil?");
            builder1.setCancelable(true);

            builder1.setPositiveButton(
                    "Sim",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Same registration as the opted-in branch above, run only once the
                            // user taps Sim. Storing 'Sim' makes later resumes take the branch
                            // above and skip this dialog.
                            String token = FirebaseInstanceId.getInstance().getToken();
                            try {
                                String baseurl = "http://203.0.113.10:5000/dnit?idtelefone=" + token;

                                StringRequest stringRequest = new StringRequest(Request.Method.GET, baseurl,
                                        new Response.Listener<String>() {
                                            @Override
                                            public void onResponse(String response) {

                                            }
                                        }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        Log.e("Abobora", "Falha na transmissão");

                                    }

                                });

                                queue.add(stringRequest);
                                medit.putString("notifi", "Sim");
                                medit.commit();
                            } catch (Exception e) {
                                Log.e("erro", String.valueOf(e));
                            }
                        }
                    });
            builder1.setNegativeButton(
                    "Não",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // 'Nao' does not contain 'Sim', so this dialog appears again on the
                            // next resume.
                            medit.putString("notifi", "Nao");
                            medit.commit();
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert11 = builder1.create();
            alert11.show();
        }
        // AsyncTask.execute runs tasks one at a time on a shared serial executor. These four
        // therefore download in this order, each starting after the previous one finishes.
        new ReadMet().execute("");
        new Alertas().execute("");
        new Previsao().execute("");
        new Estagio().execute("");
    }

    @Override
    public void onPause(){
        super.onPause();
        // onResume asks for the updates again
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here stops a still-showing ReadMet dialog from outliving the window it
        // belongs to.
        if (pd != null) {
            pd.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Runtime permission exists only from API 23. Older versions grant it at install, so location
     * starts right away.
     */
    public void requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= 23)
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Asks the user and returns without starting location. The onResume that follows
                // the prompt closing calls this method again and finds the permission granted.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSIONS_CODE);
            } else {
                initLocationService();
            }
        else {
            initLocationService();
        }
    }

    /**
     * Registers this activity with every enabled provider and shows the nearest station at once,
     * using each provider's last known fix.
     */
    private void initLocationService() {
        // The repeated permission check guards the calls below, which need ACCESS_FINE_LOCATION.
        // Without the permission the method does nothing.
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        } else {
            try {
                locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
                this.isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                this.isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                // With neither provider enabled nothing is registered, and location keeps its
                // previous value.
                if (!isNetworkEnabled && !isGPSEnabled) {
                    locationServiceAvailable = false;
                } else {
                    locationServiceAvailable = true;
                    if (isNetworkEnabled) {
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                                MIN_TIME_BW_UPDATES,
                                MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                        if (locationManager != null) {
                            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            updateLatestLocation();
                        }
                    }
                    // GPS is handled after the network provider. When both are enabled, the GPS
                    // last known fix replaces the network one, even when it is null.
                    if (isGPSEnabled) {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                                MIN_TIME_BW_UPDATES,
                                MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                        if (locationManager != null) {
                            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            updateLatestLocation();
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception here is only logged; location and the provider flags keep whatever
                // was set before it.
                Log.e("Não foi", "Lock off");

            }
        }
    }

    /**
     * Finds the station nearest to location and shows its readings, or a waiting text. Example:
     * distances of 1200, 350 and 900 metres give the minimum 350 at index 1, so temp, umd, dir,
     * vel and nome_e are all read at index 1.
     */
    private void updateLatestLocation() {
        List<Float> dist = new ArrayList<>();
        // Loops over the stations from the last ReadMet run. With no stations yet, dist stays
        // empty and the final else shows 'Aguardando Informações...'.
        for(int i=0; i<lat_e.size(); i++){
            try {
                // Both Location objects carry only coordinates and an empty provider name;
                // distanceTo returns the distance between them in metres.
                Location loc1 = new Location("");
                loc1.setLatitude(location.getLatitude());
                loc1.setLongitude(location.getLongitude());

                Location loc2 = new Location("");
                loc2.setLatitude(lat_e.get(i));
                loc2.setLongitude(lon_e.get(i));

                float distanceInMeters = loc1.distanceTo(loc2);
                dist.add(distanceInMeters);
            }catch (Exception e){
                // Reached when a distance cannot be computed, for example with location null. If
                // every iteration fails, dist stays empty and Collections.min throws, so the inner
                // catch shows 'Aguardando dadados....'. After the loop the else branch then
                // replaces that with 'Aguardando Informações...'.
                Log.e("tetinha", "t0");
                // No nearest station is known at this point, so the first station's direction is
                // used.
                double vdir = dir.get(0);
                if (((vdir >= 337.6) && (vdir <= 360)) || ((vdir >= 0) && (vdir <= 22.59))) {
                    direcao = "Vento: N/S ";
                } else if ((vdir >= 22.6) && (vdir <= 67.59)) {
                    direcao = "Vento: NE/SW ";
                } else if ((vdir >= 67.6) && (vdir <= 112.59)) {
                    direcao = "Vento: L/W ";
                } else if ((vdir >= 112.6) && (vdir <= 157.59)) {
                    direcao = "Vento: SE/NW ";
                } else if ((vdir >= 157.6) && (vdir <= 202.5)) {
                    direcao = "Vento: S/N ";
                } else if ((vdir >= 202.6) && (vdir <= 247.59)) {
                    direcao = "Vento: SW/NE ";
                } else if ((vdir >= 247.6) && (vdir <= 292.59)) {
                    direcao = "Vento: W/L ";
                } else if ((vdir >= 292.6) && (vdir <= 337.59)) {
                    direcao = "Vento: NW/SE ";
                }
                try {
                    double fator_vento = 10.45 + 10.0*Math.sqrt(vel.get(dist.indexOf(Collections.min(dist))))-vel.get(dist.indexOf(Collections.min(dist)));
                    double st = 33 + ((temp.get(dist.indexOf(Collections.min(dist)))-33)/(55-33))*fator_vento;
                    atual.setText("Temperatura: " + String.valueOf(temp.get(dist.indexOf(Collections.min(dist)))) + "ºC\n\n"+
                            "Sensação Térmica: " + String.format("%.2f", st) + "ºC\n\n" + "Umidade: " + String.valueOf(umd.get(dist.indexOf(Collections.min(dist)))) + "%\n\n" + direcao +String.valueOf(vel.get(dist.indexOf(Collections.min(dist)))) +
                            "Km/h\n\nEstação:" + nome_e.get(dist.indexOf(Collections.min(dist))));
                }catch (Exception e1){
                    atual.setText("Aguardando dadados....");
                }
            }
        }
        // The nearest station is the index of the first minimum, so two stations at equal distance
        // resolve to the lower index.
        if (dist.size() != 0 ) {
            Log.e("tetinha", "t1");
            double vdir = dir.get(dist.indexOf(Collections.min(dist)));
            // Eight 45-degree sectors centred on the compass points, with 337.6 to 22.59 wrapping
            // through zero. Example: 45 degrees falls in 22.6 to 67.59 and gives 'Vento: NE/SW '.
            if (((vdir >= 337.6) && (vdir <= 360)) || ((vdir >= 0) && (vdir <= 22.59))) {
                direcao = "Vento: N/S ";
            } else if ((vdir >= 22.6) && (vdir <= 67.59)) {
                direcao = "Vento: NE/SW ";
            } else if ((vdir >= 67.6) && (vdir <= 112.59)) {
                direcao = "Vento: L/W ";
            } else if ((vdir >= 112.6) && (vdir <= 157.59)) {
                direcao = "Vento: SE/NW ";
            } else if ((vdir >= 157.6) && (vdir <= 202.5)) {
                direcao = "Vento: S/N ";
            } else if ((vdir >= 202.6) && (vdir <= 247.59)) {
                direcao = "Vento: SW/NE ";
            } else if ((vdir >= 247.6) && (vdir <= 292.59)) {
                direcao = "Vento: W/L ";
            } else if ((vdir >= 292.6) && (vdir <= 337.59)) {
                direcao = "Vento: NW/SE ";
            }
            try {
                // Apparent temperature: fator_vento = 10.45 + 10·√v − v, and st adds (temp −
                // 33)/22 times fator_vento to 33. temp − 33 is a double, so the division keeps its
                // fraction. Example: v = 16 and temp = 25 give fator_vento = 10.45 + 40 − 16 =
                // 34.45 and st = 33 + (−8/22)·34.45 ≈ 20.47.
                double fator_vento = 10.45 + 10.0*Math.sqrt(vel.get(dist.indexOf(Collections.min(dist))))-vel.get(dist.indexOf(Collections.min(dist)));
                double st = 33 + ((temp.get(dist.indexOf(Collections.min(dist)))-33)/(55-33))*fator_vento;
                // String.format uses the default locale, so the two-decimal value may show a comma
                // as its separator. The other values are shown through String.valueOf of the
                // stored doubles, for example 25.0.
                atual.setText("Temperatura: " + String.valueOf(temp.get(dist.indexOf(Collections.min(dist)))) + "ºC\n\n"+
                        "Sensação Térmica: " + String.format("%.2f", st) + "ºC\n\n" + "Umidade: " + String.valueOf(umd.get(dist.indexOf(Collections.min(dist)))) + "%\n\n" + direcao +String.valueOf(vel.get(dist.indexOf(Collections.min(dist)))) +
                        "Km/h\n\nEstação:" + nome_e.get(dist.indexOf(Collections.min(dist))));
            }catch (Exception e1){
                atual.setText("Aguardando dadados....");
            }
        }else{
            atual.setText("Aguardando Informações...");
        }

    }
    

    /**
     * Called for each update from either registered provider; it stores the fix and recomputes the
     * nearest station.
     */
    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
        updateLatestLocation();
    }

    /**
     * Left empty: status and enable or disable changes do not re-register anything, and the next
     * onResume reads the provider flags again.
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }


    /**
     * Downloads dcni_esta.txt under a progress dialog and refills the station lists, one
     * comma-separated line per station.
     */
    private class ReadMet extends AsyncTask<String, Void, String> {

        String rsp;

        @Override
        protected void onPreExecute() {
            // A resume during the download starts another: its dialog takes the place of the first
            if (pd != null) {
                pd.dismiss();
            }
            pd = ProgressDialog.show(MainActivity.this, "", "Aguarde",false);
        }

        @Override
        protected String doInBackground(String... params) {
            String urlString = "http://203.0.113.10/dados_int/dcni_esta.txt"; // URL to call

            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(urlString);
                urlConnection = (HttpURLConnection) url.openConnection();
                // getInputStream throws for an error status such as 404. Those responses end in
                // the catch and leave the lists untouched.
                InputStream in = urlConnection.getInputStream();
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
                    Log.e("Conectou", String.valueOf(urlConnection.getResponseCode()));
                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    String inputLine;
                    // Cleared only after a successful connection, so a failed download keeps the
                    // previous readings.
                    lat_e.clear();
                    lon_e.clear();
                    nome_e.clear();
                    dir.clear();
                    vel.clear();
                    temp.clear();
                    umd.clear();
                    // Field positions per line: 3 name, 4 latitude, 5 longitude, 7 wind direction,
                    // 10 wind speed, 18 humidity, 22 temperature. A line with fewer than 23 fields
                    // or a non-numeric value throws and ends the loop; lines read before it
                    // remain.
                    while ((inputLine = br.readLine()) != null) {
                        lat_e.add(
                                Double.parseDouble(inputLine.split(",")[4]));
                        lon_e.add(
                                Double.parseDouble(inputLine.split(",")[5]));
                        nome_e.add(inputLine.split(",")[3]);
                        dir.add(Double.parseDouble(inputLine.split(",")[7]));
                        vel.add(Double.parseDouble(inputLine.split(",")[10]));
                        temp.add(Double.parseDouble(inputLine.split(",")[22]));
                        umd.add(Double.parseDouble(inputLine.split(",")[18]));
                    }
                }
                // rsp is never assigned, so the result is null; the task works only through its
                // side effects on the shared lists.
                return rsp;
            } catch (Exception e) {
                Log.e("Error", e.toString());
                return rsp;
            } finally {
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
        }

        @Override
        protected void onPostExecute(String rsp) {
            // Only closes the dialog. The readout picks up the new lists on the next location
            // callback, since nothing here calls updateLatestLocation.
            pd.dismiss();
        }
    }

    /**
     * Downloads al.txt and replaces alertaslista with its lines, which openAlertView reads later.
     */
    private class Alertas extends AsyncTask<String, Void, String> {

        String rsp;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            String urlString = "http://203.0.113.10/dados_int/al.txt"; // URL to call

            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(urlString);
                urlConnection = (HttpURLConnection) url.openConnection();
                InputStream in = urlConnection.getInputStream();
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
                    Log.e("Conectou", String.valueOf(urlConnection.getResponseCode()));
                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    String inputLine;
                    // Cleared only after a successful connection. An empty file leaves the list
                    // empty, and openAlertView then shows 'Sem avisos no momento.'.
                    alertaslista.clear();
                    while ((inputLine = br.readLine()) != null) {
                        alertaslista.add(inputLine);
                    }
                }
                return rsp;
            } catch (Exception e) {
                Log.e("Error", e.toString());
                return rsp;
            } finally {
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
        }

        @Override
        protected void onPostExecute(String rsp) {

        }
    }

    /**
     * Downloads prev.txt into prev, keeping fields 0 and 2 of each semicolon-separated line.
     */
    private class Previsao extends AsyncTask<String, Void, String> {

        String rsp;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            String urlString = "http://203.0.113.10/dados_int/prev.txt"; // URL to call

            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(urlString);
                urlConnection = (HttpURLConnection) url.openConnection();
                InputStream in = urlConnection.getInputStream();
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
                    Log.e("Conectou", String.valueOf(urlConnection.getResponseCode()));
                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    String inputLine;
                    prev.clear();
                    while ((inputLine = br.readLine()) != null) {
                        // Example: the line 'a;b;c' adds 'a' and then 'c'. A line with fewer than
                        // three fields throws on the second add and ends the loop.
                        prev.add(inputLine.split(";")[0]);
                        prev.add(inputLine.split(";")[2]);

                    }
                }
                return rsp;
            } catch (Exception e) {
                Log.e("Error", e.toString());
                return rsp;
            } finally {
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
        }

        @Override
        protected void onPostExecute(String rsp) {

        }
    }

    /**
     * Downloads situ.txt for the rain stage and fire risk, then labels and colours the two
     * buttons.
     */
    private class Estagio extends AsyncTask<String, Void, String> {

        String rsp;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            String urlString = "http://203.0.113.10/dados_int/situ.txt"; // URL to call

            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(urlString);
                urlConnection = (HttpURLConnection) url.openConnection();
                InputStream in = urlConnection.getInputStream();
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
                    Log.e("Conectou", String.valueOf(urlConnection.getResponseCode()));
                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    String inputLine;
                    // Each line overwrites rain and fire, so only the last line counts; field 0 is
                    // the rain stage and field 1 the fire risk.
                    while ((inputLine = br.readLine()) != null) {
                        rain = inputLine.split(";")[0];
                        fire = inputLine.split(";")[1];
                    }
                }
                return rsp;
            } catch (Exception e) {
                Log.e("Error", e.toString());
                return rsp;
            } finally {
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
        }

        /**
         * Runs on the main thread after doInBackground, which is why the buttons are touched only
         * here.
         */
        @Override
        protected void onPostExecute(String rsp) {
            // rain is never reset, so null here means no line has been read in this run or any
            // earlier one.
            if (rain == null){
                chuva.setText("Sem informações");
                fogo.setText("Sem informações");
            }else {
                chuva.setText(rain);
                fogo.setText("Risco " + fire);
                // Fire colour by substring: 'Baixo' uses colour g, 'Médio' uses y, and anything
                // else uses r.
                if (fire.contains("Baixo")){
                    fogo.setTextColor(getResources().getColor(R.color.g));
                }
                else if (fire.contains("Médio")){
                    fogo.setTextColor(getResources().getColor(R.color.y));
                }
                else{
                    fogo.setTextColor(getResources().getColor(R.color.r));
                }
                // Same order of checks as openchuva, so each stage's colour matches the
                // description shown for it: 'Vigilância' g, 'Atenção' y, 'Alerta' r, anything else
                // b.
                if (rain.contains("Vigilância")){
                    chuva.setTextColor(getResources().getColor(R.color.g));
                }
                else if (rain.contains("Atenção")){
                    chuva.setTextColor(getResources().getColor(R.color.y));
                }
                else if (rain.contains("Alerta")){
                    chuva.setTextColor(getResources().getColor(R.color.r));
                }else{
                    chuva.setTextColor(getResources().getColor(R.color.b));
                }

            }
        }
    }
}
