/*
 * Shows a font picker dialog: three lists choose family, style and size, a combo box chooses one
 * of thirteen colors, and the preview label jLabelMostra is rebuilt after every choice. A caller
 * fills FontName, FontStyle, FontSize and FontColor, calls Activar to load them into the controls,
 * then calls ShowModalCentered, which blocks while the dialog is modal. When it returns, resultat
 * is 1 after OK, and only then have FontName, FontSize and FontColor been rewritten from the
 * controls; FontStyle changes as soon as a style is picked. Enter and Escape are handled by an
 * application-wide key listener that a timer switches on and each exit path removes.
 */
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingConstants;

public class TFormFont extends JDialog{
        
	public javax.swing.JLabel jLabel1;
	public javax.swing.JLabel jLabel2;
	public javax.swing.JLabel jLabel3;
	public javax.swing.JLabel jLabelMostra;
	 /**
	  * Shows the chosen color only as its background; it never holds text.
	  */
	 private javax.swing.JTextField EditColor;    
    /**
     * EditFont, EditEstilFont and EditGrandaria are disabled, so they change only through the list
     * listeners, the initial seeding or Activar; the preview and the OK handler rebuild the font
     * from their text.
     */
    private javax.swing.JTextField EditFont;
    private javax.swing.JTextField EditEstilFont;
    private javax.swing.JTextField EditGrandaria;
    private javax.swing.JScrollPane ScrollPane1JListFonts;
    private javax.swing.JList JListFonts;
    private javax.swing.JScrollPane ScrollPane1JListEstilFont;
    private javax.swing.JList JListEstilFont;
    private javax.swing.JScrollPane ScrollPane1JListGrandaria;
    private javax.swing.JList JListGrandaria;
    public javax.swing.JComboBox ComboBoxColor;
    public javax.swing.JButton jButtonDAcord;
    public javax.swing.JButton jButtonCancelar;
    
    /**
     * Used for the size conversions between int and field text.
     */
    private Tools tool;
    
    /**
     * Exchange fields with the caller: set before Activar, read after ShowModalCentered returns
     * with resultat 1.
     */
    public int FontSize;
    /**
     * Packed as red + green*256 + blue*65536, so (255,200,0) is 51455.
     */
    public int FontColor;
    public String FontName;
    /**
     * One of Font.PLAIN, BOLD, ITALIC or BOLD+ITALIC (0 to 3); every preview rebuild reads it.
     */
    public int FontStyle;
    /**
     * Set to 1 by OK and 0 by Cancel or by closing the window.
     */
    public int resultat=0;
    /**
     * One-shot delay, of the 100 ms set below, before Enter/Escape handling starts.
     */
    private javax.swing.Timer TimerEsperarListenerReturnEsc;
    int TimerEsperarListenerReturnEscInterval=100;
    
	 /**
	  * Opens the dialog on the event thread with a throwaway frame as owner; it calls setVisible
	  * directly, so the timer never starts and no key listener is added.
	  */
	 public static void main(String args[]) {
       EventQueue.invokeLater(new Runnable() {
         public void run() {
              new TFormFont(new JFrame(), true).setVisible(true);
         }
         });       
    }

    /**
     * The two constructors differ only in owner type; all setup is in initComponents.
     */
    public TFormFont(java.awt.Frame parent, boolean modal) {
        super(parent, modal);       
        initComponents();
    }
    
    public TFormFont(javax.swing.JDialog parent, boolean modal) {
        super(parent,modal);       
        initComponents();        
    }
    
	/**
	 * Builds every control with absolute bounds (null layout) in a fixed 387x280 window, wires the
	 * listeners and creates the key timer without starting it.
	 */
	private void initComponents()
    {
        jLabel1 = new javax.swing.JLabel();
        jLabel1.setFont(new java.awt.Font("sansserif", Font.PLAIN, 11));
        jLabel2 = new javax.swing.JLabel();
        jLabel2.setFont(new java.awt.Font("sansserif", Font.PLAIN, 11));
        jLabel3= new javax.swing.JLabel();
        jLabel3.setFont(new java.awt.Font("sansserif", Font.PLAIN, 11));
        jLabelMostra = new javax.swing.JLabel();        
        EditColor = new javax.swing.JTextField();
        EditFont = new javax.swing.JTextField();
        EditEstilFont = new javax.swing.JTextField();
        EditGrandaria = new javax.swing.JTextField();
       
        JListFonts = new javax.swing.JList();
        JListEstilFont = new javax.swing.JList();
        JListGrandaria = new javax.swing.JList();
        ComboBoxColor = new javax.swing.JComboBox();
        jButtonDAcord= new javax.swing.JButton();
        jButtonCancelar= new javax.swing.JButton();
        tool=new Tools();
        
        // Default style until Activar or the style list changes it; the list listeners read it
        // even before any style is picked.
        FontStyle=Font.PLAIN;
       
        setSize(387,280);
        getContentPane().setLayout(null);
        setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);         
        setTitle("Font");
        setResizable(false);       
               
        jLabel1.setText("Font:");
        jLabel1.setBounds(10,10,160,13);
        getContentPane().add(jLabel1);
        EditFont.setBounds(10,25,160,21);
        EditFont.setEnabled(false);
        getContentPane().add(EditFont);
        
        // Fills the family list from the fonts installed on the running machine, so its contents
        // and length differ between systems.
        String[] FontList =  GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        JListFonts.setListData(FontList);
        JListFonts.addListSelectionListener(new javax.swing.event.ListSelectionListener(){
            public void valueChanged(javax.swing.event.ListSelectionEvent e){
            	
            	// Clearing the selection, as Activar does with index -1, can also reach this
            	// listener with no value, hence the early return.
            	if (JListFonts.getSelectedValue()==null) return;
            	EditFont.setText(JListFonts.getSelectedValue().toString());
            	// Rebuilds the preview from all three fields, so a new family keeps the current
            	// style and size.
            	jLabelMostra.setFont(new java.awt.Font(EditFont.getText(), FontStyle, tool.StrToInt(EditGrandaria.getText())));
            	
            }
        });
        ScrollPane1JListFonts=new javax.swing.JScrollPane();
        ScrollPane1JListFonts.setBounds(10,48,160,120);
        ScrollPane1JListFonts.setViewportView(JListFonts);
        getContentPane().add(ScrollPane1JListFonts);
        
        jLabel2.setText("Estil de la Font:");
        jLabel2.setBounds(180,10,100,13);
        getContentPane().add(jLabel2);
        EditEstilFont.setBounds(180,25,100,21);
        EditEstilFont.setEnabled(false);
        getContentPane().add(EditEstilFont);
        
        String[] EstilFontList = new String[4];
        EstilFontList[0]="Normal";
        EstilFontList[1]="Negreta";
        EstilFontList[2]="Cursiva";
        EstilFontList[3]="Negreta cursiva";        
        JListEstilFont.setListData(EstilFontList);
        JListEstilFont.addListSelectionListener(new javax.swing.event.ListSelectionListener(){
            public void valueChanged(javax.swing.event.ListSelectionEvent e){
            	
            	if (JListEstilFont.getSelectedValue()==null) return;
            	EditEstilFont.setText(JListEstilFont.getSelectedValue().toString());            	
            	// Maps the Catalan label to a Font constant; the bold-italic case is BOLD+ITALIC,
            	// 1+2 = 3.
            	if (EditEstilFont.getText().equals("Normal")) FontStyle=Font.PLAIN;
            	else if (EditEstilFont.getText().equals("Negreta")) FontStyle=Font.BOLD;
            	else if(EditEstilFont.getText().equals("Cursiva")) FontStyle=Font.ITALIC;
            	else if (EditEstilFont.getText().equals("Negreta cursiva")) FontStyle=Font.BOLD+Font.ITALIC;
            	jLabelMostra.setFont(new java.awt.Font(EditFont.getText(), FontStyle, tool.StrToInt(EditGrandaria.getText())));
            	            	
            }
        });     
        ScrollPane1JListEstilFont=new javax.swing.JScrollPane();
        ScrollPane1JListEstilFont.setBounds(180,48,100,120);
        ScrollPane1JListEstilFont.setViewportView(JListEstilFont);
        getContentPane().add(ScrollPane1JListEstilFont);
        
        jLabel3.setText("Grandària:");
        jLabel3.setBounds(290,10,80,13);
        getContentPane().add(jLabel3);
        EditGrandaria.setBounds(290,25,80,21);
        EditGrandaria.setEnabled(false);
        getContentPane().add(EditGrandaria);
             
        
        // Fixed sizes in points; a FontSize outside this list still shows in EditGrandaria but
        // leaves the list unselected in Activar.
        String[] ListGrandaria = new String[16];
        ListGrandaria[0]="8";
        ListGrandaria[1]="9";
        ListGrandaria[2]="10";
        ListGrandaria[3]="11";
        ListGrandaria[4]="12";
        ListGrandaria[5]="14";
        ListGrandaria[6]="16";
        ListGrandaria[7]="18";
        ListGrandaria[8]="20";
        ListGrandaria[9]="22";
        ListGrandaria[10]="24";
        ListGrandaria[11]="26";
        ListGrandaria[12]="28";
        ListGrandaria[13]="36";
        ListGrandaria[14]="48";
        ListGrandaria[15]="72";
        JListGrandaria.setListData(ListGrandaria);
        JListGrandaria.addListSelectionListener(new javax.swing.event.ListSelectionListener(){
            public void valueChanged(javax.swing.event.ListSelectionEvent e){
            	           	
            	if (JListGrandaria.getSelectedValue()==null) return;
            	EditGrandaria.setText(JListGrandaria.getSelectedValue().toString());
            	jLabelMostra.setFont(new java.awt.Font(EditFont.getText(), FontStyle, tool.StrToInt(EditGrandaria.getText())));
            	
            }
        });
        ScrollPane1JListGrandaria=new javax.swing.JScrollPane();
        ScrollPane1JListGrandaria.setBounds(290,48,80,120);
        ScrollPane1JListGrandaria.setViewportView(JListGrandaria);
        getContentPane().add(ScrollPane1JListGrandaria);
                
        jLabelMostra.setText("AaBbCc");
        jLabelMostra.setBounds(10,170,220,100);
       
        getContentPane().add(jLabelMostra);
      
        // Seeds the fields from the label's default font before Activar runs; getFontName gives a
        // face name, which need not equal any family name in the list.
        EditFont.setText(jLabelMostra.getFont().getFontName());
        // Plain is tested first because it excludes bold and italic; bold-italic must come before
        // the single bold and italic tests, which would also match it.
        if (jLabelMostra.getFont().isPlain()==true) EditEstilFont.setText("Normal");
        else if (jLabelMostra.getFont().isItalic()==true && jLabelMostra.getFont().isBold()==true) EditEstilFont.setText("Negreta cursiva");
        else if(jLabelMostra.getFont().isBold()==true) EditEstilFont.setText("Negreta");
        else if (jLabelMostra.getFont().isItalic()==true) EditEstilFont.setText("Cursiva");        
        EditGrandaria.setText(tool.IntToStr(jLabelMostra.getFont().getSize()));
               
        EditColor.setBounds(150,175,50,21);
        EditColor.setEditable(false);
        getContentPane().add(EditColor);     
        
        // Item order must match the lc array in Activar and the index tests in CanviarColorFont,
        // because both map colors by index.
        ComboBoxColor.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Black","Blue","Cyan","Dark gray","Gray","Green","Light gray","Magenta","Orange","Pink","Red","White","Yellow"}));
        ComboBoxColor.setBounds(205,175,70,21);
        getContentPane().add(ComboBoxColor);
        ComboBoxColor.addActionListener(new java.awt.event.ActionListener(){
                public void actionPerformed(ActionEvent evt){
                    CanviarColorFont();
                }
        });
        
        jButtonDAcord.setIcon(new ImageIcon(getClass().getResource("dibuixos/catala/ok.gif")));
        jButtonDAcord.setBounds(280,175,90,33);
        jButtonDAcord.setHorizontalAlignment(SwingConstants.CENTER);
        getContentPane().add(jButtonDAcord);
        jButtonDAcord.addActionListener(new java.awt.event.ActionListener(){
                public void actionPerformed(ActionEvent evt){
                    jButtonDAcordClick();
                }
        });
        
        jButtonCancelar.setIcon(new ImageIcon(getClass().getResource("dibuixos/catala/cancel.gif")));
        jButtonCancelar.setBounds(280,215,90,33);
        jButtonCancelar.setHorizontalAlignment(SwingConstants.CENTER);
        getContentPane().add(jButtonCancelar);
        jButtonCancelar.addActionListener(new java.awt.event.ActionListener(){
                public void actionPerformed(ActionEvent evt){
                    jButtonCancelarClick();
                }
        });
	    
        // Closing with the title bar button bypasses both button handlers, so it cancels and the
        // global key listener is removed here.
        addWindowListener(new java.awt.event.WindowAdapter(){
           public void windowClosing(java.awt.event.WindowEvent e) {
                   resultat=0;
                   Toolkit.getDefaultToolkit().removeAWTEventListener(ListenerReturnEsc);                  
            }
        });
        
      
        // Timer que espera abans d'encendre el listener de RETURN i ESC
          final ActionListener TaskPerformerTimerEsperarListenerReturnEscTimer = new ActionListener() {
           public void actionPerformed(ActionEvent e) {
               TimerEsperarListenerReturnEscTimer();
           }
         };
         // Created but not started; Activar and ShowModalCentered start it.
         TimerEsperarListenerReturnEsc = new javax.swing.Timer(TimerEsperarListenerReturnEscInterval, TaskPerformerTimerEsperarListenerReturnEscTimer);
          
    }
   
    
   
    // Quan passa el temps del timer, encen el listener de RETURN i ESC
     public void TimerEsperarListenerReturnEscTimer(){   
       // Stopped first so each start acts only once; otherwise it would add the listener again
       // every 100 ms.
       TimerEsperarListenerReturnEsc.stop();                    
       // Receives key events from every window of the application, not just this dialog, which is
       // why OK, Cancel and closing each remove it.
       Toolkit.getDefaultToolkit().addAWTEventListener(ListenerReturnEsc, AWTEvent.KEY_EVENT_MASK);
     }
    
    private java.awt.event.AWTEventListener ListenerReturnEsc= new java.awt.event.AWTEventListener(){
          public void eventDispatched(AWTEvent event){
            KeyEvent ke = (KeyEvent)event;
            // Only KEY_TYPED is handled, so a key acts once rather than for press, type and
            // release; key chars are compared with VK_ESCAPE (27) and VK_ENTER (10).
            if (ke.getID()==KeyEvent.KEY_TYPED){
                if (ke.getKeyChar()==KeyEvent.VK_ESCAPE){
                    jButtonCancelarClick();  //Escape
                }
                else if (ke.getKeyChar()==KeyEvent.VK_ENTER){                    
                        // With Global.EsWindowsLookAndFeel 1, Enter while Cancel has focus does
                        // nothing here; in the other branch it cancels. Enter with focus anywhere
                        // else confirms.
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
     * Loads the caller's fields into the controls, selects the matching list and combo entries,
     * and starts the key timer. Call it after setting FontName, FontStyle, FontSize and FontColor
     * and before showing the dialog.
     */
    public void Activar(){
    	EditFont.setText(FontName);
    	if (FontStyle==Font.PLAIN) EditEstilFont.setText("Normal");
    	if (FontStyle==Font.BOLD) EditEstilFont.setText("Negreta");
    	if (FontStyle==Font.ITALIC) EditEstilFont.setText("Cursiva");
    	if (FontStyle==Font.BOLD+Font.ITALIC) EditEstilFont.setText("Negreta cursiva");
    	EditGrandaria.setText(tool.IntToStr(FontSize));
    	// Unpacks red, green and blue from the low, middle and high bytes, using FontColor itself
    	// as scratch. For 51455: red is 51455 % 256 = 255, (51455-255)/256 = 200 gives green 200,
    	// and (200-200)/256 = 0 gives blue 0.
    	int RedColor=FontColor % 256;   //bytes color
    	FontColor=FontColor -RedColor;
    	FontColor=FontColor/256;
    	int GreenColor=FontColor %256;
    	FontColor=FontColor-GreenColor;
    	int BlueColor=FontColor /256;
    	Color c=new Color(RedColor,GreenColor,BlueColor);  
    	
    	// Cleared before c is applied: CanviarColorFont falls back to black when no index is
    	// selected, so any action it fires here is overwritten by the next two lines.
    	ComboBoxColor.setSelectedIndex(-1);
        jLabelMostra.setForeground(c);
        EditColor.setBackground(c);	            
        // Same order as the combo items; the loop selects the first equal color, which fires
        // CanviarColorFont with that same color. A color not among these leaves the combo empty.
        Color[] lc=new Color[13];
        lc[0]=Color.BLACK;
        lc[1]=Color.BLUE;
        lc[2]=Color.CYAN;
        lc[3]=Color.DARK_GRAY;
        lc[4]=Color.GRAY;
        lc[5]=Color.GREEN;
        lc[6]=Color.LIGHT_GRAY;
        lc[7]=Color.MAGENTA;
        lc[8]=Color.ORANGE;
        lc[9]=Color.PINK;
        lc[10]=Color.RED;
        lc[11]=Color.WHITE;
        lc[12]=Color.YELLOW;
        for (int i=0;i<=ComboBoxColor.getItemCount()-1;i++){
                if (c.equals(lc[i])){
                    ComboBoxColor.setSelectedIndex(i);
                    break;
                }
        }
        // Each list is cleared, then set to the first entry equal to its field's text; selecting
        // fires that list's listener, which rebuilds the preview using the size already written to
        // EditGrandaria. With no match the list stays unselected.
        JListFonts.setSelectedIndex(-1);
        for (int i=0;i<=JListFonts.getModel().getSize()-1;i++){
            if (JListFonts.getModel().getElementAt(i).equals(EditFont.getText())){
                JListFonts.setSelectedIndex(i);
                break;
            }
        }
        JListEstilFont.setSelectedIndex(-1);
        for (int i=0;i<=JListEstilFont.getModel().getSize()-1;i++){
            if (JListEstilFont.getModel().getElementAt(i).equals(EditEstilFont.getText())){
                JListEstilFont.setSelectedIndex(i);
                break;
            }
        }
        // Sizes match as text, so a FontSize of 13 finds no entry.
        JListGrandaria.setSelectedIndex(-1);
        for (int i=0;i<=JListGrandaria.getModel().getSize()-1;i++){
            if (JListGrandaria.getModel().getElementAt(i).equals(EditGrandaria.getText())){
                JListGrandaria.setSelectedIndex(i);
                break;
            }
        }   
        
        // Enter and Escape start being handled only after the 100 ms delay.
        TimerEsperarListenerReturnEsc.start();
        
    }
    
    /**
     * Maps the combo index to the same colors as lc in Activar; index -1 (no selection) keeps the
     * default black.
     */
    private void CanviarColorFont(){
		 Color c=Color.BLACK;		
		 if (this.ComboBoxColor.getSelectedIndex()==0) {c=Color.BLACK;}
		 if (this.ComboBoxColor.getSelectedIndex()==1) {c=Color.BLUE;}
		 if (this.ComboBoxColor.getSelectedIndex()==2) {c=Color.CYAN;}
		 if (this.ComboBoxColor.getSelectedIndex()==3) {c=Color.DARK_GRAY;}
		 if (this.ComboBoxColor.getSelectedIndex()==4) {c=Color.GRAY;}
		 if (this.ComboBoxColor.getSelectedIndex()==5) {c=Color.GREEN;}
		 if (this.ComboBoxColor.getSelectedIndex()==6) {c=Color.LIGHT_GRAY;}
		 if (this.ComboBoxColor.getSelectedIndex()==7) {c=Color.MAGENTA;}
		 if (this.ComboBoxColor.getSelectedIndex()==8) {c=Color.ORANGE;}
		 if (this.ComboBoxColor.getSelectedIndex()==9) {c=Color.PINK;}
		 if (this.ComboBoxColor.getSelectedIndex()==10) {c=Color.RED;}
		 if (this.ComboBoxColor.getSelectedIndex()==11) {c=Color.WHITE;}
		 if (this.ComboBoxColor.getSelectedIndex()==12) {c=Color.YELLOW;}                  
		 
		
                // The preview's foreground is the color the OK handler later packs into FontColor.
                jLabelMostra.setForeground(c);
		EditColor.setBackground(c);				        
        
	}
	
    /**
     * Hides rather than disposes the dialog, so the caller's blocked setVisible returns and
     * resultat and the fields can still be read.
     */
    private void jButtonCancelarClick(){
    	
        resultat=0;
        Toolkit.getDefaultToolkit().removeAWTEventListener(ListenerReturnEsc);                  
        setVisible(false);
    }
    
    private void jButtonDAcordClick(){
    	
        // Rebuilds the preview font from the fields; FontStyle is already current from the style
        // list.
        jLabelMostra.setFont(new java.awt.Font(EditFont.getText(), FontStyle, tool.StrToInt(EditGrandaria.getText())));
        FontName=EditFont.getText();
        FontSize=tool.StrToInt(EditGrandaria.getText());
        int Red,Blue,Green;
        Red=jLabelMostra.getForeground().getRed();
        Blue=jLabelMostra.getForeground().getBlue(); //Blau
        Green=jLabelMostra.getForeground().getGreen();
        // Packs the color back into one int: (255,200,0) gives 255 + 200*256 + 0*65536 = 51455.
        FontColor=Red+(Green*256)+(Blue*256*256);
        // Set before the dialog is hidden, so the caller sees 1 as soon as its setVisible returns.
        resultat=1;
        Toolkit.getDefaultToolkit().removeAWTEventListener(ListenerReturnEsc);                    
        setVisible(false);
    }
    
    /**
     * Starts the key listener's timer, centers the dialog on screen and shows it. For a modal
     * dialog, setVisible blocks until OK, Cancel or close hides it.
     */
    public void ShowModalCentered(){
        // Started before setVisible, because once the modal setVisible is called nothing more runs
        // here until the dialog is hidden. The timer adds the listener after its delay, so the
        // keystroke that opened the dialog doesn't reach it.
        TimerEsperarListenerReturnEsc.start();
        // Clamps the size to the screen so the computed origin isn't negative; 387x280 on a
        // 1024x768 screen lands at (318, 244).
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();
        if (frameSize.height > screenSize.height) frameSize.height = screenSize.height;
	if (frameSize.width > screenSize.width) {frameSize.width = screenSize.width;}
        this.setLocation((screenSize.width-frameSize.width)/2,(screenSize.height-frameSize.height)/2);
	this.setVisible(true);
    }
  
    
}
