/*
 * Shows four buttons of safety advice, on rain, vegetation fire, surf and strong wind. Each button
 * opens TextActivity with a screen title in the "title" extra and the full advice text in the
 * "nome" extra. Four private methods each build a fresh click listener that creates the Intent and
 * starts the screen, and onCreate attaches one listener to each button. The bottom bar starts the
 * home, map or data screens and returns false, so no item stays highlighted.
 */
package dcni.candidobugarin.com;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

public class RecomendaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rec);
        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
        // No Intent flags are set, so each choice pushes a new instance of the target screen, and
        // repeated taps stack copies.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_home:
                        Intent i3 = new Intent(RecomendaActivity.this, MainActivity.class);
                        startActivity(i3);
                        break;
                    case R.id.action_map:
                        Intent i2 = new Intent(RecomendaActivity.this, MapActivity.class);
                        startActivity(i2);
                        break;
                    case R.id.action_prev:
                        Intent i = new Intent(RecomendaActivity.this, DadosActivity.class);
                        startActivity(i);
                        break;
                }
                return false;
            }
        });

        // The layout ids don't follow topic order: button3 is rain, button is fire, button9 is
        // surf and button8 is wind. This pairing alone decides which text each button opens.
        Button rchuva = findViewById(R.id.button3);
        rchuva.setOnClickListener(openchuva());

        Button rincendio = findViewById(R.id.button);
        rincendio.setOnClickListener(openinc());

        Button rressaca = findViewById(R.id.button9);
        rressaca.setOnClickListener(openres());

        Button rventos = findViewById(R.id.button8);
        rventos.setOnClickListener(openwind());



        setTitle("Recomendações");

    }


    /**
     * The "nome" key carries the whole advice body, not a name; each "\n\n" ends a paragraph, so
     * bullets are separated by a blank line wherever the text is shown as written.
     */
    private View.OnClickListener openchuva() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built inside onClick, so each tap gets a new Intent with both extras set before
                // the screen starts.
                Intent call2 = new Intent(RecomendaActivity.this, TextActivity.class);
                call2.putExtra("title", "Recomendações para Chuva");
                call2.putExtra(
                        "nome","⚠Recomendações de Chuva⚠\n\n" +
                                "Em caso de estágio de Atenção, Alerta ou Alerta Máximo \n\n" +
                                "• Os moradores de áreas de riscos devem ficar atentos para indícios de  ameaças " +
                                "de deslizamentos e estarem preparados para se deslocarem para locais seguros.\n\n" +
                                "• As pessoas que estiverem em locais seguros devem permanecer nestes locais " +
                                "até o aviso de chuva intensa cessar.\n\n" +
                                "• Evite transitar em áreas alagadas e próximas a córregos, canais " +
                                "e rios sujeitos a transbordamentos.\n\n" +
                                "• Em casos de ventos fortes e/ou chuvas com descargas elétricas, evite " +
                                "ficar próximo a árvores, redes de distribuição de energia elétrica, " +
                                "toldos, tapumes ou em áreas descampadas.\n\n" +
                                "⚠ Se necessário, use os telefones de emergência 193 (Corpo de Bombeiros) " +
                                "ou 199 (Defesa Civil)."

                );
                // Started from the activity, so the new screen joins this task's back stack and
                // back returns here.
                RecomendaActivity.this.startActivity(call2);
            }

        };
    }
    /**
     * Same pattern as openchuva, for vegetation fire; the order of the two putExtra calls does not
     * matter, since both are set before startActivity.
     */
    private View.OnClickListener openinc() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent call2 = new Intent(RecomendaActivity.this, TextActivity.class);
                call2.putExtra(
                        "nome", "⚠ Recomendações para Risco de fogo em vegetação ⚠\n\n" +
                                "• Não queime lixo e não deixe que outras pessoas façam o mesmo;\n\n" +
                                "• A queima urbana é prática proibida por diversas leis, onde o " +
                                "infrator pode responder a processo na justiça, podendo ser multado e até preso;\n\n" +
                                "• Converse com o autor da queimada e tente convencê-lo sobre os " +
                                "prejuízos desta prática e de sua proibição em lei;\n\n" +
                                "• Não solte balões, pois eles podem cair sobre residências, ferindo pessoas. " +
                                "Quando caem nas matas provocam queimadas que destroem toda a vegetação e a vida " +
                                "animal que ali vive. Além de constituir crime ambiental, segundo a lei federal 9.605/98," +
                                " que determina a detenção de um a três anos ou pagamento de multa para quem solta, " +
                                "fabrica, transporta ou vende balões, essa prática é extremamente nociva ao meio ambiente " +
                                "e à população;\n\n" +
                                "• Não jogue ponta de cigarro aceso próximo à vegetação;\n\n" +
                                "• Sabemos que algumas práticas religiosas utilizam velas ou materiais que possam " +
                                "provocar um princípio de incêndio no ambiente. Sendo assim, assegure - se quanto ao risco no local e " +
                                "evite a propagação de incêndios.");
                call2.putExtra("title", "Recomendações para Fogo em Vegeteção");
                RecomendaActivity.this.startActivity(call2);
            }

        };
    }

    /**
     * Surf advice, with the same Intent shape and keys as the other three listeners.
     */
    private View.OnClickListener openres() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent call2 = new Intent(RecomendaActivity.this, TextActivity.class);
                call2.putExtra("nome",
                        "⚠ Recomendações de Ressaca ⚠\n\n" +
                                "• Evitar o banho de mar e esportes na praia neste período;\n\n" +
                                "• Não permanecer em mirantes ou em locais próximos ao mar durante o período;\n\n" +
                                "• Os frequentadores de praias devem seguir as orientações das equipes do Corpo de " +
                                "Bombeiros e Defesa Civil;\n\n" +
                                "• Evitar trafegar de bicicleta na orla caso as ondas estejam atingindo as calçadas;\n\n" +
                                "• Os pescadores devem evitar navegar durante o período de ressaca;\n\n" +
                                "• Não entrar no mar para resgatar vítimas de acidente. Neste caso, acione imediatamente as" +
                                " equipes do Corpo de Bombeiros através do número 193.");
                call2.putExtra("title", "Recomendações de Ressaca");
                RecomendaActivity.this.startActivity(call2);
            }

        };
    }

    /**
     * Strong-wind advice; the blank lines between the joined string pieces are source layout only
     * and add nothing to the text.
     */
    private View.OnClickListener openwind() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent call2 = new Intent(RecomendaActivity.this, TextActivity.class);
                call2.putExtra("nome",
                        "⚠ Recomendações em casos de ventos fortes  ⚠\n\n" +

                                "A defesa civil alerta para os cuidados a serem tomados:\n\n" +

                                "• Não ficar em baixo de árvores ou coberturas metálicas;\n\n" +

                                "• Procurar um local seguro;\n\n" +

                                "• Evitar áreas sujeitas ao desprendimento de itens suspensos como " +
                                "cabos elétricos, outdoors ou andaimes.\n\n" +

                                "• Caso seja imprescindível transitar pelas vias públicas, fazê-lo com atenção;\n\n" +

                                "• Não praticar esportes ao ar livre, especialmente no mar;\n\n" +

                                "• Em casos de emergência ligue para o  Corpo de bombeiros (193) ou Defesa Civil (199).");
                call2.putExtra("title", "Recomendações de Ventos Fortes");
                RecomendaActivity.this.startActivity(call2);
            }

        };
    }


}
