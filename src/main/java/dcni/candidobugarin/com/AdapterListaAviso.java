/*
 * Turns a list of Aviso objects into list rows. Each row shows the warning's type as the title,
 * its text as the description, and an image looked up by drawable name.
 */
package dcni.candidobugarin.com;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class AdapterListaAviso extends BaseAdapter {

    private final List<Aviso> avisos;
    private final Activity act;

    public AdapterListaAviso(List<Aviso> avisos, Activity act) {
        this.avisos = avisos;
        this.act = act;
    }

    @Override
    public int getCount() {
        return avisos.size();
    }

    @Override
    public Object getItem(int position) {
        return avisos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; nothing here uses ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call, and convertView is not reused.
        View view = act
                .getLayoutInflater()
                .inflate(R.layout.lista_tabela_chuva, parent, false);
        Aviso aviso = avisos.get(position);

        TextView nome = view
                .findViewById(R.id.lista_curso_personalizada_nome);

        nome.setText(aviso.getTipo());

        TextView descri = view
                .findViewById(R.id.lista_curso_personalizada_descricao);

        descri.setText(aviso.getText());

        // getIdentifier returns 0 when no drawable with that name exists in this app's package.
        ImageView img = view
                .findViewById(R.id.lista_curso_personalizada_imagem);

        // A imagem do aviso é o nome de um drawable do app
        img.setImageResource(act.getResources().getIdentifier(aviso.getImg(), "drawable", act.getPackageName()));

        return view;
    }

}
