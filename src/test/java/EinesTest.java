/*
 * Tests the Delphi-style string helpers of Tools, its extension lookup, the resource file filter
 * and FileCopy, with each assertion pinning one edge case the dialogs rely on.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Les regles de Tools i del filtre de recursos, de les quals depenen tots els diàlegs.
 */
class EinesTest {
	Tools tool = new Tools();

	@Test
	void cadenesALEstilDelphiComencenPer1IEsRetallen() {
		// Copy takes a 1-based start and a length: start 2, length 2 of "abcd" gives "bc"; a
		// too-long length is trimmed, and a start past the end gives "".
		assertEquals("bc", tool.Copy("abcd", 2, 2));
		assertEquals("abcd", tool.Copy("abcd", 1, 10));
		assertEquals("", tool.Copy("abcd", 5, 1));
		// Pos returns the 1-based index of the first match, or 0 when there is none or the needle
		// is empty.
		assertEquals(1, tool.Pos("ab", "abab"));
		assertEquals(3, tool.Pos("cd", "abcd"));
		assertEquals(0, tool.Pos("x", "abcd"));
		assertEquals(0, tool.Pos("", "abcd"));
		// Deleting 7 characters from position 6 strips "nom.png", leaving the directory.
		assertEquals("/dir/", tool.Delete("/dir/nom.png", 6, 7));
		assertEquals("ab", tool.Delete("abcd", 3, 10));
		assertEquals(".png", tool.RightS("nom.png", 4));
		assertEquals("ab", tool.RightS("ab", 4));
		assertEquals(42, tool.StrToInt("42"));
		// Non-numeric or empty text gives 0 instead of throwing.
		assertEquals(0, tool.StrToInt("4x"));
		assertEquals(0, tool.StrToInt(""));
	}

	@Test
	void extensionsIFiltreDeRecursos() {
		// The extension is what follows the last dot, lower-cased.
		assertEquals("jpg", Tools.getExtension(new File("a.b.JPG")));
		assertEquals("", Tools.getExtension(new File("sense")));
		FilterObrirFitxerRecurs filtre = new FilterObrirFitxerRecurs();
		for (String nom : new String[] { "a.jpg", "a.png", "a.gif", "a.BMP", "a.wav" })
			assertTrue(filtre.accept(new File(nom)), nom);
		assertFalse(filtre.accept(new File("a.pla")));
		// Directories pass the filter too.
		assertTrue(filtre.accept(new File(System.getProperty("java.io.tmpdir"))));
	}

	@Test
	void fileCopySubstitueixElDestiIUnErrorNoSEnlaira(@TempDir Path dir) throws Exception {
		Path origen = Files.writeString(dir.resolve("a.wav"), "nou");
		Path desti = Files.writeString(dir.resolve("b.wav"), "vell");
		Tools.FileCopy(origen.toString(), desti.toString());
		assertEquals("nou", Files.readString(desti));
		// A copy from an empty path must neither throw nor create the target.
		Tools.FileCopy("", dir.resolve("c.wav").toString());
		assertFalse(Files.exists(dir.resolve("c.wav")));
	}
}
