package dcni.candidobugarin.com;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class AdapterListaChuva extends BaseAdapter {

    private final List<Chuva> cursos;
    private final Activity act;

    public AdapterListaChuva(List<Chuva> cursos, Activity act) {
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
        Chuva curso = cursos.get(position);

        TextView nome = view
                .findViewById(R.id.lista_curso_personalizada_nome);

        nome.setText(curso.getTipo());

        TextView descri=view
        .findViewById(R.id.lista_curso_personalizada_descricao);

            descri.setText(curso.getText());

        ImageView img = view
                .findViewById(R.id.lista_curso_personalizada_imagem);

        // Cor do ícone conforme a faixa de chuva na última hora
        if (curso.getText().contains("Sem Informações")){
            img.setImageResource(R.drawable.grablank);
        }else{

            if (Double.parseDouble(curso.getText().replace("Chuva na última hora:", "")) == 0.0){
                img.setImageResource(R.drawable.whtblank);
            }
            else if (Double.parseDouble(curso.getText().replace("Chuva na última hora:",""))<=5.0 && Double.parseDouble(curso.getText().replace("Chuva na última hora:",""))>0.0){
                img.setImageResource(R.drawable.blublank);
            }
            else if (Double.parseDouble(curso.getText().replace("Chuva na última hora:",""))<=25.0 && Double.parseDouble(curso.getText().replace("Chuva na última hora:",""))>5.0){
                img.setImageResource(R.drawable.ylwblank);
            }
            else if (Double.parseDouble(curso.getText().replace("Chuva na última hora:",""))<=50.0 && Double.parseDouble(curso.getText().replace("Chuva na última hora:",""))>25.0){
                img.setImageResource(R.drawable.orangeblank);
            }
            else {
                img.setImageResource(R.drawable.redstars);
            }
        }

        return view;
    }

}
