/*
 * Hub screen with four buttons leading to the rainfall list, MeteoActivity, RecomendaActivity and
 * the phone dialer, plus a bottom navigation bar for the map and home screens. onCreate binds each
 * button to a listener built by one of the small factory methods below.
 */
package dcni.candidobugarin.com;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class DadosActivity extends AppCompatActivity {

    TextView atual;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dados);
        setTitle("Dados");


        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);

        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Only map and home are handled here. Any other item, including
                        // action_prev, falls through and returns false, so the user stays on this
                        // screen and no item is marked selected.
                        switch (item.getItemId()) {

                            case R.id.action_map:
                                Intent intent2 = new Intent(DadosActivity.this, MapActivity.class);
                                startActivity(intent2);

                                break;

                            case R.id.action_home:
                                Intent intent = new Intent(DadosActivity.this, MainActivity.class);
                                startActivity(intent);
                                break;

                        }
                        return false;
                    }
                });


        // Button ids don't follow screen order: button3 opens the rainfall list, button opens
        // MeteoActivity, button8 opens RecomendaActivity and button2 opens the dialer.
        Button pluvio = findViewById(R.id.button3);
        pluvio.setOnClickListener(openpluvio());

        Button meteo = findViewById(R.id.button);
        meteo.setOnClickListener(openmeteo());

        Button rec = findViewById(R.id.button8);
        rec.setOnClickListener(openrec());

        Button cc = findViewById(R.id.button2);
        cc.setOnClickListener(opencc());

    }


    /**
     * Each factory returns a new anonymous listener bound to this activity, so the screen it opens
     * is started on top of this one.
     */
    private View.OnClickListener openpluvio(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent2 = new Intent(DadosActivity.this, ChuvaActivity.class);
                startActivity(intent2);

            }
        };
    }

    private View.OnClickListener openmeteo(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent2 = new Intent(DadosActivity.this, MeteoActivity.class);
                startActivity(intent2);
            }
        };
    }

    private View.OnClickListener openrec(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent2 = new Intent(DadosActivity.this, RecomendaActivity.class);
                startActivity(intent2);

            }
        };
    }

    // Abre o discador com o número da Defesa Civil
    private View.OnClickListener opencc(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only fills in the number in the dialer, the user still has to press
                // call, and no call-phone permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The tel: URI carries the number; without data, the dialer would open empty.
                intent.setData(Uri.parse("tel:" + "199"));
                startActivity(intent);

            }
        };
    }

}
