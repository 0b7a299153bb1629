/*
 * Checks each small dialog in the same way: set its public fields, show it, drive its controls,
 * then compare the fields the caller reads afterwards. Across these tests, resultat ends at 1
 * after D'acord, 2 after Nou in the open-or-new dialog, and 0 after Cancel, Escape or closing the
 * window. The language test also checks the shared Llengua.missatges table, which the radio
 * buttons rewrite. The resource-dialog tests run over a temporary folder built by Recursos, which
 * holds three images, a sound and a text file, and they follow search and "next" through it.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Una prova per feina dels diàlegs petits, i les regles de què depenen.
 */
class DialegsTest extends Finestres {

	@Test
	void obrirONouIIdioma() {
		TFormPreguntarObrirONou f = new TFormPreguntarObrirONou(new JFrame(), true);
		mostrar(f, f::ShowModalCentered);
		// Switching language changes three things together: Idioma, the Nou button icon and the
		// global message table. The test ends on Catalan, so later tests read Catalan texts.
		clic(f.jRadioButtonCastellano);
		assertEquals(2, f.Idioma);
		assertTrue(((ImageIcon) f.jButtonNou.getIcon()).getDescription().endsWith("TFormObriroNouNouCastellano.gif"));
		assertEquals("El nombre del fichero está vacío.", Llengua.missatges[45]);
		clic(f.jRadioButtonCatala);
		assertEquals(1, f.Idioma);
		assertTrue(((ImageIcon) f.jButtonNou.getIcon()).getDescription().endsWith("TFormObriroNouNouCatala.gif"));
		assertEquals("El nom del fitxer és buit.", Llengua.missatges[45]);
		clic(f.jButtonObrir);
		assertEquals(1, f.resultat);
		mostrar(f, f::ShowModalCentered);
		clic(f.jButtonNou);
		assertEquals(2, f.resultat);

		// resultat is preset to 1 so the assertions show that Escape and closing the window
		// actively reset it to 0 instead of leaving the old value.
		TFormPreguntarObrirONou g = new TFormPreguntarObrirONou(new JFrame(), true);
		g.resultat = 1;
		mostrar(g, g::ShowModalCentered);
		// Character 27 is the Escape key.
		tecla(g.jButtonObrir, (char) 27);
		esperar(() -> !g.isShowing());
		assertEquals(0, g.resultat);
		g.resultat = 1;
		mostrar(g, g::ShowModalCentered);
		tancar(g);
		assertEquals(0, g.resultat);
	}

	@Test
	void parametresMostraDefaultDesaICancela() {
		TFormParametres f = new TFormParametres(new JFrame(), true);
		f.TimerEscaneigInterval = 20;
		f.NumeroCasellesXMissatge = 8;
		f.IntervalEntreClics = 300;
		f.GruixudariaMarc = 3;
		mostrar(f, f::ShowModalCentered);
		assertEquals("20 8 300 3", f.EditTimerEscaneigInterval.getText() + " " + f.EditNumeroCasellesXMissatge.getText() + " "
				+ f.EditIntervalEntreClics.getText() + " " + f.EditGruixudariaMarc.getText());
		f.EditNumeroCasellesXMissatge.setText("12");
		clic(f.jButtonDAcord);
		assertEquals(1, f.resultat);
		assertEquals(12, f.NumeroCasellesXMissatge);

		// Default refills only the edit fields with 15 6 0 2. Cancel then leaves the public fields
		// at the values saved by the earlier D'acord, 20 12 300 3.
		mostrar(f, f::ShowModalCentered);
		clic(boto(f, "Default"));
		assertEquals("15 6 0 2", f.EditTimerEscaneigInterval.getText() + " " + f.EditNumeroCasellesXMissatge.getText() + " "
				+ f.EditIntervalEntreClics.getText() + " " + f.EditGruixudariaMarc.getText());
		clic(f.jButtonCancelar);
		assertEquals(0, f.resultat);
		assertEquals("20 12 300 3", f.TimerEscaneigInterval + " " + f.NumeroCasellesXMissatge + " " + f.IntervalEntreClics + " " + f.GruixudariaMarc);
		f.resultat = 1;
		mostrar(f, f::ShowModalCentered);
		tancar(f);
		assertEquals(0, f.resultat);
	}

	@Test
	void parametresFousDeLimitsNoEsDesen() {
		TFormParametres f = new TFormParametres(new JFrame(), true);
		f.TimerEscaneigInterval = 15;
		mostrar(f, f::ShowModalCentered);
		// Each row breaks one limit in field order: scan step 0 (below 1), 22 visible cells (above
		// 21), a click interval of 5001 ms, and a frame thickness of 101. Every earlier field sits
		// at its upper bound, so those bounds are shown to pass.
		String[][] casos = { { "0", "6", "0", "2" }, { "100", "22", "0", "2" }, { "100", "21", "5001", "2" }, { "100", "21", "5000", "101" } };
		int[] missatges = { 101, 102, 103, 104 };
		for (int i = 0; i < casos.length; i++) {
			Omplir(f, casos[i]);
			mes(() -> f.jButtonDAcord.doClick());
			assertEquals(Llengua.missatges[missatges[i]], respondre(null));
			// The visible-cells error shows two boxes: message 102, then message 101 followed by
			// the maximum, 21.
			if (missatges[i] == 102) assertEquals(Llengua.missatges[101] + "21", respondre(null));
			assertTrue(f.isShowing());
			// A rejected value keeps the dialog open and leaves every public field and resultat
			// untouched.
			assertEquals("0 15 6 0 2", f.resultat + " " + f.TimerEscaneigInterval + " " + f.NumeroCasellesXMissatge + " " + f.IntervalEntreClics + " " + f.GruixudariaMarc);
		}
		Omplir(f, new String[] { "100", "21", "5000", "100" });
		clic(f.jButtonDAcord);
		assertEquals("1 100 21 5000 100", f.resultat + " " + f.TimerEscaneigInterval + " " + f.NumeroCasellesXMissatge + " " + f.IntervalEntreClics + " " + f.GruixudariaMarc);
	}

	static void Omplir(TFormParametres f, String[] valors) {
		edt(() -> {
			f.EditTimerEscaneigInterval.setText(valors[0]);
			f.EditNumeroCasellesXMissatge.setText(valors[1]);
			f.EditIntervalEntreClics.setText(valors[2]);
			f.EditGruixudariaMarc.setText(valors[3]);
		});
	}

	@Test
	void plafoNou() {
		TFormPlafoNou f = new TFormPlafoNou(new JFrame(), true);
		// Columnes and Files must be set before Activar, which loads them into the spinners; 21
		// columns is accepted on D'acord.
		f.Columnes = 3;
		f.Files = 4;
		f.Activar();
		mostrar(f, () -> f.setVisible(true));
		assertEquals(3, f.SpinEditColumnes.getValue());
		edt(() -> {
			f.SpinEditColumnes.setValue(21);
			f.EditNomFitxer.setText("casa");
			f.ComboBoxColor.setSelectedIndex(2);
		});
		clic(f.jButtonDAcord);
		assertEquals("1 21 4 casa 2", f.resultat + " " + f.Columnes + " " + f.Files + " " + f.NomFitxer + " " + f.Color);
		f.Activar();
		mostrar(f, () -> f.setVisible(true));
		tancar(f);
		assertEquals(0, f.resultat);
	}

	@Test
	void fontCarregaCanviaLaMostraIRetorna() {
		TFormFont f = new TFormFont(new JFrame(), true);
		f.FontName = "Serif";
		f.FontStyle = 1;
		f.FontSize = 12;
		// Colours are packed red in the low byte: 255 + 200·256 is red 255, green 200, blue 0,
		// which the combo box shows as Orange.
		f.FontColor = 255 + 200 * 256; // taronja
		edt(f::Activar);
		mostrar(f, f::ShowModalCentered);
		assertEquals("Orange", f.ComboBoxColor.getSelectedItem());
		assertEquals(new Font("Serif", Font.BOLD, 12), f.jLabelMostra.getFont());
		// The three lists are taken in order as font name, style and size.
		List<JList> llistes = tots(f.getContentPane(), JList.class);
		edt(() -> {
			llistes.get(0).setSelectedValue("SansSerif", true);
			llistes.get(1).setSelectedValue("Cursiva", true);
			llistes.get(2).setSelectedValue("24", true);
			f.ComboBoxColor.setSelectedItem("Blue");
		});
		assertEquals(new Font("SansSerif", Font.ITALIC, 24), f.jLabelMostra.getFont());
		assertEquals(Color.BLUE, f.jLabelMostra.getForeground());
		clic(f.jButtonDAcord);
		// Blue packs to 255·65536 = 16711680. Style 2 is italic, and 1 was bold.
		assertEquals("1 SansSerif 2 24 " + 255 * 65536, f.resultat + " " + f.FontName + " " + f.FontStyle + " " + f.FontSize + " " + f.FontColor);
		mostrar(f, f::ShowModalCentered);
		tancar(f);
		assertEquals(0, f.resultat);
	}

	@Test
	void colorDeFontEmpaquetatVermellPrimer() {
		TFormFont f = new TFormFont(new JFrame(), true);
		f.FontName = "Serif";
		f.FontSize = 12;
		// 1 + 2·256 + 3·65536 = 197121 unpacks to RGB (1, 2, 3). No named colour matches it, so
		// the combo box has no selection, yet D'acord returns the value unchanged.
		f.FontColor = 1 + 2 * 256 + 3 * 65536;
		edt(f::Activar);
		assertEquals(new Color(1, 2, 3), f.jLabelMostra.getForeground());
		assertEquals(-1, f.ComboBoxColor.getSelectedIndex());
		mostrar(f, f::ShowModalCentered);
		clic(f.jButtonDAcord);
		assertEquals(1 + 2 * 256 + 3 * 65536, f.FontColor);
	}

	@Test
	void funcioEspecial() {
		TFormFuncionsEspecials f = new TFormFuncionsEspecials(new JFrame(), true);
		mostrar(f, f::ShowModalCentered);
		edt(() -> f.ComboBoxFuncionsEspecials.setSelectedItem("<F2>"));
		clic(f.jButtonDAcord);
		assertEquals(1, f.resultat);
		assertEquals("<F2>", f.ComboBoxFuncionsEspecials.getSelectedItem());
		mostrar(f, f::ShowModalCentered);
		tancar(f);
		assertEquals(0, f.resultat);
	}

	@Test
	@SuppressWarnings("unchecked")
	void sintetitzador() {
		TFormLinkatSintetitzador f = new TFormLinkatSintetitzador(new JFrame(), true);
		f.ComboBoxSintetitzador.addItem("kal");
		f.ComboBoxSintetitzador.addItem("ked");
		mostrar(f, f::ShowModalCentered);
		edt(() -> f.ComboBoxSintetitzador.setSelectedItem("ked"));
		clic(f.jButtonDAcord);
		assertEquals(1, f.resultat);
		assertEquals("ked", f.ComboBoxSintetitzador.getSelectedItem());
		mostrar(f, f::ShowModalCentered);
		tancar(f);
		assertEquals(0, f.resultat);
	}

	@Test
	void obrirRecursBuscaMostraIRetorna(@TempDir Path dir) throws Exception {
		TFormObrirRecurs f = Recursos(dir);
		teclejar(f.EditBuscar, "a");
		// With plain search, "a" selects the first name that contains it, arbre.png, and "next"
		// moves to barca.bmp.
		assertEquals(new File(dir.toFile(), "arbre.png"), f.fc.getSelectedFile());
		clic(f.SpeedButtonSeguent);
		assertEquals(new File(dir.toFile(), "barca.bmp"), f.fc.getSelectedFile());
		esperar(() -> f.FileOK != null && f.FileOK.getName().equals("barca.bmp"));
		// barca.bmp is 20×40, so the preview keeps that 1:2 ratio: 297·20/40 = 148 pixels wide.
		assertEquals(297 * 20 / 40, f.jLabelImatge.getIcon().getIconWidth());
		clic(f.jButtonDAcord);
		assertEquals("1 barca.bmp " + dir.resolve("barca.bmp"), f.resultat + " " + f.fn + " " + f.pn);
		// After D'acord, the dialog remembers the folder it opened from, with a trailing
		// separator.
		assertEquals(dir + File.separator, f.DirectoriActualObrirRecurs);
		Files.write(dir.resolve("dolent.bmp"), new byte[10]);
		mostrar(f, f::ShowModalCentered);
		edt(() -> f.fc.setSelectedFile(dir.resolve("dolent.bmp").toFile()));
		esperar(() -> f.FileOK.getName().equals("dolent.bmp"));
		// Ten zero bytes cannot be read as an image, so the preview icon has width -1 instead of
		// raising an error.
		assertEquals(-1, f.jLabelImatge.getIcon().getIconWidth());
		tancar(f);
		assertEquals(0, f.resultat);
	}

	@Test
	void buscarConteOComencaISeguentAlDarrer(@TempDir Path dir) throws Exception {
		TFormObrirRecurs f = Recursos(dir);
		teclejar(f.EditBuscar, "ca");
		// Plain search matches "ca" inside barca.bmp, while start-of-word search skips it and
		// lands on casa.gif.
		assertEquals(new File(dir.toFile(), "barca.bmp"), f.fc.getSelectedFile());
		edt(() -> f.EditBuscar.setText(""));
		clic(f.JCheckBoxPrincipiParaula);
		teclejar(f.EditBuscar, "ca");
		assertEquals(new File(dir.toFile(), "casa.gif"), f.fc.getSelectedFile());
		assertTrue(f.SpeedButtonSeguent.isEnabled());
		edt(() -> f.EditBuscar.setText(""));
		clic(f.JCheckBoxPrincipiParaula);
		teclejar(f.EditBuscar, "a");
		// From arbre.png, three clicks on "next" reach barca, casa and gat. cavall.txt contains
		// "a" and sorts between casa and gat, so landing on gat.wav shows that the text file is
		// not a candidate.
		clic(f.SpeedButtonSeguent);
		clic(f.SpeedButtonSeguent);
		assertTrue(f.SpeedButtonSeguent.isEnabled());
		clic(f.SpeedButtonSeguent);
		assertEquals(new File(dir.toFile(), "gat.wav"), f.fc.getSelectedFile());
		// On the last match, the "next" button is disabled.
		assertFalse(f.SpeedButtonSeguent.isEnabled());
		clic(f.jButtonCancelar);
	}

	// Un diàleg d'obrir recurs visible sobre una carpeta amb imatges, un so i un fitxer d'un altre tipus
	static TFormObrirRecurs Recursos(Path dir) throws Exception {
		// A 40×20 image is used for the PNG and GIF files, while the BMP is 20×40 so that its
		// preview width differs.
		BufferedImage img = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
		ImageIO.write(img, "png", dir.resolve("arbre.png").toFile());
		ImageIO.write(new BufferedImage(20, 40, BufferedImage.TYPE_INT_RGB), "bmp", dir.resolve("barca.bmp").toFile());
		ImageIO.write(img, "gif", dir.resolve("casa.gif").toFile());
		Files.write(dir.resolve("gat.wav"), new byte[10]);
		Files.write(dir.resolve("cavall.txt"), new byte[10]);
		TFormObrirRecurs f = new TFormObrirRecurs(new JFrame(), true);
		f.DirectoriActualObrirRecurs = dir + File.separator;
		mostrar(f, f::ShowModalCentered);
		return f;
	}
}
