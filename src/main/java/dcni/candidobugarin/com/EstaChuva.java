/*
 * Shows one station's rain readings, all taken from the extras of the Intent that started the
 * screen. A name and a date string and six rainfall amounts (instant, 1 h, 4 h, 24 h, 96 h and 30
 * days) each go into their own TextView with a Portuguese label and an "mm" suffix. The name also
 * becomes the screen title. A bottom bar starts the home, map or data screens.
 */
package dcni.candidobugarin.com;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

public class EstaChuva extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estachuva);
        // The caller must put these keys; getDouble returns 0.0 for a key that is absent, so a
        // missing amount shows as "0.0mm", and a missing string shows as "null" once concatenated.
        Bundle extras = getIntent().getExtras();
        String nome = extras.getString("nome");
        String data = extras.getString("data");
        double chuva_i = extras.getDouble("chuvai");
        double chuva_1 = extras.getDouble("chuva1");
        double chuva_4 = extras.getDouble("chuva4");
        double chuva_24 = extras.getDouble("chuva24");
        double chuva_96 = extras.getDouble("chuva96");
        double chuva_30 = extras.getDouble("chuva30");
        setTitle(nome);
        TextView name = findViewById(R.id.nome);
        name.setText("Nome: "+nome);
        TextView dat = findViewById(R.id.data);
        dat.setText("Data: "+data);
        TextView chuvai = findViewById(R.id.chuvai);
        // Double.toString applies no rounding and no locale, so 12.5 shows as "12.5mm" and 0 as
        // "0.0mm".
        chuvai.setText("Chuva Instantânea: "+Double.toString(chuva_i)+"mm");
        TextView chuva_1text = findViewById(R.id.chuva1);
        chuva_1text.setText("Acumulada em 1 Hora: "+Double.toString(chuva_1)+"mm");

        TextView chuva_4text = findViewById(R.id.chuva4);
        chuva_4text.setText("Acumulada em 4 Horas: "+Double.toString(chuva_4)+"mm");

        TextView chuva_24text = findViewById(R.id.chuva24);
        chuva_24text.setText("Acumulada em 24 Horas: "+Double.toString(chuva_24)+"mm");

        TextView chuva_96text = findViewById(R.id.chuva96);
        chuva_96text.setText("Acumulada em 96 Horas: "+Double.toString(chuva_96)+"mm");

        TextView chuva_30text = findViewById(R.id.chuva30);
        chuva_30text.setText("Acumulada em 30 dias: "+Double.toString(chuva_30)+"mm");
        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
        // Each choice starts a new copy of the target screen on top of this one; returning false
        // keeps the bar from marking the tapped item as selected.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_home:
                        Intent i3 = new Intent(EstaChuva.this, MainActivity.class);
                        startActivity(i3);
                        break;
                    case R.id.action_map:
                        Intent i2 = new Intent(EstaChuva.this, MapActivity.class);
                        startActivity(i2);
                        break;
                    case R.id.action_prev:

                        Intent i = new Intent(EstaChuva.this, DadosActivity.class);
                        startActivity(i);
                        break;
                }
                return false;
            }
        });
    }



}
