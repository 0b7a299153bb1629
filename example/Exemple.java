/*
 * Runs one of the program's dialogs by name from the command line and prints the public fields the
 * program would read back afterwards. The first argument picks the dialog. The optional second
 * argument is the folder the resource dialogs start in. Any further arguments become the
 * synthesizer names. Before showing a dialog, the code fills the fields that the dialog loads on
 * display. Once the dialog closes, it prints each field on its own "name=value" line.
 */
import java.io.File;

import javax.swing.JFrame;

/**
 * Exemple del programa que crida els diàlegs: omple els camps públics, mostra el diàleg i escriu
 * el que el programa en llegiria després, un "nom=valor" per línia.
 * java -cp target/classes example/Exemple.java DIALEG [carpeta] [noms...]
 */
public class Exemple {

	public static void main(String[] args) throws Exception {
		// With no arguments, a single empty name stands in so that args[0] exists; it matches no
		// dialog and leads to the usage line.
		final String[] a = args.length > 0 ? args : new String[] { "" };
		// The folder defaults to the working directory. It is made canonical and always ends in a
		// separator, which is how the dialogs expect their directory fields.
		final String carpeta = new File(a.length > 1 ? a[1] : ".").getCanonicalPath() + File.separator;
		// invokeAndWait builds and shows the dialog on the event dispatch thread and blocks main
		// until Mostrar returns, so the printed values are the final ones.
		java.awt.EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				Mostrar(a, carpeta);
			}
		});
		// Ends the JVM after printing, even though AWT threads started by the dialog are still
		// alive.
		System.exit(0);
	}

	@SuppressWarnings("unchecked")
	static void Mostrar(String[] args, String carpeta) {
		// This frame is never shown; it only serves as the owner of the modal dialog.
		JFrame pare = new JFrame();
		if (args[0].equals("PreguntarObrirONou")) {
			TFormPreguntarObrirONou f = new TFormPreguntarObrirONou(pare, true);
			f.ShowModalCentered();
			Escriure("resultat", f.resultat);
			Escriure("Idioma", f.Idioma);
		} else if (args[0].equals("Parametres")) {
			TFormParametres f = new TFormParametres(pare, true);
			f.TimerEscaneigInterval = 15;
			f.ShowModalCentered();
			Escriure("resultat", f.resultat);
			Escriure("TimerEscaneigInterval", f.TimerEscaneigInterval);
			Escriure("NumeroCasellesXMissatge", f.NumeroCasellesXMissatge);
			Escriure("IntervalEntreClics", f.IntervalEntreClics);
			Escriure("GruixudariaMarc", f.GruixudariaMarc);
		} else if (args[0].equals("PlafoNou")) {
			TFormPlafoNou f = new TFormPlafoNou(pare, true);
			// This dialog is loaded with Activar and shown with setVisible, not ShowModalCentered.
			f.Activar();
			f.setVisible(true);
			Escriure("resultat", f.resultat);
			Escriure("Columnes", f.Columnes);
			Escriure("Files", f.Files);
			Escriure("NomFitxer", f.NomFitxer);
			Escriure("Color", f.Color);
		} else if (args[0].equals("Font")) {
			TFormFont f = new TFormFont(pare, true);
			f.FontName = "Serif";
			f.FontStyle = java.awt.Font.PLAIN;
			f.FontSize = 16;
			f.FontColor = 0;
			// Activar comes after the four font fields are set, so the dialog starts from Serif,
			// plain, 16, colour 0.
			f.Activar();
			f.ShowModalCentered();
			Escriure("resultat", f.resultat);
			EscriureFont(f.FontName, f.FontStyle, f.FontSize, f.FontColor);
		} else if (args[0].equals("FuncionsEspecials")) {
			TFormFuncionsEspecials f = new TFormFuncionsEspecials(pare, true);
			f.ShowModalCentered();
			Escriure("resultat", f.resultat);
			Escriure("ComboBoxFuncionsEspecials", f.ComboBoxFuncionsEspecials.getSelectedItem());
		} else if (args[0].equals("LinkatSintetitzador")) {
			TFormLinkatSintetitzador f = new TFormLinkatSintetitzador(pare, true);
			// Names start at index 2 because index 1 is the folder; with no extra arguments the
			// combo box stays empty and the selected item prints as null.
			for (int i = 2; i < args.length; i++) f.ComboBoxSintetitzador.addItem(args[i]);
			f.ShowModalCentered();
			Escriure("resultat", f.resultat);
			Escriure("ComboBoxSintetitzador", f.ComboBoxSintetitzador.getSelectedItem());
		} else if (args[0].equals("ObrirRecurs")) {
			TFormObrirRecurs f = new TFormObrirRecurs(pare, true);
			f.DirectoriActualObrirRecurs = carpeta;
			f.ShowModalCentered();
			Escriure("resultat", f.resultat);
			Escriure("fn", f.fn);
			Escriure("pn", f.pn);
		} else if (args[0].equals("EdicioPlafo")) {
			TFormEdicioPlafo f = new TFormEdicioPlafo(pare, true);
			f.DirectoriActual = carpeta;
			f.DirectoriActualObrirRecurs = carpeta;
			f.ShowModalCentered();
			Escriure("resultat", f.resultat);
			Escriure("EditCaption", f.EditCaption.getText());
			Escriure("EditRead", f.EditRead.getText());
			Escriure("EditLink", f.EditLink.getText());
			Escriure("EditNomFitxer", f.EditNomFitxer.getText());
			Escriure("ColorMarc", f.ColorMarc);
			EscriureFont(f.FontName, f.FontStyle, f.FontSize, f.FontColor);
		} else {
			System.out.println("DIALEG: PreguntarObrirONou, Parametres, PlafoNou, Font, FuncionsEspecials, LinkatSintetitzador, ObrirRecurs o EdicioPlafo");
		}
	}

	static void EscriureFont(String nom, int estil, int grandaria, int color) {
		Escriure("FontName", nom);
		Escriure("FontStyle", estil);
		Escriure("FontSize", grandaria);
		Escriure("FontColor", color);
	}

	/**
	 * String concatenation prints a null value as "null".
	 */
	static void Escriure(String nom, Object valor) {
		System.out.println(nom + "=" + valor);
	}
}
