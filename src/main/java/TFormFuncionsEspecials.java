/*
 * Shows a modal dialog in which the user picks one entry from a fixed list of key and command
 * names such as <RETURN> or <F1>. A caller calls ShowModalCentered, which adds an application-wide
 * Enter/Escape listener at once and then blocks while the dialog is modal. Afterwards resultat is
 * 1 for OK and 0 for Cancel, Escape or closing, and the choice is read from the public
 * ComboBoxFuncionsEspecials. OK, Cancel and closing each remove the listener.
 */
import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingConstants;

public class TFormFuncionsEspecials extends JDialog {
    public javax.swing.JButton jButtonDAcord;
    public javax.swing.JButton jButtonCancelar;
    public javax.swing.JLabel jLabel1; 
    public javax.swing.JComboBox ComboBoxFuncionsEspecials;
    
    /**
     * 1 after OK and 0 after Cancel or closing the window.
     */
    public int resultat=0;

      /**
       * Shows the dialog directly with a throwaway frame as owner; calling setVisible bypasses
       * ShowModalCentered, so no key listener is added.
       */
      public static void main(String args[]) {
       EventQueue.invokeLater(new Runnable() {
         public void run() {
              new TFormFuncionsEspecials(new JFrame(), true).setVisible(true);
         }
         });       
    }
     
     /**
      * The two constructors differ only in owner type; all setup is in initComponents.
      */
     public TFormFuncionsEspecials(java.awt.Frame parent, boolean modal) {       
        super(parent, modal);       
        initComponents();
    }
    
    public TFormFuncionsEspecials(javax.swing.JDialog parent, boolean modal) {
        super(parent,modal);
        initComponents();        
    }
         
    /**
     * Lays out the two buttons, the label and the combo box with absolute bounds in a fixed
     * 387x270 window.
     */
    private void initComponents()
    {       
        setSize(387,270);
        getContentPane().setLayout(null);
        setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);  
	setTitle("Afegir una \"Funció Especial\"");
	setResizable(false);
		
	jButtonDAcord= new javax.swing.JButton();
        jButtonDAcord.setIcon(new ImageIcon(getClass().getResource("dibuixos/catala/ok.gif")));
        jButtonDAcord.setBounds(280,140,90,33);
        jButtonDAcord.setHorizontalAlignment(SwingConstants.CENTER);
        getContentPane().add(jButtonDAcord);
        jButtonDAcord.addActionListener(new java.awt.event.ActionListener(){
                public void actionPerformed(ActionEvent evt){
                    jButtonDAcordClick();
                }
            });
        
	jButtonCancelar= new javax.swing.JButton();
        jButtonCancelar.setIcon(new ImageIcon(getClass().getResource("dibuixos/catala/cancel.gif")));
        jButtonCancelar.setBounds(280,180,90,33);        
        jButtonCancelar.setHorizontalAlignment(SwingConstants.CENTER);
        getContentPane().add(jButtonCancelar);
        jButtonCancelar.addActionListener(new java.awt.event.ActionListener(){
                public void actionPerformed(ActionEvent evt){
                    jButtonCancelarClick();
                }
            });
	
	
        //Aquest listener s'activa quan es tanca el formulari		
	addWindowListener(new java.awt.event.WindowAdapter(){
            // Closing by the title bar skips both button handlers, so it cancels and the global
            // listener is removed here.
            public void windowClosing(java.awt.event.WindowEvent e) {                    
                resultat=0;
                Toolkit.getDefaultToolkit().removeAWTEventListener(ListenerReturnEsc);
            }
	});
	
	jLabel1 = new javax.swing.JLabel();
	jLabel1.setFont(new java.awt.Font("sansserif", java.awt.Font.PLAIN, 11));
	jLabel1.setText("Llistat de les \"Funcions Especials\" possibles:");
	jLabel1.setBounds(40,24,300,13);
	getContentPane().add(jLabel1);
        
        ComboBoxFuncionsEspecials = new javax.swing.JComboBox();
        // Entries are plain strings; the caller gets the chosen one through the public combo box,
        // which starts on the first item, <RETURN>.
        ComboBoxFuncionsEspecials.setModel(new javax.swing.DefaultComboBoxModel(new String[]{ "<RETURN>", "<F1>","<F2>","<F3>","<F4>","<F5>","<F6>","<F7>","<F8>","<F9>","<F10>","<F11>","<F12>","<TAB>","<AV.PAG.>","<RE.PAG.>","<HOME>","<END>","<ESQUERRA>","<DRETA>","<PUJA>","<BAIXA>","<FI>","<INICI>","<ESC>","<DELETE>","<BACKSPACE>", "<SHIFT F6>","<ALT LEFT>","<ALT RIGHT>","<ALT HOME>","<SHIFT TAB>","<CONTROL+C>","<CONTROL+Z>","<CASA>","<LLEGIR ULTIMA PARAULA>","<LLEGIR MISSATGE>","<ESBORRAR ULTIM>","<ESBORRAR TOT>","<LLEGIR SIMBOL ACTUAL>","<LLEGIR LINIA>","<ENVIAR FIN ABANS>","<CALCULAR>","<ESCANEIG AUTOMATIC>","<NO HE DE CANVIAR DE LLOC>"}));
        ComboBoxFuncionsEspecials.setBounds(40,50,300,21);
        getContentPane().add(ComboBoxFuncionsEspecials);
        
               
    }//FIN INITCOMPONENTS
    
  
    /**
     * Registered on the Toolkit, so it sees key events from every window of the application. Each
     * exit path must remove it.
     */
    private java.awt.event.AWTEventListener ListenerReturnEsc= new java.awt.event.AWTEventListener(){
          public void eventDispatched(AWTEvent event){
            KeyEvent ke = (KeyEvent)event;
            // Acts on KEY_TYPED only, comparing key chars with VK_ESCAPE (27) and VK_ENTER (10);
            // with Global.EsWindowsLookAndFeel 1, Enter while Cancel has focus does nothing here,
            // in the other branch it cancels, and Enter with focus elsewhere confirms.
            if (ke.getID()==KeyEvent.KEY_TYPED){
                if (ke.getKeyChar()==KeyEvent.VK_ESCAPE){
                    jButtonCancelarClick();  //Escape
                }
                else if (ke.getKeyChar()==KeyEvent.VK_ENTER){                    
                        if (Global.EsWindowsLookAndFeel==1){
                            if (jButtonCancelar.isFocusOwner()==false) jButtonDAcordClick();                    
                        }
                        else{
                            if (jButtonCancelar.isFocusOwner()==true) jButtonCancelarClick();                    
                            else jButtonDAcordClick();
                        }  
                } //RETURN                
            }
     }};
	
    /**
     * Removes the global listener before hiding, so it stops reacting to keys in other windows;
     * setVisible(false) lets the caller's blocked ShowModalCentered return.
     */
    private void jButtonDAcordClick(){
        Toolkit.getDefaultToolkit().removeAWTEventListener(ListenerReturnEsc);         
        resultat=1;
	setVisible(false);
    }
    
    private void jButtonCancelarClick(){
        Toolkit.getDefaultToolkit().removeAWTEventListener(ListenerReturnEsc);         
        resultat=0;
	setVisible(false);
    }
    
     public void ShowModalCentered(){
        // Added at once with no delay, and before setVisible, because the modal call blocks until
        // the dialog is hidden.
        Toolkit.getDefaultToolkit().addAWTEventListener(ListenerReturnEsc, AWTEvent.KEY_EVENT_MASK);
        // Clamps the size to the screen so the origin isn't negative; 387x270 on a 1024x768 screen
        // gives (318, 249).
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();
        if (frameSize.height > screenSize.height) frameSize.height = screenSize.height;
	if (frameSize.width > screenSize.width) {frameSize.width = screenSize.width;}
        this.setLocation((screenSize.width-frameSize.width)/2,(screenSize.height-frameSize.height)/2);
	this.setVisible(true);
    }
	
    
}
