package dcni.candidobugarin.com;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class AdapterListaAviso extends BaseAdapter {

    private final List<Aviso> cursos;
    private final Activity act;

    public AdapterListaAviso(List<Aviso> cursos, Activity act) {
        this.cursos = cursos;
        this.act = act;
    }

    @Override
    public int getCount() {
        return cursos.size();
    }

    @Override
    public Object getItem(int position) {
        return cursos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = act
                .getLayoutInflater()
                .inflate(R.layout.lista_tabela_chuva, parent, false);
        Aviso curso = cursos.get(position);

        TextView nome = view
                .findViewById(R.id.lista_curso_personalizada_nome);

        nome.setText(curso.getTipo());

        TextView descri = view
                .findViewById(R.id.lista_curso_personalizada_descricao);

        descri.setText(curso.getText());

        ImageView img = view
                .findViewById(R.id.lista_curso_personalizada_imagem);

        // A imagem do aviso é o nome de um drawable do app
        img.setImageResource(act.getResources().getIdentifier(curso.getImg(), "drawable", act.getPackageName()));

        return view;
    }

}
