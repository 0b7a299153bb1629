/*
 * Shows a fixed-size chooser for Festival synthesizers with a combo box and OK and Cancel buttons,
 * and reports the outcome in resultat. The caller fills ComboBoxSintetitzador and calls
 * ShowModalCentered. That method registers a key listener on the default Toolkit, centres the
 * dialog and shows it. Once it returns, the caller reads resultat and the combo's selection. The
 * buttons, the Esc and Enter handling and the title-bar close each remove that Toolkit listener,
 * because it belongs to the Toolkit and not to the dialog.
 */
import java.awt.AWTEvent;
import java.awt.Font;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.SwingConstants;

/**
 * Modal dialog listing Festival synthesizers. resultat is 1 after accept and 0 after cancel, Esc
 * or closing from the title bar.
 */
public class TFormLinkatSintetitzador extends JDialog {
	
    //variables del formulario
    public javax.swing.JButton jButtonDAcord;
    public javax.swing.JButton jButtonCancelar;
    public javax.swing.JLabel jLabel1;
    public javax.swing.JComboBox ComboBoxSintetitzador;
	
    /**
     * The caller reads this once the dialog is hidden: 1 means accept and 0 anything else. It
     * starts at 0, so a dialog that was never confirmed reads as cancelled.
     */
    public int resultat = 0;

    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new TFormLinkatSintetitzador(new javax.swing.JFrame(), true).setVisible(true);
            }
        });
    }
	
    //modal
    public TFormLinkatSintetitzador(java.awt.Frame parent, boolean modal) {
    	super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        setSize(387,270);
        // With the null layout, every component below is placed by absolute setBounds coordinates
        // inside the 387x270 dialog, which is why resizing is turned off.
        getContentPane().setLayout(null);
        setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
        setTitle("Sintetitzador Festival");
        setResizable(false);
		// jButton (Accept)
        jButtonDAcord = new javax.swing.JButton();
        jButtonDAcord.setIcon(new ImageIcon(getClass().getResource("dibuixos/catala/ok.gif")));
        jButtonDAcord.setBounds(280, 140, 90, 33);
        jButtonDAcord.setHorizontalAlignment(SwingConstants.CENTER);
        getContentPane().add(jButtonDAcord);
        jButtonDAcord.addActionListener(new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent evt) {
                  jButtonDAcordClick();
              }
        });
		// jButton (Cancel)
        jButtonCancelar = new javax.swing.JButton();
        jButtonCancelar.setIcon(new ImageIcon(getClass().getResource("dibuixos/catala/cancel.gif")));
        jButtonCancelar.setBounds(280, 180, 90, 33);
        jButtonCancelar.setHorizontalAlignment(SwingConstants.CENTER);
        getContentPane().add(jButtonCancelar);
        jButtonCancelar.addActionListener(new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent evt) {
                  jButtonCancelarClick();
              }
        });
        addWindowListener(new java.awt.event.WindowAdapter() {
              public void windowClosing(java.awt.event.WindowEvent e) {
                // Closing from the title bar skips both button handlers, so it cancels and the
                // global key listener is removed here too. Otherwise it would stay on the toolkit
                // and keep reacting to keys.
                resultat = 0;
                java.awt.Toolkit.getDefaultToolkit().removeAWTEventListener(ListenerReturnEsc);
              }
        });
        jLabel1 = new javax.swing.JLabel();
        jLabel1.setFont(new Font("sansserif", Font.PLAIN, 11));
        jLabel1.setText("Llistat dels sintetitzadors Festival:");
        jLabel1.setBounds(40, 24, 300, 13);
        getContentPane().add(jLabel1);
        ComboBoxSintetitzador = new javax.swing.JComboBox();
        ComboBoxSintetitzador.setBounds(40, 50, 300, 21);
        getContentPane().add(ComboBoxSintetitzador);
    }
    
    //ESC Form things
    private AWTEventListener ListenerReturnEsc = new AWTEventListener() {
	// While registered, this receives every key event of the application, not only those aimed at
	// this dialog, because it was added on the default Toolkit with KEY_EVENT_MASK. The cast holds
	// because that mask delivers only KeyEvents. Only KEY_TYPED is handled, so each keystroke acts
	// once instead of also on press and release.
	public void eventDispatched(AWTEvent event) {
		KeyEvent ke = (KeyEvent) event;
        	if (ke.getID() == KeyEvent.KEY_TYPED) {
            		if (ke.getKeyChar() == KeyEvent.VK_ESCAPE) {
                		jButtonCancelarClick();
            		} else if (ke.getKeyChar() == KeyEvent.VK_ENTER) {
            			// Under the Windows look and feel, Enter does nothing here while Cancel
            			// has focus and accepts otherwise. Under other looks and feels, Enter
            			// cancels when Cancel has focus and accepts in every other case.
            			if (Global.EsWindowsLookAndFeel == 1) {
                			if (jButtonCancelar.isFocusOwner() == false) {
                  				jButtonDAcordClick();
                  			}
                		} else {
                			if (jButtonCancelar.isFocusOwner() == true) {
                  				jButtonCancelarClick();
                  			} else {
                  				jButtonDAcordClick();
                  			}
                  		}	
            		}
        	}
	}};

    
    /**
     * Each button handler removes the Toolkit listener before hiding. Hiding lets a modal
     * setVisible(true) in ShowModalCentered return control to the caller, which then reads
     * resultat.
     */
    private void jButtonDAcordClick() {
    	java.awt.Toolkit.getDefaultToolkit().removeAWTEventListener(ListenerReturnEsc);
        resultat = 1;
        setVisible(false);
    }

    private void jButtonCancelarClick() {
    	java.awt.Toolkit.getDefaultToolkit().removeAWTEventListener(ListenerReturnEsc);
        resultat = 0;
        setVisible(false);
    }
    
    /**
     * Esc and Enter work only when the dialog is shown through this method, because this is where
     * the key listener is added. The dialog is centred with its size clamped to the screen: on a
     * 1920x1080 screen the 387x270 dialog goes to x = (1920-387)/2 = 766 and y = (1080-270)/2 =
     * 405.
     */
    public void ShowModalCentered() {
    	java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(ListenerReturnEsc, java.awt.AWTEvent.KEY_EVENT_MASK);
    	java.awt.Dimension screenSize =
    	java.awt.Toolkit.getDefaultToolkit().getScreenSize();
    	java.awt.Dimension frameSize = this.getSize();
        if (frameSize.height > screenSize.height) {
        	frameSize.height = screenSize.height;
        }
    	if (frameSize.width > screenSize.width) {
        	frameSize.width = screenSize.width;
        }    
    	this.setLocation((screenSize.width - frameSize.width) / 2,(screenSize.height - frameSize.height) / 2);
       
    	setVisible(true);
    }
}
