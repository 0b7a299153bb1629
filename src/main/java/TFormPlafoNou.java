/*
 * A modal dialog that gathers the settings for a new panel: column and row counts limited to 1 to
 * MaximDeCaselles, a file name and a frame colour index. The caller sets Columnes and Files, calls
 * Activar to load them into the spinners and install a global key listener, and then shows the
 * dialog itself. After the dialog hides, resultat is 1 with the public fields filled, or 0 after
 * Cancel, Esc or a title-bar close. The Esc and Enter listener is application-wide, so OK, Cancel
 * and windowClosing each remove it on their way out.
 */
import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TFormPlafoNou extends JDialog {
	/**
	 * Upper bound for both spinners. It is read only when the spinner models are built, in
	 * initComponents and Activar, so a new value takes effect at the next Activar call.
	 */
	public int MaximDeCaselles = 21; // màxim
	public int resultat = 0;
	public int Columnes = 1;
	public int Files = 1;
	public String NomFitxer = "";
	/**
	 * Set only on OK, from the combo's selected index, where 0 is the first colour in the list.
	 * The starting value is not pushed into the combo.
	 */
	public int Color = 1;
	private Tools tool;
	public JComboBox ComboBoxColor;
	public JTextField EditNomFitxer;
	public JSpinner SpinEditColumnes;
	public JSpinner SpinEditFiles;
	public JLabel jLabel1;
	public JLabel jLabel2;
	public JLabel jLabel3;
	public JLabel jLabel4;
	public JButton jButtonDAcord;
	public JButton jButtonCancelar;
	
	/**
	* Punt d'entrada del programa
	*/
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new TFormPlafoNou(new JFrame(), true).setVisible(true);
			}
		});
	}
	
	/** Crea un nou formulari TFormPlafoNou */
	public TFormPlafoNou(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}
	
	/** Aquest mètode s'invoca des del constructor per a configurar el formulari */
	private void initComponents() {
		jLabel1 = new JLabel();
		jLabel1.setFont(new Font("sansserif", Font.PLAIN, 11));
		jLabel2 = new JLabel();
		jLabel2.setFont(new Font("sansserif", Font.PLAIN, 11));
		jLabel3 = new JLabel();
		jLabel3.setFont(new Font("sansserif", Font.PLAIN, 11));
		jLabel4 = new JLabel();
		jLabel4.setFont(new Font("sansserif", Font.PLAIN, 11));
		SpinEditColumnes = new JSpinner();
		SpinEditFiles = new JSpinner();
		EditNomFitxer = new JTextField();
		ComboBoxColor = new JComboBox();
		jButtonDAcord = new JButton();
		jButtonCancelar = new JButton();
		tool = new Tools();
		
		// -----------------------------
		// |[1] Plafó nou              |
		// | Número de columnes: [_]   |
		// | Número de files:    [_]   |
		// | Nom del fitxer:     [___] |
		// | Color dels marcs:   [___] |
		// |    (Ok)     (Cancel)      |
		// |___________________________|
		setSize(275, 252);
		// Dialog
		getContentPane().setLayout(null);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Plafó nou");
		setResizable(false);
		// jLabel1
		jLabel1.setText("Número de columnes:");
		jLabel1.setBounds(16, 16, 123, 13);
		getContentPane().add(jLabel1);
		// jLabel2
		jLabel2.setText("Número de files:");
		jLabel2.setBounds(16, 56, 123, 13);
		getContentPane().add(jLabel2);
		// jLabel3
		jLabel3.setText("Nom del fitxer:");
		jLabel3.setBounds(16, 96, 123, 13);
		getContentPane().add(jLabel3);
		// jLabel4
		jLabel4.setText("Color dels marcs:");
		jLabel4.setBounds(16, 136, 123, 13);
		getContentPane().add(jLabel4);
		// SpinEditColumnes
		SpinnerModel SpinnerModelSpinEditColumnes = new SpinnerNumberModel(1, 1, MaximDeCaselles, 1);
		SpinEditColumnes.setModel(SpinnerModelSpinEditColumnes);
		SpinEditColumnes.setBounds(144, 16, 105, 21);
		SpinEditColumnes.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				// The value is read through its string form and Tools.StrToInt, and then checked
				// against the same 1 to MaximDeCaselles range that the model uses.
				int i = tool.StrToInt(SpinEditColumnes.getValue().toString());
				if ((i <= 0) || (i > MaximDeCaselles))
					SpinEditColumnes.setValue("1");
			}
		});
		getContentPane().add(SpinEditColumnes);
		// SpinEditFiles
		SpinnerModel SpinnerModelSpinEditFiles = new SpinnerNumberModel(1, 1, MaximDeCaselles, 1);
		SpinEditFiles.setModel(SpinnerModelSpinEditFiles);
		SpinEditFiles.setBounds(144, 56, 105, 21);
		SpinEditFiles.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				int i = tool.StrToInt(SpinEditFiles.getValue().toString());
				if ((i <= 0) || (i > MaximDeCaselles))
					SpinEditFiles.setValue("1");
			}
		});
		getContentPane().add(SpinEditFiles);
		// EditNomFitxer
		EditNomFitxer.setBounds(144, 96, 105, 21);
		getContentPane().add(EditNomFitxer);
		// ComboBoxColor
		ComboBoxColor.setModel(new DefaultComboBoxModel(new String[] {
			"Negre", "Lila", "Groc", "Verd", "Taronja", "Blau", "Blanc" }));
		// The list order fixes the meaning of Color: index 0 is the first entry and index 6 is the
		// last.
		ComboBoxColor.setBounds(144, 136, 105, 21);
		getContentPane().add(ComboBoxColor);
		// jButtonDAcord
		jButtonDAcord.setIcon(new ImageIcon(getClass().getResource("dibuixos/catala/ok.gif")));
		jButtonDAcord.setBounds(16, 176, 105, 33);
		jButtonDAcord.setHorizontalAlignment(SwingConstants.CENTER);
		getContentPane().add(jButtonDAcord);
		jButtonDAcord.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonDAcordClick();
			}
		});
		// jButtonCancelar
		jButtonCancelar.setIcon(new ImageIcon(getClass().getResource("dibuixos/catala/cancel.gif")));
		jButtonCancelar.setBounds(144, 176, 105, 33);
		jButtonCancelar.setHorizontalAlignment(SwingConstants.CENTER);
		getContentPane().add(jButtonCancelar);
		jButtonCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonCancelarClick();
			}
		});
		// --------------------------
		// S'surt sense omplir si l'usuari ha premut el window tick per a sortir
		// --------------------------
		resultat = 0;
		// --------------------------
		// Treure el capturador del teclat en tancar la finestra
		// --------------------------
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing from the title bar skips both buttons, so it cancels here and the global
				// key listener is removed to stop it reacting to keys in other windows.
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
			// KEY_EVENT_MASK also delivers pressed and released events, so reacting only to
			// KEY_TYPED makes each keystroke act once.
			if (ke.getID() == KeyEvent.KEY_TYPED) {
				if (ke.getKeyChar() == KeyEvent.VK_ESCAPE) // Esc
					jButtonCancelarClick();
				else if (ke.getKeyChar() == '\n') { // Enter
					// When EsWindowsLookAndFeel is 1, Enter with Cancel focused does nothing here.
					// Otherwise Enter on Cancel cancels. With any other focus owner, Enter acts as
					// OK.
					if (Global.EsWindowsLookAndFeel == 1) { // window no ha "default"
						if (jButtonCancelar.isFocusOwner())
							; // no es fa res
						else
							jButtonDAcordClick();
					} else { // ha "default"
						if (jButtonCancelar.isFocusOwner())
							jButtonCancelarClick();
						else
							jButtonDAcordClick();
					}
				}
			}
		}
	};
	
	/**
	 * Rebuilds both spinner models from the current Columnes and Files, so values from a previous
	 * use reappear. For example, Columnes 4 gives a spinner starting at 4 with a range of 1 to 21.
	 * Each call adds the key listener once more, and only the exit paths remove it, so call this
	 * once before each showing.
	 */
	public void Activar() {
		// --------------------------
		// S'omplen els spins amb els valors actuals, fins al màxim permès
		// --------------------------
		SpinnerModel SpinnerModelSpinEditColumnes = new SpinnerNumberModel(Columnes, 1, MaximDeCaselles, 1);
		SpinEditColumnes.setModel(SpinnerModelSpinEditColumnes);
		SpinnerModel SpinnerModelSpinEditFiles = new SpinnerNumberModel(Files, 1, MaximDeCaselles, 1);
		SpinEditFiles.setModel(SpinnerModelSpinEditFiles);
		// --------------------------
		// Capturar les tecles Esc i Enter
		// --------------------------
		Toolkit.getDefaultToolkit().addAWTEventListener(ListenerReturnEsc, AWTEvent.KEY_EVENT_MASK);
	}
	
	// --------------------------
	// Botons
	// --------------------------
	private void jButtonCancelarClick() {
		// The listener is removed before hiding, so later Esc or Enter keys typed in other windows
		// no longer reach this dialog.
		Toolkit.getDefaultToolkit().removeAWTEventListener(ListenerReturnEsc);
		setVisible(false);
		resultat = 0;
	}
	
	/**
	 * An empty name shows message 45, moves the focus to the name field and keeps the dialog open
	 * with the listener still installed. Otherwise the values are copied out. For example, a
	 * columns spinner at 3 gives the string "3", which parses to Columnes 3.
	 */
	private void jButtonDAcordClick() {
		String s = EditNomFitxer.getText();
		if (s.equals(""))  {
			// MessageBox
			Llengua.MessageBox(45);
			EditNomFitxer.requestFocus();
		} else {
			Columnes = tool.StrToInt(SpinEditColumnes.getValue().toString());
			Files = tool.StrToInt(SpinEditFiles.getValue().toString());
			NomFitxer = s;
			Color = ComboBoxColor.getSelectedIndex();
			resultat = 1;
			// The listener is removed only on success, so Esc and Enter keep working while the
			// user fills in a missing name.
			Toolkit.getDefaultToolkit().removeAWTEventListener(ListenerReturnEsc);
			setVisible(false);
		}
	}

}
