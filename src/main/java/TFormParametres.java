import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Modal dialog that edits four display and scanning settings. The caller sets the public int
 * fields, calls ShowModalCentered, and after it returns reads them back only when resultat is 1.
 */
public class TFormParametres extends JDialog {
	public JButton jButtonDAcord;
	public JButton jButtonCancelar;
	private JButton jButtonDefault;
	public JLabel jLabel1;
	public JLabel jLabel2;
	public JLabel jLabel3;
	public JLabel jLabel4;
	public JTextField EditIntervalEntreClics;
	public JTextField EditNumeroCasellesXMissatge;
	public JTextField EditTimerEscaneigInterval;
	public JTextField EditGruixudariaMarc;
	/**
	 * 1 after a validated accept, 0 after cancel; the four value fields change only on accept.
	 */
	public int resultat = 0;
	public int IntervalEntreClics = 0;
	public int NumeroCasellesXMissatge = 6;
	public int TimerEscaneigInterval = 1500;
	public int GruixudariaMarc = 2;
	private Tools tool;
	
	/**
	* Punt d'entrada del programa
	*/
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new TFormParametres(new JFrame(), true).setVisible(true);
			}
		});
	}
	
	/** Crea un nou formulari TFormParametres */
	// Constructor
	public TFormParametres(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}
	
	/** Aquest mètode s'invoca des del constructor per a configurar el formulari */
	// Disseny
	private void initComponents() {
		tool = new Tools();
		setSize(387, 280);
		// Dialog
		getContentPane().setLayout(null);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Paràmetres");
		setResizable(false);
		// jButtonDAcord
		jButtonDAcord = new JButton();
		jButtonDAcord.setIcon(new ImageIcon(getClass().getResource("dibuixos/catala/ok.gif")));
		jButtonDAcord.setBounds(280, 175, 90, 33);
		jButtonDAcord.setHorizontalAlignment(SwingConstants.CENTER);
		getContentPane().add(jButtonDAcord);
		jButtonDAcord.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonDAcordClick();
			}
		});
		// jButtonCancelar
		jButtonCancelar = new JButton();
		jButtonCancelar.setIcon(new ImageIcon(getClass().getResource("dibuixos/catala/cancel.gif")));
		jButtonCancelar.setBounds(280, 215, 90, 33);
		jButtonCancelar.setHorizontalAlignment(SwingConstants.CENTER);
		getContentPane().add(jButtonCancelar);
		jButtonCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonCancelarClick();
			}
		});
		// jButtonDefault
		jButtonDefault = new JButton();
		jButtonDefault.setText("Default");
		jButtonDefault.setBounds(180, 175, 90, 33);
		jButtonDefault.setHorizontalAlignment(SwingConstants.CENTER);
		getContentPane().add(jButtonDefault);
		jButtonDefault.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonDefaultClick();
			}
		});
		// jLabel1
		jLabel1 = new JLabel();
		jLabel1.setFont(new Font("sansserif", Font.PLAIN, 11));
		jLabel1.setText("Dècimes de segon que dura el pas d'escaneig:");
		jLabel1.setBounds(16, 22, 240, 13);
		getContentPane().add(jLabel1);
		// jLabel2
		jLabel2 = new JLabel();
		jLabel2.setFont(new Font("sansserif", Font.PLAIN, 11));
		jLabel2.setText("Número de fitxes visibles al panell missatges:");
		jLabel2.setBounds(16, 52, 240, 13);
		getContentPane().add(jLabel2);
		// jLabel3
		jLabel3 = new JLabel();
		jLabel3.setFont(new Font("sansserif", Font.PLAIN, 11));
		jLabel3.setText("Interval entre clics (milisegons):");
		jLabel3.setBounds(16, 82, 240, 13);
		getContentPane().add(jLabel3);
		// jLabel4
		jLabel4 = new JLabel();
		jLabel4.setFont(new Font("sansserif", Font.PLAIN, 11));
		jLabel4.setText("Gruixudària marcs:");
		jLabel4.setBounds(16, 112, 240, 13);
		getContentPane().add(jLabel4);
		EditTimerEscaneigInterval = new JTextField();
		EditTimerEscaneigInterval.setBounds(300, 16, 50, 21);
		getContentPane().add(EditTimerEscaneigInterval);
		EditNumeroCasellesXMissatge = new JTextField();
		EditNumeroCasellesXMissatge.setBounds(300, 46, 50, 21);
		getContentPane().add(EditNumeroCasellesXMissatge);
		EditIntervalEntreClics = new JTextField();
		EditIntervalEntreClics.setBounds(300, 76, 50, 21);
		getContentPane().add(EditIntervalEntreClics);
		EditGruixudariaMarc = new JTextField();
		EditGruixudariaMarc.setBounds(300, 106, 50, 21);
		getContentPane().add(EditGruixudariaMarc);
		
		// --------------------------
		// Treure el capturador del teclat en tancar la finestra
		// --------------------------
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing from the title bar skips both buttons, so it cancels here, and the global
				// key listener must be removed too, or it keeps firing on keys typed in other windows.
				resultat = 0;
				Toolkit.getDefaultToolkit().removeAWTEventListener(ListenerReturnEsc);
			}
		});
	}
	
	// --------------------------
	// Capturador del teclat
	// --------------------------
	private AWTEventListener ListenerReturnEsc = new AWTEventListener() {
		public void eventDispatched(AWTEvent event) {
			KeyEvent ke = ((KeyEvent)event);
			// KEY_EVENT_MASK delivers pressed, released and typed events; reacting only to
			// KEY_TYPED makes each keystroke act once.
			if (ke.getID() == KeyEvent.KEY_TYPED) {
				if (ke.getKeyChar() == KeyEvent.VK_ESCAPE) // Esc
					jButtonCancelarClick();
				else if (ke.getKeyChar() == '\n') {
					// Under the Windows look and feel, Enter while Default or Cancel has focus is
					// ignored, and anywhere else it accepts. Under other looks, Enter activates
					// whichever of the three buttons has focus.
					if (Global.EsWindowsLookAndFeel == 1) { // window no ha "default"
						if ((jButtonDefault.isFocusOwner()) || (jButtonCancelar.isFocusOwner()))
							// no es fa res
							;
						else
							jButtonDAcordClick();
					} else { // ha "default"
						if (jButtonDefault.isFocusOwner())
							jButtonDefaultClick();
						else if (jButtonCancelar.isFocusOwner())
							jButtonCancelarClick();
						else
							jButtonDAcordClick();
					}
				}
				
			}
		}
	};
	
	/**
	 * The text fields are refilled from the current values on every call, so edits left from a
	 * cancelled showing are discarded. The listener is added before setVisible because on a modal
	 * dialog setVisible blocks until the dialog is hidden.
	 */
	public void ShowModalCentered() {
		// --------------------------
		// Capturar les tecles Esc i Enter
		// --------------------------
		Toolkit.getDefaultToolkit().addAWTEventListener(ListenerReturnEsc, AWTEvent.KEY_EVENT_MASK);
		
		// s'omplen els edits per tal de que l'usuari canviï el que vulgui
		EditTimerEscaneigInterval.setText(tool.IntToStr(TimerEscaneigInterval));
		EditNumeroCasellesXMissatge.setText(tool.IntToStr(NumeroCasellesXMissatge));
		EditIntervalEntreClics.setText(tool.IntToStr(IntervalEntreClics));
		EditGruixudariaMarc.setText(tool.IntToStr(GruixudariaMarc));
		// --------------------------
		// Centrar al centre de la pantalla el JForm
		// --------------------------
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		// Clamping to the screen keeps the offset non-negative. For a 1024x768 screen and the
		// 387x280 dialog the location is (318, 244).
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		this.setLocation((screenSize.width - frameSize.width) / 2,
		(screenSize.height - frameSize.height) / 2);
		
		// posicionar en el primer edit
		EditTimerEscaneigInterval.requestFocus();
		
		setVisible(true);
	}
	
	// --------------------------
	// Botons
	// --------------------------
	private void jButtonDAcordClick() {
		// ---------------------
		// Validació de les dades entrades
		// ---------------------
		// Accepted ranges, checked in this order: scan step 1 to 100, visible cells 1 to
		// Global.MaximDeCaselles, click interval 0 to 5000, frame thickness 1 to 100. The first
		// failing field gets a message and the focus, and the dialog stays open.
		if ((tool.StrToInt(EditTimerEscaneigInterval.getText()) >= 1) &&
		(tool.StrToInt(EditTimerEscaneigInterval.getText()) <= 100)) {
			if ((tool.StrToInt(EditNumeroCasellesXMissatge.getText()) >= 1) &&
			(tool.StrToInt(EditNumeroCasellesXMissatge.getText()) <= Global.MaximDeCaselles)) {
				if ((tool.StrToInt(EditIntervalEntreClics.getText()) >= 0) &&
				(tool.StrToInt(EditIntervalEntreClics.getText()) <= 5000)) {
					if ((tool.StrToInt(EditGruixudariaMarc.getText()) >= 1) &&
					(tool.StrToInt(EditGruixudariaMarc.getText()) <= 100)) {
						// All four values are assigned only after every check passes, so a
						// rejected entry never leaves a partial update.
						TimerEscaneigInterval = tool.StrToInt(EditTimerEscaneigInterval.getText());
						NumeroCasellesXMissatge = tool.StrToInt(EditNumeroCasellesXMissatge.getText());
						IntervalEntreClics = tool.StrToInt(EditIntervalEntreClics.getText());
						GruixudariaMarc = tool.StrToInt(EditGruixudariaMarc.getText());
						resultat = 1;
						// The listener is removed only here, so Esc and Enter keep working
						// while a rejected value is corrected.
						Toolkit.getDefaultToolkit().removeAWTEventListener(ListenerReturnEsc);
						setVisible(false);
					} else {
						// MessageBox
						Llengua.MessageBox(104);
						EditGruixudariaMarc.requestFocus();
					}
				} else {
					// MessageBox
					Llengua.MessageBox(103);
					EditIntervalEntreClics.requestFocus();
				}
			} else {
				// MessageBox
				Llengua.MessageBox(102);
				// A second box follows the general message and shows the allowed maximum.
				JOptionPane.showMessageDialog(null, Llengua.missatges[101] + tool.IntToStr(Global.MaximDeCaselles), "JAVA PLAPHOONS", JOptionPane.INFORMATION_MESSAGE);
				EditNumeroCasellesXMissatge.requestFocus();
			}
		} else {
			// MessageBox
			Llengua.MessageBox(101);
			EditTimerEscaneigInterval.requestFocus();
		}
	}
	
	private void jButtonCancelarClick() {
		Toolkit.getDefaultToolkit().removeAWTEventListener(ListenerReturnEsc);
		// Edits stay in the text fields but are not copied to the value fields.
		resultat = 0;
		setVisible(false);
	}
	
	/**
	 * Only fills the text fields; nothing is stored until accept validates them.
	 */
	private void jButtonDefaultClick() {
		EditTimerEscaneigInterval.setText("15");
		EditNumeroCasellesXMissatge.setText("6");
		EditIntervalEntreClics.setText("0");
		EditGruixudariaMarc.setText("2");
	}
	
}
