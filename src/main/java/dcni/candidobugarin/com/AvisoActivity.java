/*
 * Shows the warnings passed in through the launching Intent as a list and, on a tap, opens a
 * dialog with the full warning text. onCreate parses the "avisos" extra once into an Aviso list.
 * Both the list adapter and the click listener read that list by position, so they stay aligned.
 * The dialog's second button starts TextActivity with a title and a fixed block of safety advice
 * chosen from the warning's tipo. A bottom navigation bar jumps to the map, data and home screens.
 */
package dcni.candidobugarin.com;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class AvisoActivity extends AppCompatActivity {


    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aviso);

        // getExtras() returns null when the Intent carries no extras, and the array lookup below
        // then throws, so any launcher of this screen must supply "avisos".
        Bundle extras = getIntent().getExtras();

        setTitle("Avisos");

        // Cada aviso vem no formato "tipo;texto;imagem"
        String[] avisos = extras.getStringArray("avisos");
        // It is final so the anonymous listeners below can read it after onCreate returns, and it
        // is not changed after this loop.
        final ArrayList<Aviso> listaAvisos = new ArrayList<Aviso>();
        for (int i = 0; i < avisos.length; i++) {
            // split drops trailing empty strings, so "Chuva forte;Texto;" yields only two fields
            // and campos[2] throws. Every entry needs a non-empty third field, and any fields
            // after the third are ignored.
            String[] campos = avisos[i].split(";");
            // The fields are reordered to match the constructor: campos[1] is the text and
            // campos[2] the image. For example, "Vento;Rajadas fortes;icone" gives tipo "Vento",
            // text "Rajadas fortes" and img "icone".
            Aviso aviso = new Aviso(campos[0],campos[2],campos[1]);
            listaAvisos.add(aviso);
        }



        ListView lista = findViewById(R.id.recipe_list_view);

        // The adapter gets the same list the click listener indexes, so a tapped position maps
        // straight to its Aviso.
        AdapterListaAviso adapter = new AdapterListaAviso(listaAvisos, this);
        lista.setAdapter(adapter);


        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);

        // The same three destinations are wired in ChuvaActivity. Item ids not listed fall through
        // and only return false.
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Each case starts a new screen on top of this one and leaves the current
                        // screen on the back stack.
                        switch (item.getItemId()) {

                            case R.id.action_map:
                                Intent intent2 = new Intent(AvisoActivity.this, MapActivity.class);
                                startActivity(intent2);

                                break;

                            case R.id.action_prev:
                                Intent intent = new Intent(AvisoActivity.this, DadosActivity.class);
                                startActivity(intent);

                                break;
                            case R.id.action_home:
                                Intent intent3 = new Intent(AvisoActivity.this, MainActivity.class);
                                startActivity(intent3);

                                break;
                        }
                        // Returning false tells BottomNavigationView not to mark the tapped item
                        // as selected.
                        return false;
                    }
                });


        // position is final so the dialog's button listener, which runs later, can still read the
        // same warning.
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {


                    // The builder takes this activity as its context, so the dialog belongs to
                    // this screen.
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(AvisoActivity.this);
                // The warning text uses HTML-style <br/> breaks; they are turned into real
                // newlines because setMessage shows the string as plain text.
                builder1.setMessage(listaAvisos.get(position).getText().replace("<br/>","\n"));
                    // Cancelable lets Back or a tap outside close the dialog without pressing
                    // either button.
                    builder1.setCancelable(true);

                    builder1.setPositiveButton(
                            "Ok!",
                            new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                });

                    // The negative slot holds the advice action. A click starts TextActivity, and
                    // AlertDialog closes itself after any button click.
                    builder1.setNegativeButton(
                            "Ver recomendações",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // Tipos are matched by substring in this order, so a tipo
                                    // containing both "Chuva" and "Ressaca" gets the rain advice.
                                    // A tipo that matches none of the three falls to the wind
                                    // advice in the last branch.
                                    if (listaAvisos.get(position).getTipo().contains("Chuva")){
                                        // Each branch fills the same two extras, "title" and
                                        // "nome", with a heading and the full advice text; only
                                        // the strings differ.
                                        Intent intent2 = new Intent(AvisoActivity.this, TextActivity.class);
                                        intent2.putExtra("title", "Recomendações para Chuvas");
                                        intent2.putExtra("nome", "⚠Recomendações de Chuva⚠\n" +
                                                "\n" +
                                                "Em caso de estágio de Atenção, Alerta ou Alerta Máximo \n" +
                                                "\n" +
                                                "• Os moradores de áreas de riscos devem ficar atentos para indícios de  ameaças de deslizamentos e estarem preparados para se deslocarem para locais seguros.\n" +
                                                "\n" +
                                                "• As pessoas que estiverem em locais seguros devem permanecer nestes locais até o aviso de chuva intensa cessar.\n" +
                                                "\n" +
                                                "• Evite transitar em áreas alagadas e próximas a córregos, canais e rios sujeitos a transbordamentos.\n" +
                                                "\n" +
                                                "• Em casos de ventos fortes e/ou chuvas com descargas elétricas, evite ficar próximo a árvores, redes de distribuição de energia elétrica, toldos, tapumes ou em áreas descampadas.\n" +
                                                "\n" +
                                                "⚠ Se necessário, use os telefones de emergência 193 (Corpo de Bombeiros) ou 199 (Defesa Civil).\n" +
                                                "\n" +
                                                "Em caso de estágio de Alerta ou Alerta Máximo \n" +
                                                "\n" +
                                                "O que você deve fazer quando a sirene tocar: \n" +
                                                "\n" +
                                                "• Reúna a família e as pessoas próximas;\n" +
                                                "\n" +
                                                "• Pegue os seus documentos e remédios necessários;\n" +
                                                "\n" +
                                                "• Vá para o ponto de apoio de sua comunidade, que se encontra sinalizado com placa ou procure a casa de um parente que more em local seguro;\n" +
                                                "\n" +
                                                "• Mantenha a calma e siga as orientações da Defesa Civil;\n" +
                                                "\n" +
                                                "• Não volte a sua casa se não tiver autorização da Defesa Civil.");
                                        // This activity stays underneath, so Back returns to the
                                        // warning list.
                                        startActivity(intent2);

                                    }

                                    else if (listaAvisos.get(position).getTipo().contains("Ressaca")){


                                        // These extras are put in the opposite order from the rain
                                        // branch. Order has no effect because extras are looked up
                                        // by key.
                                        Intent intent2 = new Intent(AvisoActivity.this, TextActivity.class);
                                        intent2.putExtra("nome", "⚠ Recomendações de Ressaca ⚠\n" +
                                                "\n" +
                                                "• Evitar o banho de mar e esportes na praia neste período;\n" +
                                                "\n" +
                                                "• Não permanecer em mirantes ou em locais próximos ao mar durante o período;\n" +
                                                "\n" +
                                                "• Os frequentadores de praias devem seguir as orientações das equipes do Corpo de Bombeiros e Defesa Civil;\n" +
                                                "\n" +
                                                "• Evitar trafegar de bicicleta na orla caso as ondas estejam atingindo as calçadas;\n" +
                                                "\n" +
                                                "• Os pescadores devem evitar navegar durante o período de ressaca;\n" +
                                                "\n" +
                                                "• Não entrar no mar para resgatar vítimas de acidente. Neste caso, acione imediatamente as equipes do Corpo de Bombeiros através do número 193.");
                                        intent2.putExtra("title", "Recomendações de Ressaca");
                                        startActivity(intent2);

                                    }

                                    else if (listaAvisos.get(position).getTipo().contains("Fogo em Vegetação")){

                                        Intent intent2 = new Intent(AvisoActivity.this, TextActivity.class);
                                        intent2.putExtra("nome", "⚠ Recomendações para Risco de fogo em vegetação ⚠\n" +
                                                "\n" +
                                                "• Não queime lixo e não deixe que outras pessoas façam o mesmo;\n" +
                                                "\n" +
                                                "• A queima urbana é prática proibida por diversas leis, onde o infrator pode responder a processo na justiça, podendo ser multado e até preso;\n" +
                                                "\n" +
                                                "• Converse com o autor da queimada e tente convencê-lo sobre os prejuízos desta prática e de sua proibição em lei;\n" +
                                                "\n" +
                                                "• Não solte balões, pois eles podem cair sobre residências, ferindo pessoas. Quando caem nas matas provocam queimadas que destroem toda a vegetação e a vida animal que ali vive. Além de constituir crime ambiental, segundo a lei federal 9.605/98, que determina a detenção de um a três anos ou pagamento de multa para quem solta, fabrica, transporta ou vende balões, essa prática é extremamente nociva ao meio ambiente e à população;\n" +
                                                "\n" +
                                                "• Não jogue ponta de cigarro aceso próximo à vegetação;\n" +
                                                "\n" +
                                                "• Sabemos que algumas práticas religiosas utilizam velas ou materiais que possam provocar um princípio de incêndio no ambiente. Sendo assim, assegure - se quanto ao risco no local e evite a propagação de incêndios.");
                                        intent2.putExtra("title", "Recomendações para Queimadas");
                                        startActivity(intent2);



                                    }
                                    else{
                                        // This fallback covers every remaining tipo, including
                                        // ones unrelated to wind.
                                        Intent intent2 = new Intent(AvisoActivity.this, TextActivity.class);
                                        intent2.putExtra("nome", "⚠ Recomendações em casos de ventos fortes  ⚠\n" +
                                                "\n" +
                                                "A defesa civil alerta para os cuidados a serem tomados:\n" +
                                                "\n" +
                                                "• Não ficar em baixo de árvores ou coberturas metálicas;\n" +
                                                "\n" +
                                                "• Procurar um local seguro;\n" +
                                                "\n" +
                                                "• Evitar áreas sujeitas ao desprendimento de itens suspensos como cabos elétricos, outdoors ou andaimes.\n" +
                                                "\n" +
                                                "• Caso seja imprescindível transitar pelas vias públicas, fazê-lo com atenção;\n" +
                                                "\n" +
                                                "• Não praticar esportes ao ar livre, especialmente no mar;\n" +
                                                "\n" +
                                                "• Em casos de emergência ligue para o  Corpo de bombeiros (193) ou Defesa Civil (199).");
                                        intent2.putExtra("title", "Recomendações de Ventos Fortes");

                                        startActivity(intent2);



                                    }
                                }
                            });


                // A new dialog is built on each tap, so it always shows the warning at the tapped
                // position.
                AlertDialog alert11 = builder1.create();
                        alert11.show();




            }});

    }

        /**
         * Both lifecycle overrides only forward to the superclass.
         */
        @Override
        public void onResume () {
            super.onResume();
        }

        @Override
        public void onPause () {
            super.onPause();
        }
}
