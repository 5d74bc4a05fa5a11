/*
 * Holds one station's rain report: a name, a date string and six rainfall amounts, fixed by the
 * constructor and read back through getters, with no setters.
 */
package dcni.candidobugarin.com;

public class EstaData {
    private String nome;
    private String data;
    private double chuva_i;
    private double chuva_1;
    private double chuva_4;
    private double chuva_24;
    private double chuva_96;
    private double chuva_30;

    /**
     * Values are stored as given, with no checks, so callers must pass the six amounts in the
     * order instant, 1 h, 4 h, 24 h, 96 h, 30 days.
     */
    public EstaData(String nome,String data,double chuva_i,double chuva_1,double chuva_4,double chuva_24,double chuva_96,double chuva_30){

        this.nome = nome;
        this.data = data;
        this.chuva_i = chuva_i;
        this.chuva_1 = chuva_1;
        this.chuva_4 = chuva_4;
        this.chuva_24 = chuva_24;
        this.chuva_96 = chuva_96;
        this.chuva_30 = chuva_30;

    };

    public String getNome() {
        return nome;
    }

    public String getData() {
        return data;
    }

    public double getChuvai() {
        return chuva_i;
    }

    public double getChuva1() {
        return chuva_1;
    }

    public double getChuva4() {
        return chuva_4;
    }

    public double getChuva24() {
        return chuva_24;
    }

    public double getChuva96() {
        return chuva_96;
    }

    public double getChuva30() {
        return chuva_30;
    }

    @Override
    public String toString() {
        return "Curso: " + nome;
    }


}
