/*
 * Mutable holder for one station row. tipo holds the station name, text holds either "Sem
 * Informações" or the last-hour reading line, and ChuvaActivity sets img to an empty string.
 */
package dcni.candidobugarin.com;

public class Chuva {

    private String img;
    private String tipo;
    private String text;

    public Chuva(String tipo, String img, String text) {
        this.tipo = tipo;
        this.img = img;
        this.text = text;
    }

    public String getTipo() {
        return tipo;
    }

    public String getImg() {
        return img;
    }

    public String getText() {
        return text;
    }

    public void setImg(String nome) {
        this.img = nome;
    }

    public void setTipo(String nome) {
        this.tipo = nome;
    }

    public void setText(String nome) {
        this.text = nome;
    }

    @Override
    public String toString() {
        return "Curso: " + tipo;
    }
}
