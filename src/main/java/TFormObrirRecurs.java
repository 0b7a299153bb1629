/*
 * Lets the user pick an image or WAV resource in an embedded file chooser, previews images, and
 * searches file names in the chooser's current directory. ShowModalCentered adds a Toolkit key
 * listener, restores the last directory and starts a 100 ms timer. The timer polls the chooser's
 * selection and updates FileOK, fn, pn and the preview when the selection changes. Typing in
 * EditBuscar rebuilds a sorted name list when the directory changed and selects the first match,
 * and the next button resumes from LlocCerca. Each exit stops the timer, removes the listener and
 * sets resultat.
 */
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class TFormObrirRecurs extends JDialog {
	
    //variables del Form
    public javax.swing.JButton jButtonDAcord;
    public javax.swing.JButton jButtonCancelar;
    public javax.swing.JButton jButtonObrir;
    public javax.swing.JPanel jPanel1;
    public javax.swing.JLabel jLabelImatge;
    public javax.swing.JCheckBox JCheckBoxPrincipiParaula;
    public javax.swing.JLabel jLabelTria;
    public javax.swing.JLabel jLabelBuscar;
    public javax.swing.JTextField EditBuscar;
    public javax.swing.JButton SpeedButtonSeguent;
    JPanel fcPanel;
    JFileChooser fc;
    /**
     * The caller reads this after the dialog is hidden: 0 after Cancel, Esc or closing from the
     * title bar, 1 after Accept, and 2 after the Obrir button.
     */
    public int resultat = 0;
    
    /**
     * This must be non-null when ShowModalCentered runs, because it is passed to new File, which
     * throws NullPointerException on null. Accept, Cancel, the title-bar close, the timer and the
     * search each store the chooser's current directory here with a trailing separator.
     */
    public String DirectoriActualObrirRecurs;
    /**
     * Holds the directory of the last rescan in EditBuscarChange. Comparing it with the current
     * directory decides whether StringNomArxius is rebuilt.
     */
    public String DirectoriActualObrirRecursVell = "";
    
    /**
     * Holds the last selected file whose extension is jpg, png, gif, bmp or wav. Other selections
     * leave it unchanged, and it stays null until such a file is seen.
     */
    public File FileOK;
    private Tools tool;
    
    private javax.swing.Timer TimerEstat;
    int TimerEstatInterval = 100;
    /**
     * Holds the path of the selection the timer last handled, so the preview is rebuilt only when
     * the selection changes, not on every 100 ms tick.
     */
    String FitxerVell = ""; 
    
    /**
     * fn is the chooser's display name of the selected file and pn is its absolute path; the timer
     * sets both.
     */
    public String fn, pn;
    
    int NumeroMaximArxiusQueEsPotBuscarEnUnDirectori = 10000;
    /**
     * Holds the sorted names from the last rescan. Only the first NumeroArxius slots are valid,
     * and LlocCerca is the index where the next search resumes.
     */
    String[] StringNomArxius = new String[NumeroMaximArxiusQueEsPotBuscarEnUnDirectori];
    int NumeroArxius = 0, LlocCerca = 0;

    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new TFormObrirRecurs(new javax.swing.JFrame(), true).setVisible(true);
            }
        });
    }
	
    //modal
    public TFormObrirRecurs(java.awt.Frame parent, boolean modal) {
    	super(parent, modal);
        initComponents();
    } 

    //modal
    public TFormObrirRecurs(javax.swing.JDialog parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }
    
    private void initComponents() {
        setSize(450,636);
        getContentPane().setLayout(null);
        tool = new Tools();
        setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
        setTitle("Obrir recurs - 'Toti PM PLAPHOONS'");
        setResizable(false);
		// jButton (Accept)
        jButtonDAcord = new javax.swing.JButton();
        jButtonDAcord.setIcon(new ImageIcon(getClass().getResource("dibuixos/catala/ok.gif")));
        jButtonDAcord.setBounds(344, 298, 81, 41);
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
        jButtonCancelar.setBounds(344, 342, 81, 41);
        jButtonCancelar.setHorizontalAlignment(SwingConstants.CENTER);
        getContentPane().add(jButtonCancelar);
        jButtonCancelar.addActionListener(new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent evt) {
                  jButtonCancelarClick();
              }
        });
		// jButton (Obrir)
        jButtonObrir = new javax.swing.JButton();
        jButtonObrir.setIcon(new ImageIcon(getClass().getResource("dibuixos/catala/obrir.gif")));
        jButtonObrir.setBounds(344, 386, 81, 41);
        jButtonObrir.setHorizontalAlignment(SwingConstants.CENTER);
        getContentPane().add(jButtonObrir);
        jButtonObrir.addActionListener(new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent evt) {
                  jButtonObrirClick();
              }
        });
		// jPanel
        jPanel1 = new JPanel();
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setBounds(8, 298, 305, 305);
        jPanel1.setBackground(Color.white);
        getContentPane().add(jPanel1);
        jPanel1.setLayout(null);
        jLabelImatge = new JLabel();
        // The preview label fills the white panel minus a 4-pixel margin on each side, which gives
        // 297x297 inside the 305x305 panel.
        jLabelImatge.setBounds(4, 4, jPanel1.getWidth() - 8, jPanel1.getHeight() - 8);
        jPanel1.add(jLabelImatge);
		// jLabelBuscar
        jLabelBuscar = new javax.swing.JLabel();
        jLabelBuscar.setFont(new Font("sansserif", Font.PLAIN, 11));
        jLabelBuscar.setText("Buscar:");
        jLabelBuscar.setBounds(8, 272, 40, 13);
        getContentPane().add(jLabelBuscar);
		// EditBuscar
        EditBuscar = new javax.swing.JTextField();
        EditBuscar.setBounds(50, 267, 161, 21);
        getContentPane().add(EditBuscar);
        EditBuscar.addKeyListener(new KeyAdapter() {
              public void keyReleased(KeyEvent evt) {
                  EditBuscarChange();
              }
        });
		// SpeedButtonSeguent
        SpeedButtonSeguent = new javax.swing.JButton();
        SpeedButtonSeguent.setIcon(new ImageIcon(getClass().getResource("dibuixos/obrirrecursseguent.gif")));
        SpeedButtonSeguent.setBounds(215, 264, 33, 25);
        SpeedButtonSeguent.setHorizontalAlignment(SwingConstants.CENTER);
        getContentPane().add(SpeedButtonSeguent);
    	SpeedButtonSeguent.setEnabled(false);
        SpeedButtonSeguent.addActionListener(new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent evt) {
                  SpeedButtonSeguentClick();
              }
        });
        
        // JCheckBoxPrincipiParaula
        JCheckBoxPrincipiParaula = new JCheckBox();
        JCheckBoxPrincipiParaula.setFont(new Font("sansserif", Font.PLAIN, 11));
        JCheckBoxPrincipiParaula.setText("Buscar començament de paraula");
        JCheckBoxPrincipiParaula.setBounds(250, 270, 210, 17);
        getContentPane().add(JCheckBoxPrincipiParaula);
        
        // fileChooser
        //Create a file chooser
        fc = new JFileChooser();
        // The chooser's own buttons are hidden and only the custom filter is offered. With no
        // approve button, the selection is read by polling from the timer instead of from approve
        // events.
        fc.setControlButtonsAreShown(false);
        fc.setAcceptAllFileFilterUsed(false);
        fc.addChoosableFileFilter(new FilterObrirFitxerRecurs());
        fcPanel = new JPanel(new BorderLayout());
        fcPanel.add(fc, BorderLayout.CENTER);
        fcPanel.setBorder(BorderFactory.createEtchedBorder());
        fcPanel.setBounds(8, 2, 433, 256);
        getContentPane().add(fcPanel);
        
        //afegim el timer de revisio d'estats
        TimerEstat = new Timer(TimerEstatInterval, TaskPerformerTimerEstatTimer); 
        // The timer is only created here; ShowModalCentered starts it and each exit stops it. The
        // outputs start empty, so a first showing that is cancelled reports no file.
        FileOK = null;
        fn = "";
        pn = "";
        jLabelImatge.setIcon(null);
        
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
            	// Closing from the title bar skips the button handlers, so this cancels, saves the
            	// directory, stops the timer and removes the global key listener itself.
            	resultat = 0;
            	DirectoriActualObrirRecurs = fc.getCurrentDirectory().toString() + File.separator;
            	TimerEstat.stop();
            	java.awt.Toolkit.getDefaultToolkit().removeAWTEventListener(ListenerReturnEsc);
            }
        });
    }

	// ********************************************
    // Rutina evento Engine ACTIVITAT Temporitzador
    // ********************************************
    private ActionListener TaskPerformerTimerEstatTimer = new ActionListener(){ 
    	public void actionPerformed(ActionEvent e){
        	// Runs on the Swing event thread every TimerEstatInterval milliseconds while started.
        	// With no selection or an empty display name it returns early, leaving the previous
        	// preview and outputs in place.
        	File f = fc.getSelectedFile();
        	String ext;

        	if (f == null) {
        		return;
        	} 
        	fn = fc.getName(fc.getSelectedFile());
        	if (fn.equals("")) {
        		return;
        	}
        	//selecciona un objecte
        	String FitxerNou = fc.getSelectedFile().toString();
        	if (!FitxerVell.equals(FitxerNou)) {
            	FitxerVell = FitxerNou;
            	DirectoriActualObrirRecurs = fc.getCurrentDirectory().toString() + File.separator;
            	ext = Tools.getExtension(f);
            	pn = fc.getSelectedFile().getAbsolutePath();
            	// Image extensions set FileOK and get a preview, and wav sets FileOK and clears
            	// the preview. Any other extension changes only pn and the stored directory.
            	if (ext.equals("jpg") || ext.equals("png") || ext.equals("gif") || ext.equals("bmp")) {
                	FileOK = f;
                	ImageIcon test = new ImageIcon();
                	// ImageIcon decodes GIF, JPEG and PNG but not BMP, so BMP goes through
                	// BMPLoader. If that returns null, the icon stays empty with size -1 and the
                	// fit and scale steps below are skipped.
                	if (pn.toLowerCase().endsWith(".bmp")) { 
                		Image map = BMPLoader.load(pn); 
                		if (map !=null) { 
                			test.setImage(map); 
                		}
                	} else {
                		test = new ImageIcon(pn);
                	}
                	// The label is reset to full size first, so the fit for an earlier image does
                	// not shrink the fit for later ones.
                	jLabelImatge.setBounds(4, 4, jPanel1.getWidth() - 8, jPanel1.getHeight() - 8);
                    if ((test.getIconWidth() > 0) && (test.getIconHeight() > 0) && (jLabelImatge.getHeight() > 0)) {
                    	// Fits the label to the image's aspect ratio. When the image is relatively
                    	// wider, the width stays and the height shrinks, centred vertically;
                    	// otherwise the height stays and the width shrinks, centred horizontally.
                    	// For example, a 297x297 label and a 600x300 image give height 297*300/600
                    	// = 148 and a y offset of (297-148)/2 = 74. The guard avoids dividing by
                    	// zero when the image did not load.
                    	if (((float) jLabelImatge.getWidth() / jLabelImatge.getHeight()	< (float) test.getIconWidth() / test.getIconHeight())) {
                    		int comodi = jLabelImatge.getWidth() * test.getIconHeight() / test.getIconWidth(); 
                    		jLabelImatge.setBounds(jLabelImatge.getX(), jLabelImatge.getY() + (jLabelImatge.getHeight() - comodi) / 2, jLabelImatge.getWidth(), comodi);
                    	} else {
                    		int comodi = jLabelImatge.getHeight() * test.getIconWidth() / test.getIconHeight();
                    		jLabelImatge.setBounds(jLabelImatge.getX() + (jLabelImatge.getWidth() - comodi) / 2, jLabelImatge.getY(), comodi, jLabelImatge.getHeight());
                    	}
                    }
               		// Scales the image to the fitted label size so the icon fills it exactly.
               		if (test.getImage() != null) test.setImage(test.getImage().getScaledInstance(jLabelImatge.getWidth(), jLabelImatge.getHeight(), Image.SCALE_DEFAULT));
                	jLabelImatge.setIcon(test);
            	} else if (ext.equals("wav")) {
            		jLabelImatge.setIcon(null);
        			FileOK = f;
            	}
            }
      	}
    }; 
    
    //ESC Form things
    private AWTEventListener ListenerReturnEsc = new AWTEventListener() {
	public void eventDispatched(AWTEvent event) {
		KeyEvent ke = (KeyEvent) event;
        	if (ke.getID() == KeyEvent.KEY_TYPED) {
            		if (ke.getKeyChar() == KeyEvent.VK_ESCAPE) {
                		jButtonCancelarClick();
            		} else if (ke.getKeyChar() == KeyEvent.VK_ENTER) {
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

	//********************************************
    //
    // Rutina event EditBuscar change
    //
    //********************************************
	private void EditBuscarChange() {
		String s = "";
		DirectoriActualObrirRecurs = fc.getCurrentDirectory().toString() + File.separator;
        // Rescans only when the chooser's directory has changed. DirectoriActualObrirRecursVell
        // starts as "" and ShowModalCentered sets it to "" again, so the first keystroke after
        // showing always rescans.
        if (!DirectoriActualObrirRecursVell.equals(DirectoriActualObrirRecurs)) {
        	DirectoriActualObrirRecursVell = DirectoriActualObrirRecurs;
    		// The whole dialog is disabled while the directory is listed and sorted, because this
    		// work runs on the event thread.
    		setEnabled(false);
    		File f = new File(fc.getCurrentDirectory().toString() + File.separator);
   			File[] files = f.listFiles();
        	NumeroArxius = 0;
   			// At most NumeroMaximArxiusQueEsPotBuscarEnUnDirectori names are kept.
   			for (int i = 0; i <= files.length - 1 && NumeroArxius < NumeroMaximArxiusQueEsPotBuscarEnUnDirectori; i++) {
   				// Directories are skipped and only jpg, png, gif, bmp and wav names are kept, the
   				// same extensions the timer accepts.
   				if (files[i].isDirectory() == false) {
   					String ext = Tools.getExtension(files[i]);
   					if (ext.equals("jpg") || ext.equals("png") || ext.equals("gif") || ext.equals("bmp")) {
   						StringNomArxius[NumeroArxius] = files[i].getName();
   						NumeroArxius ++;
   					} else if (ext.equals("wav")) {
   						StringNomArxius[NumeroArxius] = files[i].getName();
   						NumeroArxius ++;
   					}
   				}
   			}
   			//ordenem el vector
   			for (int j = 0; j < NumeroArxius; j++) {
   				for (int i = j+1; i < NumeroArxius; i++) {
   					if (StringNomArxius[i].compareTo(StringNomArxius[j]) < 0) {
   						String t = StringNomArxius[j];
   						StringNomArxius[j] = StringNomArxius[i];
   						StringNomArxius[i] = t;
   					}
   				}
        	}
   			setEnabled(true);
   		}
        // Searches from the start of the sorted list, ignoring case by upper-casing both sides.
        // With the checkbox set, tool.Copy of the name from position 1 over tool.Length(s)
        // characters must equal the text; otherwise tool.Pos of the text in the name must be
        // positive.
        if (NumeroArxius > 0) {
        	s = EditBuscar.getText();
        	for (int i = 0; i < NumeroArxius; i++) {
        		if (JCheckBoxPrincipiParaula.isSelected()) {
        			if (tool.Copy(StringNomArxius[i].toUpperCase(),1,tool.Length(s)).equals(s.toUpperCase())) {
        				// Selects the first match in the chooser, and the timer then handles it as
        				// a new selection and previews it. LlocCerca is set past the match. If the
        				// match is the last name, LlocCerca is reset to 0 and the next button is
        				// disabled, since nothing follows.
        				fc.setSelectedFile(new File(DirectoriActualObrirRecurs + StringNomArxius[i]));
        				SpeedButtonSeguent.setEnabled(true);
        				if (i < NumeroArxius - 1) {
        					LlocCerca = i + 1;
        				} else {
        					SpeedButtonSeguent.setEnabled(false);
        					LlocCerca = 0;
        				}
        				return;
        			}
        		} else {
        			if (tool.Pos(s.toUpperCase(), StringNomArxius[i].toUpperCase()) > 0) {
        				fc.setSelectedFile(new File(DirectoriActualObrirRecurs + StringNomArxius[i]));
        				SpeedButtonSeguent.setEnabled(true);
        				if (i < NumeroArxius - 1) {
        					LlocCerca = i + 1;
        				} else {
        					SpeedButtonSeguent.setEnabled(false);
        					LlocCerca = 0;
        				}
        				return;
        			}
        		}
        	}
        }
        // When there is no match or no names, the next button is disabled and the search restarts
        // from 0.
        SpeedButtonSeguent.setEnabled(false);
        LlocCerca = 0;
    }
	
//	********************************************
  //
  // Rutina event SpeedButtonSeguentClick change
  //
  //********************************************
	private void SpeedButtonSeguentClick() {
      // Applies the same match rule from LlocCerca over the list and directory saved by the last
      // EditBuscarChange, with no rescan here. Example: with 3 names where indexes 0 and 2 match,
      // typing selects 0 and sets LlocCerca to 1. A click then skips 1 and selects 2, and since
      // that is the last index it disables the button and resets LlocCerca to 0.
      if (NumeroArxius > 0) {
      	String s = EditBuscar.getText();
      	for (int i = LlocCerca; i < NumeroArxius; i++) {
      		if (JCheckBoxPrincipiParaula.isSelected()) {
      			if (tool.Copy(StringNomArxius[i].toUpperCase(),1,tool.Length(s)).equals(s.toUpperCase())) {
      				fc.setSelectedFile(new File(DirectoriActualObrirRecurs + StringNomArxius[i]));
      				SpeedButtonSeguent.setEnabled(true);
      				if (i < NumeroArxius - 1) {
      					LlocCerca = i + 1;
      				} else {
      					SpeedButtonSeguent.setEnabled(false);
      					LlocCerca = 0;
      				}
      				return;
      			}
      		} else {
      			if (tool.Pos(s.toUpperCase(), StringNomArxius[i].toUpperCase()) > 0) {
      				fc.setSelectedFile(new File(DirectoriActualObrirRecurs + StringNomArxius[i]));
      				SpeedButtonSeguent.setEnabled(true);
      				if (i < NumeroArxius - 1) {
      					LlocCerca = i + 1;
      				} else {
      					SpeedButtonSeguent.setEnabled(false);
      					LlocCerca = 0;
      				}
      				return;
      			}
      		}
      	}
      }
      SpeedButtonSeguent.setEnabled(false);
      LlocCerca = 0;
	}
    
//    ***************************************************************************
//     
//      Rutina event Boto jButtonDACord
//      
//      ***************************************************************************
      private void jButtonDAcordClick() {
		  // Sortida positiva
		  TimerEstat.stop();
    	  // Stops the polling timer and removes the Toolkit key listener before hiding, then saves
    	  // the chooser directory for the next showing. Hiding lets a modal ShowModalCentered
    	  // return.
    	  java.awt.Toolkit.getDefaultToolkit().removeAWTEventListener(ListenerReturnEsc);
		  resultat = 1;
                  DirectoriActualObrirRecurs = fc.getCurrentDirectory().toString() + File.separator;
		  //aci posem la sortida del visible
          setVisible(false);
      }

      //********************************************
  	  // Rutina boto Cancelar
  	  //********************************************
      private void jButtonCancelarClick() {
		  // Sortida negativa
		  TimerEstat.stop();
    	  // Follows the same steps as accept but with resultat 0, so the directory is kept even
    	  // when cancelling.
    	  java.awt.Toolkit.getDefaultToolkit().removeAWTEventListener(ListenerReturnEsc);
		  resultat = 0;
                  DirectoriActualObrirRecurs = fc.getCurrentDirectory().toString() + File.separator;
		  //aci posem la sortida del visible
          setVisible(false);
      }
      
      //********************************************
  	  // Rutina boto Obrir
  	  //********************************************
      private void jButtonObrirClick() {
		  // Sortida obrint
		  TimerEstat.stop();
    	  // Stops the timer and removes the listener like the other exits but does not store the
    	  // chooser directory. DirectoriActualObrirRecurs keeps the value last set by the timer or
    	  // the search.
    	  java.awt.Toolkit.getDefaultToolkit().removeAWTEventListener(ListenerReturnEsc);
		  resultat = 2;
		  //aci posem la sortida del visible
          setVisible(false);
      }      
      
      public void ShowModalCentered() {
    	  // Esc and Enter work only when the dialog is shown through this method, because this is
    	  // where the key listener is added. Centring clamps the size to the screen: on 1920x1080
    	  // the 450x636 dialog goes to x = (1920-450)/2 = 735 and y = (1080-636)/2 = 222.
    	  java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(ListenerReturnEsc, java.awt.AWTEvent.KEY_EVENT_MASK);
      	  fc.setCurrentDirectory(new File(DirectoriActualObrirRecurs));
      	  DirectoriActualObrirRecursVell = "";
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
		 
		  // The timer starts just before setVisible, so the selection is polled while the dialog
		  // is open.
		  TimerEstat.start();
		  setVisible(true);
		  EditBuscar.requestFocus();
      }
}
