import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Funcions a l'estil de Delphi per a treballar amb cadenes i fitxers. Les posicions comencen per
 * 1, com a Delphi.
 */
public class Tools {

	public String IntToStr(int i) {
		return Integer.toString(i);
	}

	// Un text que no és un número enter dona 0
	public int StrToInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public int Length(String s) {
		return s.length();
	}

	// count caràcters a partir de la posició index, retallats als límits de la cadena
	public String Copy(String s, int index, int count) {
		int inici = Math.min(Math.max(index - 1, 0), s.length());
		int fi = Math.min(inici + Math.max(count, 0), s.length());
		return s.substring(inici, fi);
	}

	// Posició de sub dins de s, o 0 si no hi és (o si sub és buida)
	public int Pos(String sub, String s) {
		if (sub.equals("")) return 0;
		return s.indexOf(sub) + 1;
	}

	// s sense els count caràcters que comencen a la posició index
	public String Delete(String s, int index, int count) {
		int inici = Math.min(Math.max(index - 1, 0), s.length());
		int fi = Math.min(inici + Math.max(count, 0), s.length());
		return s.substring(0, inici) + s.substring(fi);
	}

	// Els n darrers caràcters de s
	public String RightS(String s, int n) {
		return s.substring(Math.max(s.length() - Math.max(n, 0), 0));
	}

	// Extensió del fitxer en minúscules, "" si no en té
	public static String getExtension(File f) {
		String s = f.getName();
		int i = s.lastIndexOf('.');
		if (i < 0) return "";
		return s.substring(i + 1).toLowerCase();
	}

	// Copia el fitxer, substituint el de destí; un error s'escriu però no s'enlaira
	public static void FileCopy(String origen, String desti) {
		try (InputStream in = new FileInputStream(origen)) {
			Files.copy(in, Paths.get(desti), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			System.out.println(e);
		}
	}
}
