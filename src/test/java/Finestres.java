import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;

/**
 * Ajudes dels tests: mostren els diàlegs modals al fil d'esdeveniments i els responen des del fil
 * del test, com ho faria l'usuari.
 */
class Finestres {

	// Tanca el que una prova que falla hagi deixat obert, perquè no la confongui la següent
	@AfterEach
	void TancarTot() {
		edt(() -> {
			for (Window w : Window.getWindows()) w.dispose();
			for (AWTEventListener l : Toolkit.getDefaultToolkit().getAWTEventListeners())
				Toolkit.getDefaultToolkit().removeAWTEventListener(l);
		});
	}

	// Executa al fil d'esdeveniments i espera que acabi
	static void edt(Runnable r) {
		try {
			EventQueue.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// Executa al fil d'esdeveniments sense esperar: per a allò que obre un diàleg modal
	static void mes(Runnable r) {
		EventQueue.invokeLater(r);
	}

	static void esperar(BooleanSupplier condicio) {
		long fi = System.currentTimeMillis() + 10000;
		while (!condicio.getAsBoolean()) {
			if (System.currentTimeMillis() > fi) fail("temps esgotat");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
		}
		edt(() -> {});
	}

	// Prem el botó al fil d'esdeveniments
	static void clic(AbstractButton b) {
		edt(() -> b.doClick());
	}

	// Mostra el diàleg modal i espera que sigui visible
	static void mostrar(Window w, Runnable r) {
		mes(r);
		esperar(w::isShowing);
	}

	// Tanca la finestra amb el botó de la barra de títol
	static void tancar(Window w) {
		edt(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
		esperar(() -> !w.isShowing());
	}

	// La finestra visible d'aquesta classe
	static <T extends Window> T visible(Class<T> classe) {
		Object[] trobada = new Object[1];
		esperar(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && classe.isInstance(w)) trobada[0] = w;
			return trobada[0] != null;
		});
		return classe.cast(trobada[0]);
	}

	// Tots els components d'aquesta classe dins del contenidor, en l'ordre en què s'hi van afegir
	static <T> List<T> tots(Container c, Class<T> classe) {
		List<T> l = new ArrayList<>();
		for (Component f : c.getComponents()) {
			if (classe.isInstance(f)) l.add(classe.cast(f));
			if (f instanceof Container) l.addAll(tots((Container) f, classe));
		}
		return l;
	}

	static <T> T buscar(Container c, Class<T> classe) {
		List<T> l = tots(c, classe);
		return l.isEmpty() ? null : l.get(0);
	}

	// El botó que porta aquest text
	static AbstractButton boto(Container c, String text) {
		for (AbstractButton b : tots(c, AbstractButton.class))
			if (text.equals(b.getText())) return b;
		return null;
	}

	// El panell de missatge visible (un JOptionPane, o un JFileChooser...)
	static <T> T panellVisible(Class<T> classe) {
		Object[] trobat = new Object[1];
		esperar(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && trobat[0] == null) trobat[0] = buscar(w, classe);
			return trobat[0] != null;
		});
		return classe.cast(trobat[0]);
	}

	/**
	 * Respon el quadre de missatge visible amb el seu primer botó (D'acord), després d'escriure
	 * text si és un quadre que demana un text. Torna el missatge que mostrava.
	 */
	static String respondre(String text) {
		JOptionPane p = panellVisible(JOptionPane.class);
		String missatge = p.getMessage().toString();
		edt(() -> {
			if (text != null) buscar(p, JTextComponent.class).setText(text);
			buscar(p, AbstractButton.class).doClick();
		});
		esperar(() -> !p.isShowing());
		return missatge;
	}

	// Tecleja el text al component, tecla a tecla
	static void teclejar(Component c, String text) {
		for (char ch : text.toCharArray()) tecla(c, ch);
	}

	static void tecla(Component c, char ch) {
		edt(() -> {
			long t = System.currentTimeMillis();
			int codi = KeyEvent.getExtendedKeyCodeForChar(ch);
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, t, 0, codi, ch));
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, t, 0, KeyEvent.VK_UNDEFINED, ch));
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, t, 0, codi, ch));
		});
	}
}
