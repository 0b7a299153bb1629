import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.TargetDataLine;

/**
 * Grava so de la línia de captura per defecte i el desa com a fitxer wav (PCM 16 bits, mono,
 * 8000 Hz). Els mètodes que poden fallar retornen null, o el text de l'error.
 */
public class GravarSoWav {
	private AudioFormat format = new AudioFormat(8000f, 16, 1, true, false);
	private TargetDataLine linia;
	private ByteArrayOutputStream so = new ByteArrayOutputStream();
	private Thread fil;
	private volatile boolean EsticGravant = false;
	private String error;

	// Obre la línia i llegeix el so en un fil propi fins a PararGravacio
	public void IniciarGravacio() {
		so.reset();
		error = null;
		try {
			linia = AudioSystem.getTargetDataLine(format);
			linia.open(format);
		} catch (Exception e) {
			linia = null;
			error = e.toString();
			return;
		}
		linia.start();
		EsticGravant = true;
		fil = new Thread(new Runnable() {
			public void run() {
				byte[] buffer = new byte[Math.min(linia.getBufferSize(), 4096)];
				while (EsticGravant) {
					int n = linia.read(buffer, 0, buffer.length);
					if (n > 0) so.write(buffer, 0, n);
				}
			}
		});
		fil.start();
	}

	public String PararGravacio() {
		if (linia == null) return error != null ? error : "No hi ha cap gravació";
		EsticGravant = false;
		linia.stop();
		try {
			fil.join();
		} catch (InterruptedException e) {
		}
		linia.close();
		linia = null;
		if (so.size() == 0) return "No s'ha gravat res";
		return null;
	}

	public String DesarFitxerWav(String path) {
		byte[] dades = so.toByteArray();
		try {
			AudioInputStream ais = new AudioInputStream(new ByteArrayInputStream(dades), format, dades.length / format.getFrameSize());
			AudioSystem.write(ais, AudioFileFormat.Type.WAVE, new File(path));
		} catch (Exception e) {
			return e.toString();
		}
		return null;
	}
}
