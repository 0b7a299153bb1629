/*
 * Shows a fixed-layout dialog with two image buttons and a Catalan/Castellano choice, and records
 * the user's answer in public fields for the caller to read after the dialog hides. Clicking the
 * first button stores 1 in resultat, the second stores 2, and Escape or closing the window stores
 * 0. Choosing a language swaps both buttons' images, calls the matching Llengua method and sets
 * Idioma to 1 or 2. A key listener is registered on the default Toolkit, so it sees key events
 * from every window, and each exit path removes it again.
 */
import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class TFormPreguntarObrirONou extends JDialog {

    public JButton jButtonObrir;
    public JButton jButtonNou;
    private JLabel jLabelBanderaCatalana;
    private JLabel jLabelBanderaEspanya;
    public JRadioButton jRadioButtonCatala;
    public JRadioButton jRadioButtonCastellano;
    /**
     * Answer code read by the caller: 0 for Escape or window close, 1 for jButtonObrir, 2 for
     * jButtonNou.
     */
    public int resultat = 0;
    /**
     * 1 for Catalan, 2 for Castellano; it starts at 1 to match the radio button preselected in
     * initComponents.
     */
    public int Idioma = 1;


    /**
     * Standalone launch on the event thread, with a throwaway frame as the dialog's parent.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new java.lang.Runnable() {

            public void run() {
                new TFormPreguntarObrirONou(new JFrame(), true).setVisible(true);
            }
        });
    }
    
    public TFormPreguntarObrirONou(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jButtonObrir = new javax.swing.JButton();
        jButtonNou = new javax.swing.JButton();
        jLabelBanderaCatalana = new JLabel();
        jLabelBanderaEspanya = new JLabel();

        setSize(474, 285);
        // With no layout manager, every component below is placed by its explicit setBounds
        // values.
        getContentPane().setLayout(null);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("JAVA PLAPHOONS");
        setResizable(false);

        // Paths resolve relative to this class's location, so the images must ship beside it under
        // dibuixos.
        jButtonObrir.setIcon(new javax.swing.ImageIcon(getClass().getResource("dibuixos/TFormObriroNouObrirCatala.gif")));
        jButtonObrir.setBounds(8, 24, 217, 121);
        jButtonObrir.setHorizontalAlignment(SwingConstants.CENTER);
        getContentPane().add(jButtonObrir);
        jButtonObrir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonObrirClick();
            }
        });
        
        jButtonNou.setIcon(new javax.swing.ImageIcon(getClass().getResource("dibuixos/TFormObriroNouNouCatala.gif")));
        jButtonNou.setBounds(240, 24, 217, 121);
        jButtonNou.setHorizontalAlignment(SwingConstants.CENTER);
        getContentPane().add(jButtonNou);
        jButtonNou.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonNouClick();
            }
        });

        jLabelBanderaCatalana.setBounds(16, 168, 41, 33);
        jLabelBanderaCatalana.setIcon(new javax.swing.ImageIcon(getClass().getResource("dibuixos/banderacatalana.gif")));
        getContentPane().add(jLabelBanderaCatalana);

        jLabelBanderaEspanya.setBounds(16, 208, 41, 33);
        jLabelBanderaEspanya.setIcon(new javax.swing.ImageIcon(getClass().getResource("dibuixos/banderaespanya.gif")));
        getContentPane().add(jLabelBanderaEspanya);


        jRadioButtonCatala = new JRadioButton();
        jRadioButtonCatala.setText("Catal\u00e0");
        jRadioButtonCatala.setBounds(64, 168, 73, 17);
        getContentPane().add(jRadioButtonCatala);
        // setSelected does not fire ActionListeners, so the Catalan images are set directly above
        // rather than through jRadioButtonCatalaClick.
        jRadioButtonCatala.setSelected(true);
        jRadioButtonCatala.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonCatalaClick();
            }
        });


        jRadioButtonCastellano = new JRadioButton();
        jRadioButtonCastellano.setText("Castellano");
        jRadioButtonCastellano.setBounds(64, 208, 97, 17);
        getContentPane().add(jRadioButtonCastellano);
        jRadioButtonCastellano.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonCastellanoClick();
            }
        });
        
        // The group keeps the two radio buttons mutually exclusive.
        ButtonGroup group = new ButtonGroup();
        group.add(jRadioButtonCatala);
        group.add(jRadioButtonCastellano);
        
        //-----------------------------------------------------------------------------------
        //Volem capturar el teclat per si som windows i polsen return
        Toolkit.getDefaultToolkit().addAWTEventListener(ListenerReturnEsc, AWTEvent.KEY_EVENT_MASK);

        //Volem capturar quan es tanqui pq puguem treure l'altre listener
        this.addWindowListener(new WindowAdapter() {
            // With DISPOSE_ON_CLOSE the dialog is disposed after this runs, and resultat is 0,
            // as with Esc.
            public void windowClosing(WindowEvent e) {
                resultat = 0;
                // Closing through the window frame skips the Escape and button paths, so the
                // global listener is removed here too.
                Toolkit.getDefaultToolkit().removeAWTEventListener(ListenerReturnEsc);
            }
        });
        
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initComponents registers it.
     */
    private AWTEventListener ListenerReturnEsc = new AWTEventListener() {
        public void eventDispatched(AWTEvent event) {
            KeyEvent ke = (KeyEvent) event;
            // KEY_TYPED events carry characters, and the Escape and newline characters have the
            // same values as VK_ESCAPE and VK_ENTER.
            if (ke.getID() == KeyEvent.KEY_TYPED) {
                if (ke.getKeyChar() == KeyEvent.VK_ESCAPE) {
                    resultat = 0;
                    Toolkit.getDefaultToolkit().removeAWTEventListener(ListenerReturnEsc);
                    // Hiding the dialog without disposing it lets a caller blocked in
                    // setVisible(true) continue and still read resultat and Idioma.
                    setVisible(false);
                }
                else
                if (ke.getKeyChar() == KeyEvent.VK_ENTER) {
                    if (Global.EsWindowsLookAndFeel == 1){
                        if (jButtonObrir.isFocusOwner()) {
                        }
                        else if (jButtonNou.isFocusOwner()) {
                        }
                    }
                    else{
                        // Outside the Windows look and feel, Enter activates whichever of the two
                        // buttons currently holds focus.
                        if (jButtonObrir.isFocusOwner()) {
                            jButtonObrirClick();
                        }
                        else if (jButtonNou.isFocusOwner()) {
                            jButtonNouClick();
                        }
                    }
                }
            }
        }
    };



    /**
     * Each button handler sets its code, removes the global key listener and then hides the
     * dialog, in that order.
     */
    private void jButtonObrirClick() {
        resultat = 1;
        Toolkit.getDefaultToolkit().removeAWTEventListener(ListenerReturnEsc);
        setVisible(false);
    }
    private void jButtonNouClick() {
        resultat = 2;
        Toolkit.getDefaultToolkit().removeAWTEventListener(ListenerReturnEsc);
        setVisible(false);
    }

    /**
     * Updates the button images, the Llengua setting and Idioma together so all three stay in
     * step.
     */
    public void jRadioButtonCatalaClick(){
        jButtonObrir.setIcon(new javax.swing.ImageIcon(getClass().getResource("dibuixos/TFormObriroNouObrirCatala.gif")));
        jButtonNou.setIcon(new javax.swing.ImageIcon(getClass().getResource("dibuixos/TFormObriroNouNouCatala.gif")));
        Llengua.Catala();
        Idioma = 1;
    }

    public void jRadioButtonCastellanoClick(){
        jButtonObrir.setIcon(new javax.swing.ImageIcon(getClass().getResource("dibuixos/TFormObriroNouObrirCastellano.gif")));
        jButtonNou.setIcon(new javax.swing.ImageIcon(getClass().getResource("dibuixos/TFormObriroNouNouCastellano.gif")));
        Llengua.Castellano();
        Idioma = 2;
    }
    
    /**
     * Centers the dialog on the screen, then shows it; when constructed modal, this call returns
     * only after the dialog hides.
     */
    public void ShowModalCentered() {
        // Get the size of the screen
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        
        // Determine the new location of the window
        Dimension frameSize = this.getSize();
        // Clamping keeps the computed coordinates from going negative on a screen smaller than the
        // dialog; only the location uses these values, and the window keeps its size.
        if (frameSize.height > screenSize.height) { frameSize.height = screenSize.height;  }
        if (frameSize.width > screenSize.width)   { frameSize.width = screenSize.width; }
        // For example, a 474x285 dialog on a 1920x1080 screen is placed at ((1920-474)/2,
        // (1080-285)/2) = (723, 397), since integer division drops the half.
        this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        
        // Show the form
        this.setVisible(true);
    }


}
