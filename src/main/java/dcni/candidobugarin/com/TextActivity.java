/*
 * Shows text passed in the launching Intent's extras, "nome" as the body and "title" as the screen
 * title, in a scrollable TextView after turning line breaks into " \n". A bottom navigation bar
 * starts the home, data or map screens.
 */
package dcni.candidobugarin.com;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

public class TextActivity extends AppCompatActivity {
    TextView atual;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        // This screen expects to be started with both "nome" and "title" extras, since nome is
        // used without a null check.
        Bundle  params = getIntent().getExtras();
        String nome = params.getString("nome");
        String title = params.getString("title");

        setTitle(title);

        String newLine;
        // Each newline and each "<br/>" becomes a space plus newline, so "a<br/>b" becomes "a
        // \nb".
        newLine = nome.replace("\n", " \n");
        newLine = newLine.replace("<br/>", " \n");

        atual = findViewById(R.id.textView3);

        final BottomNavigationView btn_nav = findViewById(R.id.bottom_navigation);

        btn_nav.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {


                        switch (item.getItemId()) {
                            case R.id.action_home:
                                Intent intent0 = new Intent(TextActivity.this, MainActivity.class);
                                startActivity(intent0);
                                break;
                            case R.id.action_prev:
                                Intent intent1 = new Intent(TextActivity.this, DadosActivity.class);
                                startActivity(intent1);
                                break;
                            case R.id.action_map:
                                Intent intent = new Intent(TextActivity.this, MapActivity.class);
                                startActivity(intent);
                                break;
                        }
                        // Returning false leaves the tapped item unselected while the chosen
                        // activity opens on top.
                        return false;
                    }
                });

        // Lets the TextView scroll text longer than its height.
        atual.setMovementMethod(new ScrollingMovementMethod());
        atual.setText( newLine);
    }
}
