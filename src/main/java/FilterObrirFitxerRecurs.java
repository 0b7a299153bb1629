import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtre dels selectors de fitxers de recursos: carpetes, imatges (jpg, png, gif, bmp) i sons wav.
 */
public class FilterObrirFitxerRecurs extends FileFilter {

	public boolean accept(File f) {
		if (f.isDirectory()) return true;
		String ext = Tools.getExtension(f);
		return ext.equals("jpg") || ext.equals("png") || ext.equals("gif") || ext.equals("bmp") || ext.equals("wav");
	}

	public String getDescription() {
		return "Imatges i sons (*.jpg, *.png, *.gif, *.bmp, *.wav)";
	}
}
