/*
 * Turns a list of Chuva readings into list rows, one per item, showing the tipo as title, the text
 * as description and an icon whose colour comes from the rainfall amount in the text.
 * ChuvaActivity fills the list and passes itself as the Activity whose inflater builds each row.
 */
package dcni.candidobugarin.com;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class AdapterListaChuva extends BaseAdapter {

    private final List<Chuva> chuvas;
    private final Activity act;

    public AdapterListaChuva(List<Chuva> chuvas, Activity act) {
        this.chuvas = chuvas;
        this.act = act;
    }

    @Override
    public int getCount() {
        return chuvas.size();
    }

    @Override
    public Object getItem(int position) {
        return chuvas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call, and convertView is not reused.
        View view = act
                .getLayoutInflater()
                .inflate(R.layout.lista_tabela_chuva, parent, false);
        Chuva chuva = chuvas.get(position);

        TextView nome = view
                .findViewById(R.id.lista_curso_personalizada_nome);

        nome.setText(chuva.getTipo());

        TextView descri=view
        .findViewById(R.id.lista_curso_personalizada_descricao);

            descri.setText(chuva.getText());

        ImageView img = view
                .findViewById(R.id.lista_curso_personalizada_imagem);

        // Cor do ícone conforme a faixa de chuva na última hora
        if (chuva.getText().contains("Sem Informações")){
            img.setImageResource(R.drawable.grablank);
        }else{

            // The text is either "Sem Informações" or the prefix followed by a number, the two
            // forms ChuvaActivity builds. Stripping the prefix leaves something like " 12.0",
            // which parseDouble accepts despite the leading space. The bands are: exactly 0 is
            // white, up to 5 is blue, up to 25 is yellow and up to 50 is orange. So 12.0 fails the
            // first two tests and gets yellow, and 5.0 stays blue because each upper bound is
            // inclusive.
            if (Double.parseDouble(chuva.getText().replace("Chuva na última hora:", "")) == 0.0){
                img.setImageResource(R.drawable.whtblank);
            }
            else if (Double.parseDouble(chuva.getText().replace("Chuva na última hora:",""))<=5.0 && Double.parseDouble(chuva.getText().replace("Chuva na última hora:",""))>0.0){
                img.setImageResource(R.drawable.blublank);
            }
            else if (Double.parseDouble(chuva.getText().replace("Chuva na última hora:",""))<=25.0 && Double.parseDouble(chuva.getText().replace("Chuva na última hora:",""))>5.0){
                img.setImageResource(R.drawable.ylwblank);
            }
            else if (Double.parseDouble(chuva.getText().replace("Chuva na última hora:",""))<=50.0 && Double.parseDouble(chuva.getText().replace("Chuva na última hora:",""))>25.0){
                img.setImageResource(R.drawable.orangeblank);
            }
            else {
                img.setImageResource(R.drawable.redstars);
            }
        }

        return view;
    }

}
