/*
 * Drives the panel editing dialog through its own sub-dialogs (resource opener, file chooser,
 * font, special functions), through drag and drop onto its fields, clipboard paste and sound
 * recording, and checks what D'acord leaves in its fields and in the panel folder. Before each
 * test, Mostrar fills the recursos folder with an image, a BMP and a short wav. It then shows the
 * dialog with DirectoriActual on the plafo folder and the resource directory on recursos. Several
 * tests check which files D'acord copies into the panel folder and which it does not.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioSystem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Una prova per feina del diàleg d'edició d'un plafó, a través dels diàlegs que ell mateix obre,
 * i les regles de què depenen.
 */
class EdicioPlafoTest extends Finestres {
	/**
	 * The tests rely on these being two different folders: a file present in recursos must be
	 * absent from plafo until D'acord copies it.
	 */
	@TempDir
	Path recursos, plafo;
	TFormEdicioPlafo f;

	@BeforeEach
	void Mostrar() throws Exception {
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", recursos.resolve("arbre.png").toFile());
		ImageIO.write(new BufferedImage(20, 40, BufferedImage.TYPE_INT_RGB), "bmp", recursos.resolve("barca.bmp").toFile());
		Files.write(recursos.resolve("gat.wav"), new byte[] { 1, 2, 3 });
		f = new TFormEdicioPlafo(new JFrame(), true);
		f.DirectoriActual = plafo + File.separator;
		f.DirectoriActualObrirRecurs = recursos + File.separator;
		mostrar(f, f::ShowModalCentered);
	}

	@Test
	void textos() {
		edt(() -> {
			f.EditCaption.setText("Hola");
			f.EditLink.setText("inici");
			f.EditNomFitxer.setText("x.png");
			// Sense gestor de finestres el diàleg no rep el focus: el text perd el focus així
			for (FocusListener l : f.EditCaption.getFocusListeners())
				if (l.getClass().getName().startsWith("TFormEdicioPlafo")) l.focusLost(new FocusEvent(f.EditCaption, FocusEvent.FOCUS_LOST));
		});
		assertEquals("Hola", f.EditRead.getText());
		clic(f.jButtonEsborrar);
		assertEquals("", f.EditCaption.getText() + f.EditRead.getText() + f.EditLink.getText() + f.EditNomFitxer.getText());
		edt(() -> {
			f.EditCaption.setText("Adeu");
			f.EditRead.setText("A reveure");
			f.EditLink.setText("inici");
			f.ComboBoxColor.setSelectedIndex(3);
		});
		clic(f.jButtonDAcord);
		// On D'acord, a link without an extension gets ".pla" appended, and ColorMarc takes the
		// combo box index, 3.
		assertEquals("1 Adeu A reveure inici.pla 3", f.resultat + " " + f.EditCaption.getText() + " " + f.EditRead.getText() + " " + f.EditLink.getText() + " " + f.ColorMarc);
		mostrar(f, f::ShowModalCentered);
		clic(f.jButtonCancelar);
		assertEquals(0, f.resultat);
		f.resultat = 1;
		mostrar(f, f::ShowModalCentered);
		tancar(f);
		assertEquals(0, f.resultat);
	}

	@Test
	void recursObertAmbElDialegDeRecursos() throws Exception {
		Obrir("arbre.png");
		esperar(() -> f.EditNomFitxer.getText().equals("arbre.png"));
		// The 40×20 PNG preview is 312 pixels wide.
		assertEquals(312, f.jLabelImatge.getIcon().getIconWidth());
		Obrir("gat.wav");
		esperar(() -> f.EditRead.getText().equals("gat.wav"));
		clic(f.jButtonDAcord);
		assertTrue(Files.exists(plafo.resolve("arbre.png")));
		// The sound is copied byte for byte into the panel folder.
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(plafo.resolve("gat.wav")));
	}

	@Test
	void bmpQueNoEsPotLlegirEsMostraBuitIEsCopia() throws Exception {
		Files.write(recursos.resolve("dolent.bmp"), new byte[10]);
		DeixarAnar(f.jLabelImatge, recursos.resolve("arbre.png"));
		// A second drop replaces the first image, so only the unreadable BMP is copied. It shows
		// as an empty icon (width -1) but is still copied on D'acord.
		DeixarAnar(f.jLabelImatge, recursos.resolve("dolent.bmp"));
		assertEquals(-1, f.jLabelImatge.getIcon().getIconWidth());
		Obrir("arbre.png");
		Obrir("dolent.bmp");
		esperar(() -> f.jLabelImatge.getIcon().getIconWidth() == -1);
		clic(f.jButtonDAcord);
		assertTrue(Files.exists(plafo.resolve("dolent.bmp")));
		assertFalse(Files.exists(plafo.resolve("arbre.png")));
	}

	// Tria el fitxer al diàleg d'obrir recurs del plafó i el prem d'acord
	void Obrir(String nom) {
		// The sub-dialog is taken before the click, since it already exists as a field of the
		// panel dialog.
		TFormObrirRecurs r = f.FormObrirRecurs;
		mes(() -> f.jButtonObrir.doClick());
		esperar(r::isShowing);
		edt(() -> r.fc.setSelectedFile(recursos.resolve(nom).toFile()));
		// Waits until the chooser's selection reaches FileOK before accepting, so D'acord returns
		// the chosen file.
		esperar(() -> recursos.resolve(nom).toFile().equals(r.FileOK));
		clic(r.jButtonDAcord);
	}

	@Test
	void obrirDelDialegDeRecursosPassaAlSelectorDeFitxers() {
		mes(() -> f.jButtonObrir.doClick());
		esperar(f.FormObrirRecurs::isShowing);
		clic(f.FormObrirRecurs.jButtonObrir);
		// Obrir in the resource dialog closes it with resultat 2 and opens a file chooser instead.
		assertEquals(2, f.FormObrirRecurs.resultat);
		JFileChooser fc = panellVisible(JFileChooser.class);
		edt(() -> {
			fc.setSelectedFile(recursos.resolve("barca.bmp").toFile());
			fc.approveSelection();
		});
		esperar(() -> f.EditNomFitxer.getText().equals("barca.bmp"));
		// The 20×40 BMP is half as wide as the PNG: 312·20/40 = 156.
		assertEquals(312 * 20 / 40, f.jLabelImatge.getIcon().getIconWidth());
	}

	@Test
	void imatgeEnganxadaEsDesaComJpeg() throws Exception {
		Enganxar();
		assertNotNull(f.jLabelImatge.getIcon());
		edt(() -> f.EditNomFitxer.setText("foto"));
		// A folder that does not exist makes the JPEG save fail. The message names foto.jpg, the
		// dialog stays open, and resultat stays 0.
		f.DirectoriActual = plafo.resolve("no-hi-es") + File.separator;
		mes(() -> f.jButtonDAcord.doClick());
		assertTrue(respondre(null).contains("foto.jpg"));
		assertTrue(f.isShowing());
		assertEquals(0, f.resultat);
		f.DirectoriActual = plafo + File.separator;
		clic(f.jButtonDAcord);
		assertEquals(1, f.resultat);
		// A pasted image gets ".jpg" added to a name that has no extension, and is saved at its
		// own 30-pixel width.
		assertEquals("foto.jpg", f.EditNomFitxer.getText());
		BufferedImage desada = ImageIO.read(plafo.resolve("foto.jpg").toFile());
		assertEquals(30, desada.getWidth());
		// The mask keeps only the top bit of each channel, so red must stay above half while green
		// and blue stay below it, despite JPEG loss.
		assertEquals(0x800000, desada.getRGB(15, 10) & 0x808080);
	}

	// Posa una imatge vermella al porta-retalls i prem Enganxar
	void Enganxar() {
		BufferedImage img = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = img.getGraphics();
		g.setColor(java.awt.Color.RED);
		g.fillRect(0, 0, 30, 20);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(Transferible(DataFlavor.imageFlavor, img), null);
		clic(f.jButtonEnganxar);
	}

	@Test
	void soGravatEsDesaIVaAlTextALlegir() throws Exception {
		Gravar("veu");
		assertEquals("veu.wav", f.EditRead.getText());
		// D'acord is enabled again once the recording has been saved.
		assertTrue(f.jButtonDAcord.isEnabled());
		byte[] gravat = AudioSystem.getAudioInputStream(plafo.resolve("veu.wav").toFile()).readAllBytes();
		// The saved audio must not be all zeros.
		assertFalse(Arrays.equals(new byte[gravat.length], gravat));
	}

	// Grava un moment i dona el nom al quadre que el demana
	void Gravar(String nom) throws Exception {
		clic(f.jButtonGravar);
		// While recording, D'acord is disabled.
		assertFalse(f.jButtonDAcord.isEnabled());
		Thread.sleep(100);
		mes(() -> f.jButtonGravar.doClick());
		// The second click stops recording and asks for a name with message 46; the answer names
		// the wav file.
		assertEquals(Llengua.missatges[46], respondre(nom));
	}

	@Test
	void fitxersDeixatsAnar() throws Exception {
		Files.write(recursos.resolve("gos.wav"), new byte[] { 4 });
		Files.write(recursos.resolve("notes.txt"), new byte[] { 5 });
		DeixarAnar(f.jButtonGravar, recursos.resolve("gos.wav"));
		// A wav dropped on the record button fills the text to read.
		assertEquals("gos.wav", f.EditRead.getText());
		DeixarAnar(f.EditRead, recursos.resolve("gat.wav"));
		DeixarAnar(f.EditRead, recursos.resolve("notes.txt"));
		// A dropped text file is ignored, leaving the previous sound in place.
		assertEquals("gat.wav", f.EditRead.getText());
		// A dropped link is taken by name alone; menu.pla does not exist.
		DeixarAnar(f.EditLink, recursos.resolve("menu.pla"));
		assertEquals("menu.pla", f.EditLink.getText());
		DeixarAnar(f.EditNomFitxer, recursos.resolve("arbre.png"));
		assertEquals("arbre.png", f.EditNomFitxer.getText());
		DeixarAnar(f.jLabelImatge, recursos.resolve("barca.bmp"));
		assertEquals("barca.bmp", f.EditNomFitxer.getText());
		assertEquals(312 * 20 / 40, f.jLabelImatge.getIcon().getIconWidth());
		clic(f.jButtonDAcord);
		assertTrue(Files.exists(plafo.resolve("gat.wav")));
		// Only resources that were accepted are copied; the ignored text file is not.
		assertFalse(Files.exists(plafo.resolve("notes.txt")));
	}

	// Un contingut que només porta aquest sabor
	static Transferable Transferible(DataFlavor sabor, Object dades) {
		return new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { sabor };
			}

			public boolean isDataFlavorSupported(DataFlavor d) {
				return d.equals(sabor);
			}

			public Object getTransferData(DataFlavor d) {
				return dades;
			}
		};
	}

	// Deixa anar els fitxers damunt del component, pel DropTarget que hi ha posat FileDrop
	static void DeixarAnar(Component c, Path fitxer) {
		Transferable t = Transferible(DataFlavor.javaFileListFlavor, Arrays.asList(fitxer.toFile()));
		// The event is overridden so that a drop works without a real drag session: it hands over
		// the prepared file list, and accepting and completing the drop do nothing.
		edt(() -> c.getDropTarget().drop(new DropTargetDropEvent(c.getDropTarget().getDropTargetContext(), new Point(1, 1),
				DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
			public Transferable getTransferable() {
				return t;
			}

			public boolean isDataFlavorSupported(DataFlavor d) {
				return t.isDataFlavorSupported(d);
			}

			public void acceptDrop(int accio) {
			}

			public void dropComplete(boolean b) {
			}
		}));
	}

	@Test
	void fontDelPlafo() {
		mes(() -> f.jButtonFont.doClick());
		TFormFont ff = visible(TFormFont.class);
		edt(() -> tots(ff.getContentPane(), JList.class).get(2).setSelectedValue("24", true));
		clic(ff.jButtonDAcord);
		// The third list is the size. The name stays Arial, the font the panel dialog starts with.
		esperar(() -> f.FontSize == 24);
		assertEquals("Arial", f.FontName);
	}

	@Test
	void funcioEspecialDavantDelTextALlegir() {
		edt(() -> f.EditRead.setText("hola"));
		mes(() -> f.jButtonFuncioEspecial.doClick());
		esperar(f.FormFuncionsEspecials::isShowing);
		edt(() -> f.FormFuncionsEspecials.ComboBoxFuncionsEspecials.setSelectedItem("<F5>"));
		clic(f.FormFuncionsEspecials.jButtonDAcord);
		// The chosen special function is inserted in front of the existing text to read.
		esperar(() -> f.EditRead.getText().equals("<F5>hola"));
	}

	@Test
	void nomBuitDonaMissatge45() {
		Enganxar();
		mes(() -> f.jButtonDAcord.doClick());
		// A pasted image with an empty name shows message 45 and keeps the dialog open with
		// resultat 0.
		assertEquals(Llengua.missatges[45], respondre(null));
		assertTrue(f.isShowing());
		assertEquals(0, f.resultat);
		clic(f.jButtonCancelar);

		TFormPlafoNou p = new TFormPlafoNou(new JFrame(), true);
		p.Activar();
		mostrar(p, () -> p.setVisible(true));
		mes(() -> p.jButtonDAcord.doClick());
		// The new-panel dialog shows the same message for an empty file name.
		assertEquals(Llengua.missatges[45], respondre(null));
		assertTrue(p.isShowing());
		clic(p.jButtonCancelar);
		assertEquals(0, p.resultat);
	}

	@Test
	void terminacionsJpgIPla() {
		Enganxar();
		edt(() -> {
			f.EditNomFitxer.setText("foto.JPG");
			f.EditLink.setText("menu.PLA");
		});
		clic(f.jButtonDAcord);
		// Upper-case .JPG and .PLA count as present, so nothing is appended, and the image is
		// saved under the name as typed.
		assertEquals("foto.JPG menu.PLA", f.EditNomFitxer.getText() + " " + f.EditLink.getText());
		assertTrue(Files.exists(plafo.resolve("foto.JPG")));
	}

	@Test
	void soGravatQueNoEsPotDesarDonaMissatge47() throws Exception {
		f.DirectoriActual = plafo.resolve("no-hi-es") + File.separator;
		Gravar("veu");
		// When the recorded sound cannot be saved, message 47 appears and the text to read stays
		// empty.
		assertEquals(Llengua.missatges[47], respondre(null));
		assertEquals("", f.EditRead.getText());
	}

	@Test
	void nomesEsCopiaElQueVeDUnaAltraCarpeta() throws Exception {
		Path imatge = Files.copy(recursos.resolve("arbre.png"), plafo.resolve("arbre.png"));
		Path so = Files.copy(recursos.resolve("gat.wav"), plafo.resolve("gat.wav"));
		// A fixed modification time shows whether D'acord rewrote the file.
		Files.setLastModifiedTime(imatge, java.nio.file.attribute.FileTime.fromMillis(1000000000000L));
		Files.setLastModifiedTime(so, java.nio.file.attribute.FileTime.fromMillis(1000000000000L));
		DeixarAnar(f.EditNomFitxer, imatge);
		DeixarAnar(f.EditRead, so);
		assertEquals("arbre.png gat.wav", f.EditNomFitxer.getText() + " " + f.EditRead.getText());
		clic(f.jButtonDAcord);
		// Resources already in the panel folder are not copied over themselves, so their times are
		// unchanged.
		assertEquals(1000000000000L, Files.getLastModifiedTime(imatge).toMillis());
		assertEquals(1000000000000L, Files.getLastModifiedTime(so).toMillis());
	}
}
