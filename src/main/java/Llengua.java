import javax.swing.JOptionPane;

/**
 * Missatges del programa en l'idioma triat. Catala i Castellano omplen missatges; el català hi és
 * des del principi.
 */
public class Llengua {
	public static String[] missatges = new String[105];

	static {
		Catala();
	}

	public static void Catala() {
		missatges[45] = "El nom del fitxer és buit.";
		missatges[46] = "Nom del so gravat:";
		missatges[47] = "No s'ha pogut gravar o desar el so.";
		// Es mostra sol, i també després del 102 seguit del màxim de caselles
		missatges[101] = "El pas d'escaneig ha de ser d'1 a 100. Màxim de fitxes visibles: ";
		missatges[102] = "El número de fitxes visibles és fora de límits.";
		missatges[103] = "L'interval entre clics ha de ser de 0 a 5000 milisegons.";
		missatges[104] = "La gruixudària dels marcs ha de ser d'1 a 100.";
	}

	public static void Castellano() {
		missatges[45] = "El nombre del fichero está vacío.";
		missatges[46] = "Nombre del sonido grabado:";
		missatges[47] = "No se ha podido grabar o guardar el sonido.";
		missatges[101] = "El paso de escaneo debe ser de 1 a 100. Máximo de fichas visibles: ";
		missatges[102] = "El número de fichas visibles está fuera de límites.";
		missatges[103] = "El intervalo entre clics debe ser de 0 a 5000 milisegundos.";
		missatges[104] = "El grosor de los marcos debe ser de 1 a 100.";
	}

	public static void MessageBox(int n) {
		JOptionPane.showMessageDialog(null, missatges[n], "Missatge", JOptionPane.INFORMATION_MESSAGE);
	}
}
