/*
 * Runs a modal Swing dialog that edits one panel's shown text, text to read, link file, picture,
 * frame colour and font settings. Its controls and settings are public fields, and
 * ShowModalCentered shows it and returns once accept or cancel hides it, leaving resultat at 1 or
 * 0. A picture can be dropped, opened or pasted: a file is copied into DirectoriActual on accept,
 * while a pasted image is encoded there as JPEG. Sound is recorded through GravarSoWav with every
 * other input disabled. A global key listener maps Enter and Escape while the dialog is shown, and
 * is suspended around each child dialog.
 */
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class TFormEdicioPlafo extends JDialog {
  public  JLabel     jLabelImatge;
  public  JTextField EditCaption, EditRead, EditLink, EditNomFitxer;
  public  JComboBox  ComboBoxColor;
  public  JButton    jButtonDAcord, jButtonCancelar, jButtonFont, jButtonGravar, jButtonFuncioEspecial,
                     jButtonObrir, jButtonEnganxar, jButtonEsborrar;
  public  JLabel     jLabel1, jLabel2, jLabel3, jLabel4, jLabel5;
  public  JPanel     jPanel1;
  /**
   * resultat is 0 for cancel or closing with the window button, and 1 for accept. The font fields
   * are handed to the font dialog and read back only when it reports 1.
   */
  public  int        resultat = 0, FontSize = 16, FontColor = 0;
  public  String     FontName = "Arial";
  /**
   * ColorMarc takes the index selected in ComboBoxColor on accept, so 0 is the first entry and 6
   * the last, and the list order must stay in step with whatever reads this index.
   */
  public  int        FontStyle = Font.PLAIN, Columna = 0, Fila = 0, ColorMarc = 0;
  /**
   * DirectoriActual is joined directly to file names with no separator added, so it is expected to
   * end with one. DirectoriActualObrirRecurs is the folder remembered between opens.
   */
  public  String     DirectoriActual, DirectoriActualObrirRecurs;

  // Variable privades
  private Tools           tool;
  /**
   * Every assignment below sets at most one of these two flags to true. HaCanviatLaImatge makes
   * accept copy the picture file, and SHaEnganxatLaImatge makes it encode the pasted image
   * instead.
   */
  private boolean         HaCanviatLaImatge = false, SHaEnganxatLaImatge = false;
  /**
   * Holds the last pasted clipboard image, which accept reads back to write the JPEG.
   */
  private Image           image;
  private String          fnImatge = "", pnImatge = "";        // del fitxer original (no la copia)
  private String          fnwav = "", pnwav = "";              // del fitxer original (no la copia)
  /**
   * True between the two clicks of the record button, and while it is true every other input is
   * disabled.
   */
  private boolean         EsticGravantSo = false;
  public  TFormFuncionsEspecials FormFuncionsEspecials;
  public  TFormObrirRecurs       FormObrirRecurs;
  GravarSoWav gravarso;

  // Punt d'entrada
  public static void main(String[] args) {
    EventQueue.invokeLater(
      new Runnable() {
        public void run() {
          // Shown with setVisible rather than ShowModalCentered, so the Enter and Escape listener
          // is not installed in this run.
          new TFormEdicioPlafo(new JFrame(), true).setVisible(true);
        }
      }
    );
  }

  // Constructor
  public TFormEdicioPlafo(Frame parent, boolean modal) {
    super(parent, modal);
    // Both child dialogs are built once here and reused on every open. initComponents runs last
    // because the listeners it adds refer to these objects.
    tool                   = new Tools();
    gravarso               = new GravarSoWav();
    FormFuncionsEspecials  = new TFormFuncionsEspecials(this, true);
    FormObrirRecurs        = new TFormObrirRecurs(this, true);
    initComponents();
  }

  private void initComponents() {
    setSize(433, 505);
    // A null layout means every control is placed by the absolute bounds given below.
    getContentPane().setLayout(null);
    // With DISPOSE_ON_CLOSE the window button also disposes the dialog, after the windowClosing
    // handler below has run.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setTitle("Edició d'un plafó");
    setResizable(false);

    // Botó d'Acord
    jButtonDAcord = new JButton();
    jButtonDAcord.setIcon(new ImageIcon(getClass().getResource("dibuixos/catala/ok.gif")));
    jButtonDAcord.setBounds(336, 376, 81, 41);
    jButtonDAcord.setHorizontalAlignment(SwingConstants.CENTER);
    getContentPane().add(jButtonDAcord);
    jButtonDAcord.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          jButtonDAcordClick();
        }
      }
    );

    // Botó de Cancel·lar
    jButtonCancelar = new JButton();
    jButtonCancelar.setIcon(new ImageIcon(getClass().getResource("dibuixos/catala/cancel.gif")));
    jButtonCancelar.setBounds(336, 424, 81, 41);
    jButtonCancelar.setHorizontalAlignment(SwingConstants.CENTER);
    getContentPane().add(jButtonCancelar);
    jButtonCancelar.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          jButtonCancelarClick();
        }
      }
    );

    // Botó de Font
    jButtonFont = new JButton();
    jButtonFont.setIcon(new ImageIcon(getClass().getResource("dibuixos/catala/font.gif")));
    jButtonFont.setBounds(360, 14, 62, 29);
    jButtonFont.setHorizontalAlignment(SwingConstants.CENTER);
    getContentPane().add(jButtonFont);
    jButtonFont.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          jButtonFontClick();
        }
      }
    );

    // Botó de Grabar So
    jButtonGravar = new JButton();
    jButtonGravar.setIcon(new ImageIcon(getClass().getResource("dibuixos/gravarso.gif")));
    jButtonGravar.setBounds(360, 47, 29, 29);
    jButtonGravar.setHorizontalAlignment(SwingConstants.CENTER);
    getContentPane().add(jButtonGravar);
    jButtonGravar.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          jButtonGravarClick();
        }
      }
    );
    // A file dropped on the record button goes through the same handler as a drop on EditRead, so
    // a dropped wav file becomes the text to read.
    new FileDrop(jButtonGravar,
      new FileDrop.Listener() {
        public void filesDropped(File[] files) {
          filesDroppedReadClick(files);
        }
      }
    );

    // Botó de Funcions Especials
    jButtonFuncioEspecial = new JButton();
    jButtonFuncioEspecial.setIcon(new ImageIcon(getClass().getResource("dibuixos/funcionsespecials.gif")));
    jButtonFuncioEspecial.setBounds(393, 47, 29, 29);
    jButtonFuncioEspecial.setHorizontalAlignment(SwingConstants.CENTER);
    getContentPane().add(jButtonFuncioEspecial);
    jButtonFuncioEspecial.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          jButtonFuncioEspecialClick();
        }
      }
    );

    // Botó d'Obrir
    jButtonObrir = new JButton();
    jButtonObrir.setIcon(new ImageIcon(getClass().getResource("dibuixos/catala/obrir.gif")));
    jButtonObrir.setBounds(336, 144, 81, 41);
    jButtonObrir.setHorizontalAlignment(SwingConstants.CENTER);
    getContentPane().add(jButtonObrir);
    jButtonObrir.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          jButtonObrirClick();
        }
      }
    );

    // Botó d'Enganxar
    jButtonEnganxar = new JButton();
    jButtonEnganxar.setIcon(new ImageIcon(getClass().getResource("dibuixos/catala/enganxar.gif")));
    jButtonEnganxar.setBounds(336, 192, 81, 41);
    jButtonEnganxar.setHorizontalAlignment(SwingConstants.CENTER);
    getContentPane().add(jButtonEnganxar);
    jButtonEnganxar.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          jButtonEnganxarClick();
        }
      }
    );

    // Botó d'Esborrar
    jButtonEsborrar = new JButton();
    jButtonEsborrar.setIcon(new ImageIcon(getClass().getResource("dibuixos/catala/esborrar.gif")));
    jButtonEsborrar.setBounds(336, 240, 81, 41);
    jButtonEsborrar.setHorizontalAlignment(SwingConstants.CENTER);
    getContentPane().add(jButtonEsborrar);
    jButtonEsborrar.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          jButtonEsborrarClick();
        }
      }
    );

    // Etiqueta de Caption
    jLabel1 = new JLabel();
    jLabel1.setFont(new Font("sansserif", Font.PLAIN, 11));
    jLabel1.setText("Text mostrat:");
    jLabel1.setBounds(8, 24, 100, 13);
    getContentPane().add(jLabel1);

    // Etiqueta de ReadedText
    jLabel2 = new JLabel();
    jLabel2.setFont(new Font("sansserif", Font.PLAIN, 11));
    jLabel2.setText("Text a llegir:");
    jLabel2.setBounds(8, 56, 100, 13);
    getContentPane().add(jLabel2);

    // Etiqueta de Link
    jLabel3 = new JLabel();
    jLabel3.setFont(new Font("sansserif", Font.PLAIN, 11));
    jLabel3.setText("Link:");
    jLabel3.setBounds(8, 88, 100, 13);
    getContentPane().add(jLabel3);

    // Etiqueta de NomFitxer
    jLabel4 = new JLabel();
    jLabel4.setFont(new Font("sansserif", Font.PLAIN, 11));
    jLabel4.setText("Nom del fitxer:");
    jLabel4.setBounds(8, 120, 100, 13);
    getContentPane().add(jLabel4);

    // Etiqueta de ColorMarc
    jLabel5 = new JLabel();
    jLabel5.setFont(new Font("sansserif", Font.PLAIN, 11));
    jLabel5.setText("Color Marc:");
    jLabel5.setBounds(336, 288, 66, 13);
    getContentPane().add(jLabel5);

    // Edit Cation
    EditCaption = new JTextField();
    EditCaption.setBounds(120, 16, 233, 21);
    getContentPane().add(EditCaption);
    EditCaption.addFocusListener(
      new FocusListener(){
        // When the caption has text and the text to read is still empty, the caption is copied
        // into it and focus moves there with the copy selected, ready to edit.
        public void focusLost(FocusEvent evt){
          if(!EditCaption.getText().equals("") && EditRead.getText().equals("")){
            EditRead.setText(EditCaption.getText());
            EditRead.requestFocus();
            EditRead.selectAll();
          }
        }
        public void focusGained(FocusEvent evt){
          EditCaption.selectAll();
        }
      }
    );

    // Edit ReadedText
    EditRead = new JTextField();
    EditRead.setBounds(120, 48, 233, 21);
    getContentPane().add(EditRead);
    EditRead.addFocusListener(
      new FocusListener(){
        public void focusLost(FocusEvent evt){
        }
        public void focusGained(FocusEvent evt){
          EditRead.selectAll();
        }
      }
    );
    new FileDrop(EditRead,
      new FileDrop.Listener() {
        public void filesDropped(File[] files) {
          filesDroppedReadClick(files);
        }
      }
    );

    // Edit Link
    EditLink = new JTextField();
    EditLink.setBounds(120, 80, 233, 21);
    getContentPane().add(EditLink);
    EditLink.addFocusListener(
      new FocusListener(){
        public void focusLost(FocusEvent evt){
        }
        public void focusGained(FocusEvent evt){
          EditLink.selectAll();
        }
      }
    );
    new FileDrop(EditLink,
      new FileDrop.Listener() {
        public void filesDropped(File[] files) {
          filesDroppedLinkClick(files);
        }
      }
    );

    // Edit NomFitxer
    EditNomFitxer = new JTextField();
    EditNomFitxer.setBounds(120, 112, 233, 21);
    getContentPane().add(EditNomFitxer);
    EditNomFitxer.addFocusListener(
      new FocusListener(){
        public void focusLost(FocusEvent evt){
        }
        public void focusGained(FocusEvent evt){
          EditNomFitxer.selectAll();
        }
      }
    );
    new FileDrop(EditNomFitxer,
      new FileDrop.Listener() {
        public void filesDropped(File[] files) {
          filesDroppedImatgeClick(files);
        }
      }
    );

    // Edit ComboBox de ColorMarc
    ComboBoxColor = new JComboBox<String>();
    // Entry order matters because only the selected index is kept, in ColorMarc.
    ComboBoxColor.setModel(new DefaultComboBoxModel<String>(new String[] {"Negre", "Lila", "Groc", "Verd", "Taronja", "Blau", "Blanc" }));
    ComboBoxColor.setBounds(336, 304, 81, 21);
    getContentPane().add(ComboBoxColor);

    // Panel que contindrà la imatge
    jPanel1 = new JPanel();
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setBounds(8, 144, 320, 320);
    jPanel1.setBackground(Color.white);
    getContentPane().add(jPanel1);
    jPanel1.setLayout(null);

    // Etiqueta de Imatge
    jLabelImatge = new JLabel();
    // The panel already has its 320 by 320 bounds, so the label starts at 312 by 312 with a 4
    // pixel margin. This is the box that every picture fit later starts from.
    jLabelImatge.setBounds(4, 4, jPanel1.getWidth() - 8, jPanel1.getHeight() - 8);
    jPanel1.add(jLabelImatge);
    new FileDrop(jLabelImatge,
      new FileDrop.Listener() {
        public void filesDropped(File[] files) {
          filesDroppedImatgeClick(files);
        }
      }
    );

    // Per capturar el tancament mitjançant la X
    addWindowListener(
      new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          // Closing with the window button cancels, and goes through FormClose.
          resultat = 0;
          FormClose();
        }
    });
  }

  // Quan tanquem el formulari
  public void FormClose() {
    // Closing during a recording stops it without asking for a name or saving anything, and
    // re-enables the controls that the record click disabled.
    if(EsticGravantSo){
      gravarso.PararGravacio();
      EsticGravantSo = false;
      jButtonGravar.setIcon(new ImageIcon(getClass().getResource("dibuixos/gravarso.gif")));

      // Restaurem la finestra
      jButtonDAcord.setEnabled(true);
      jButtonCancelar.setEnabled(true);
      jButtonFont.setEnabled(true);
      jButtonObrir.setEnabled(true);
      jButtonEnganxar.setEnabled(true);
      jButtonEsborrar.setEnabled(true);
      EditCaption.setEnabled(true);
      EditRead.setEnabled(true);
      EditLink.setEnabled(true);
      EditNomFitxer.setEnabled(true);
      ComboBoxColor.setEnabled(true);
      jLabelImatge.setEnabled(true);
    }
    // Removing the global listener here keeps it from acting on keys typed in other windows after
    // the dialog is gone. ShowModalCentered adds it back on the next open.
    Toolkit.getDefaultToolkit().removeAWTEventListener(ListenerReturnEsc);
  }

  /**
   * Global key listener, added with AWTEvent.KEY_EVENT_MASK, so every event it gets is a
   * KeyEvent and the cast holds. It sees keys typed in any window of the application, which is why
   * it is removed before each child dialog opens and added again after it closes.
   */
  private AWTEventListener ListenerReturnEsc = new AWTEventListener() {
    public void eventDispatched(AWTEvent event) {
      KeyEvent ke = (KeyEvent) event;
      // Only KEY_TYPED events are used, so press and release do not fire twice. The typed
      // character is compared with VK_ESCAPE and VK_ENTER, whose values match the characters those
      // keys type.
      if (ke.getID() == KeyEvent.KEY_TYPED) {
        if (ke.getKeyChar() == KeyEvent.VK_ESCAPE) jButtonCancelarClick();
        else if (ke.getKeyChar() == KeyEvent.VK_ENTER) {
          // With the Windows look and feel, Enter accepts unless one of the six listed buttons has
          // focus, and then this listener does nothing. Otherwise Enter runs the action of the
          // focused button and falls back to accept.
          if (Global.EsWindowsLookAndFeel == 1){
            if (!jButtonFont.isFocusOwner()
            &&  !jButtonGravar.isFocusOwner()
            &&  !jButtonObrir.isFocusOwner()
            &&  !jButtonEnganxar.isFocusOwner()
            &&  !jButtonEsborrar.isFocusOwner()
            &&  !jButtonCancelar.isFocusOwner()) jButtonDAcordClick();
          }else{
            if (jButtonFont.isFocusOwner()) jButtonFontClick();
            else if (jButtonGravar.isFocusOwner()) jButtonGravarClick();
            else if (jButtonObrir.isFocusOwner()) jButtonObrirClick();
            else if (jButtonEnganxar.isFocusOwner()) jButtonEnganxarClick();
            else if (jButtonEsborrar.isFocusOwner()) jButtonEsborrarClick();
            else if (jButtonCancelar.isFocusOwner()){
              jButtonCancelarClick();
            } else jButtonDAcordClick();
          }
        }
      }
    }
  };

  // Clic al boto d'Acord
  private void jButtonDAcordClick() {
    // Read first so the colour is kept even if an early return below leaves the dialog open.
    ColorMarc = ComboBoxColor.getSelectedIndex();

    // Copiem a la carpeta oberta el fitxer d'imatge si és diferent
    if(HaCanviatLaImatge && !tool.Delete(pnImatge, tool.Length(pnImatge) - tool.Length(fnImatge) + 1, tool.Length(fnImatge)).equals(DirectoriActual))
      Tools.FileCopy(pnImatge, DirectoriActual + fnImatge);

    // Desem el fitxer si se ha enganxat una imatge
    if(SHaEnganxatLaImatge){
      // A pasted image has no name until the user types one, so accept refuses with message 45 and
      // keeps the dialog open.
      if(EditNomFitxer.getText().equals("")){
        Llengua.MessageBox(45);
        EditNomFitxer.requestFocus();
        return;
      }
      fnImatge = EditNomFitxer.getText();
      // ".jpg" is appended unless the last four characters match it in any case. "foto" becomes
      // "foto.jpg", "FOTO.JPG" is kept, and "foto.jpeg" becomes "foto.jpeg.jpg".
      if(!tool.RightS(fnImatge, 4).toLowerCase().equals(".jpg")) fnImatge = fnImatge + ".jpg";
      EditNomFitxer.setText(fnImatge);

      BufferedImage bimg = null;
      int w = image.getWidth(null);
      int h = image.getHeight(null);
      int[] pixels = new int[w * h];
      // Copies the pasted image into an int array of w times h pixels with scansize w. The
      // BufferedImage below is filled from that array, and TYPE_INT_RGB drops any alpha.
      PixelGrabber pg = new PixelGrabber(image, 0, 0, w, h, pixels, 0, w);
      try { pg.grabPixels(); }
      catch (InterruptedException ie) {ie.printStackTrace();}
      bimg = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
      bimg.setRGB(0, 0, w, h, pixels, 0, w );
      // When the picture can't be saved, the error is shown and the dialog stays open.
      try (FileOutputStream fos = new FileOutputStream(DirectoriActual + fnImatge)) {
        JPEGImageEncoder jpeg = JPEGCodec.createJPEGEncoder(fos);
        jpeg.encode(bimg);
      }catch(Exception e){
        JOptionPane.showMessageDialog(null, e.toString(), "JAVA PLAPHOONS", JOptionPane.INFORMATION_MESSAGE);
        return;
      }
    }

    // Copiem a la carpeta oberta el fitxer de wav si és diferent
    if(tool.RightS(EditRead.getText(), 4).toLowerCase().equals(".wav"))
      if(!tool.Delete(pnwav, tool.Length(pnwav) - tool.Length(fnwav) + 1, tool.Length(fnwav)).equals(DirectoriActual))
        Tools.FileCopy(pnwav, DirectoriActual + fnwav);

    // En el cas de que no tengui extensió
    if(!EditLink.getText().equals("") && !tool.RightS(EditLink.getText(), 4).toLowerCase().equals(".pla"))
      EditLink.setText(EditLink.getText() + ".pla");

    // resultat is set before the dialog is hidden. Hiding a modal dialog returns control to the
    // code that showed it, and that code reads resultat.
    resultat = 1;
    FormClose();
    setVisible(false);
  }

  // Clic al boto de Cancelar
  private void jButtonCancelarClick() {
    resultat = 0;
    FormClose();
    setVisible(false);
  }

  // Clic al boto de Font
  private void jButtonFontClick() {
    TFormFont FormFontDialog;

    // A new font dialog is built on each click and starts from this dialog's current font fields.
    FormFontDialog = new TFormFont(this, true);

    // Centrar el formulari
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize  = FormFontDialog.getSize();
    if (frameSize.height > screenSize.height) frameSize.height = screenSize.height;
    if (frameSize.width > screenSize.width) frameSize.width = screenSize.width;
    // Centres on screen after clamping the size to the screen. A 300 by 200 dialog on a 1280 by
    // 800 screen lands at 490, 300.
    FormFontDialog.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

    // Asignem les veriables
    FormFontDialog.FontName  = FontName;
    FormFontDialog.FontStyle = FontStyle;
    FormFontDialog.FontSize  = FontSize;
    FormFontDialog.FontColor = FontColor;

    FormFontDialog.Activar();
    // The global listener is removed while the font dialog is open so Enter and Escape there do
    // not also act on this dialog. It is added again once that modal call returns.
    Toolkit.getDefaultToolkit().removeAWTEventListener(ListenerReturnEsc);
    FormFontDialog.setVisible(true);
    Toolkit.getDefaultToolkit().addAWTEventListener(ListenerReturnEsc, AWTEvent.KEY_EVENT_MASK);

    // Font values are copied back only when the font dialog reports 1, so cancelling keeps the
    // earlier font.
    if(FormFontDialog.resultat == 1){
      FontName  = FormFontDialog.FontName;
      FontStyle = FormFontDialog.FontStyle;
      FontSize  = FormFontDialog.FontSize;
      FontColor = FormFontDialog.FontColor;
    }
    EditCaption.requestFocus();
  }

  // Obre el diàleg de font sense tocar el listener de teclat
  private void jButtonFontReturn() {
    TFormFont FormFontDialog;

    FormFontDialog = new TFormFont(this, true);

    // Centrar el formulari
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize  = FormFontDialog.getSize();
    if (frameSize.height > screenSize.height) frameSize.height = screenSize.height;
    if (frameSize.width > screenSize.width) frameSize.width = screenSize.width;
    FormFontDialog.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

    // Asignem les veriables
    FormFontDialog.FontName  = FontName;
    FormFontDialog.FontStyle = FontStyle;
    FormFontDialog.FontSize  = FontSize;
    FormFontDialog.FontColor = FontColor;

    FormFontDialog.Activar();
    FormFontDialog.setVisible(true);
    // As in jButtonFontClick, the four font values change only when the dialog returns 1.
    if(FormFontDialog.resultat == 1){
      FontName  = FormFontDialog.FontName;
      FontStyle = FormFontDialog.FontStyle;
      FontSize  = FormFontDialog.FontSize;
      FontColor = FormFontDialog.FontColor;
    }
  }

  // Clic al boto de FuncioEspecial
  private void jButtonFuncioEspecialClick() {
    Toolkit.getDefaultToolkit().removeAWTEventListener(ListenerReturnEsc);
    FormFuncionsEspecials.ShowModalCentered();
    if(FormFuncionsEspecials.resultat == 1){
      String s = FormFuncionsEspecials.ComboBoxFuncionsEspecials.getSelectedItem().toString();
      // The selected item is put in front of the existing text, so an item "X" and the text "hola"
      // give "Xhola".
      EditRead.setText(s + EditRead.getText());
    }
    Toolkit.getDefaultToolkit().addAWTEventListener(ListenerReturnEsc, AWTEvent.KEY_EVENT_MASK);
  }

  // Clic al boto de Gravar So
  private void jButtonGravarClick() {
    String errStr1, errStr2;
    // The button toggles. The first click starts recording and disables every other input except
    // the special functions button, and the second click stops and offers to save.
    if(!EsticGravantSo){
      EsticGravantSo = true;
      jButtonGravar.setIcon(new ImageIcon(getClass().getResource("dibuixos/parargravarso.gif")));

      // Desabilitem la finestra
      jButtonDAcord.setEnabled(false);
      jButtonCancelar.setEnabled(false);
      jButtonFont.setEnabled(false);
      jButtonObrir.setEnabled(false);
      jButtonEnganxar.setEnabled(false);
      jButtonEsborrar.setEnabled(false);
      EditCaption.setEnabled(false);
      EditRead.setEnabled(false);
      EditLink.setEnabled(false);
      EditNomFitxer.setEnabled(false);
      ComboBoxColor.setEnabled(false);
      jLabelImatge.setEnabled(false);

      gravarso.IniciarGravacio();
    }else{
      // A null return from PararGravacio is treated as success. Any other value shows message 47
      // and nothing is saved.
      errStr1 = gravarso.PararGravacio();
      if(errStr1 == null){
        // Desem el fitxer
        // Obtenim el nom del fitxer
        String res = JOptionPane.showInputDialog(null, Llengua.missatges[46], "JAVA PLAPHOONS", JOptionPane.QUESTION_MESSAGE);
        EditRead.requestFocus();
        // A cancelled or empty name leaves the recording unsaved and the fields unchanged. A name
        // "hola" is saved as DirectoriActual + "hola.wav", and that name goes into EditRead.
        if(res != null && !res.equals("")){
          // The recording is written straight into DirectoriActual, and only its name goes into
          // EditRead. fnwav and pnwav point at it, so accept has nothing to copy.
          errStr2 = gravarso.DesarFitxerWav(DirectoriActual + res + ".wav");
          if(errStr2 == null){
            EditRead.setText(res + ".wav");
            fnwav = res + ".wav";
            pnwav = DirectoriActual + fnwav;
          }else JOptionPane.showMessageDialog(null, Llengua.missatges[47], "JAVA PLAPHOONS", JOptionPane.INFORMATION_MESSAGE);
        }
      }else JOptionPane.showMessageDialog(null, Llengua.missatges[47], "JAVA PLAPHOONS", JOptionPane.INFORMATION_MESSAGE);

      // These steps run on every path of the stop click, so the button icon and the inputs always
      // come back, saved or not.
      EsticGravantSo = false;
      jButtonGravar.setIcon(new ImageIcon(getClass().getResource("dibuixos/gravarso.gif")));

      // Restaurem la finestra
      jButtonDAcord.setEnabled(true);
      jButtonCancelar.setEnabled(true);
      jButtonFont.setEnabled(true);
      jButtonObrir.setEnabled(true);
      jButtonEnganxar.setEnabled(true);
      jButtonEsborrar.setEnabled(true);
      EditCaption.setEnabled(true);
      EditRead.setEnabled(true);
      EditLink.setEnabled(true);
      EditNomFitxer.setEnabled(true);
      ComboBoxColor.setEnabled(true);
      jLabelImatge.setEnabled(true);
    }
  }

  // Arrosseguem un fitxer a EditRead
  private void filesDroppedReadClick(File[] files) {
    // Only the first dropped file is used. fnwav, pnwav and EditRead change only for a wav file.
    // An IOException from the canonical path leaves everything unchanged.
    File f;
    String ext, fn, pn;

    try{
      f = files[0];
      ext = Tools.getExtension(f);
      fn = f.getName();
      pn = f.getCanonicalPath();
      if(ext.equals("wav")) {
        fnwav = fn;
        pnwav = pn;
        EditRead.setText(fn);
      }
    }catch(IOException e){
    }
  }

  // Arrosseguem un fitxer a EditLink
  private void filesDroppedLinkClick(File[] files) {
    File f;
    String ext, fn;

    try{
      f = files[0];
      ext = Tools.getExtension(f);
      fn = f.getName();
      // The canonical path is not kept. Its only effect is that an IOException here leaves
      // EditLink unchanged. Only a "pla" file sets the link, and only by its name.
      f.getCanonicalPath();
      if(ext.equals("pla")) {
        EditLink.setText(fn);
      }
    }catch(IOException e){
    }
  }

  // Arrosseguem un fitxer a EditImatge
  private void filesDroppedImatgeClick(File[] files) {
    File f;
    String ext, fn, pn;

    // Only the first dropped file is used. Any extension other than the four picture types is
    // ignored, and the field, the icon and the flags keep their values.
    f = files[0];
    ext = Tools.getExtension(f);
    fn = f.getName();
    pn = f.getPath();
    if(ext.equals("jpg") || ext.equals("png") || ext.equals("gif") || ext.equals("bmp")){
      EditNomFitxer.setText(fn);
      ImageIcon test = new ImageIcon();

      // BMP files go through BMPLoader because ImageIcon decodes only GIF, JPEG and PNG. When the
      // loader returns null, the icon stays empty and the fitting and scaling steps are skipped.
      if(pn.toLowerCase().endsWith(".bmp")){
        Image newMap = BMPLoader.load(pn);
        if (newMap != null) test.setImage(newMap);
      }else test = new ImageIcon(pn);

      // The label is reset to the full 312 by 312 box before fitting, because the last picture may
      // have shrunk it. Without this each fit would start from a smaller box.
      jLabelImatge.setBounds(4, 4, jPanel1.getWidth() - 8, jPanel1.getHeight() - 8);
      if(test.getIconWidth() > 0 && test.getIconHeight() > 0 && jLabelImatge.getHeight() > 0){
        // Fits the picture inside the box keeping its shape. For 640 by 480, 1.0 < 1.33, so the
        // height is 312*480/640 = 234 and y moves by 39. For 300 by 600 the width is 312*300/600 =
        // 156 and x moves by 78.
        if(((float)jLabelImatge.getWidth() / jLabelImatge.getHeight()) <
          ((float)test.getIconWidth() / test.getIconHeight())){
          int comodi = ((jLabelImatge.getWidth() * test.getIconHeight())/test.getIconWidth());
          jLabelImatge.setBounds(jLabelImatge.getX(), jLabelImatge.getY() + (jLabelImatge.getHeight()- comodi)/2, jLabelImatge.getWidth(), comodi);
        }else{
          int comodi = ((jLabelImatge.getHeight() * test.getIconWidth())/test.getIconHeight());
          jLabelImatge.setBounds(jLabelImatge.getX() + (jLabelImatge.getWidth() - comodi)/2, jLabelImatge.getY(), comodi, jLabelImatge.getHeight());
        }
      }
      // The image is scaled to the fitted label size, which already has the picture's proportions.
      // A picture whose size could not be read is not fitted and is stretched to the full box.
      if(test.getImage() != null) test.setImage(test.getImage().getScaledInstance(jLabelImatge.getWidth(), jLabelImatge.getHeight(), Image.SCALE_DEFAULT));
      jLabelImatge.setIcon(test);
      // The flags are set so accept copies this file and does not encode an earlier pasted image.
      // fnImatge and pnImatge keep the source name and path for that copy.
      HaCanviatLaImatge   = true;
      SHaEnganxatLaImatge = false;
      fnImatge = fn;
      pnImatge = pn;
    }
  }

  // Clic al boto d'Obrir
  private void jButtonObrirClick() {
    Toolkit.getDefaultToolkit().removeAWTEventListener(ListenerReturnEsc);

    // The remembered folder is handed to the resource dialog and read back afterwards, so a folder
    // changed there is kept for the next open.
    FormObrirRecurs.DirectoriActualObrirRecurs = DirectoriActualObrirRecurs;
    FormObrirRecurs.ShowModalCentered();
    DirectoriActualObrirRecurs = FormObrirRecurs.DirectoriActualObrirRecurs;
    File f;
    String ext, fn, pn;
    // resultat 1 means a file was chosen in the resource dialog, and 2 means the standard file
    // chooser is opened instead. Any other value leaves everything unchanged.
    if(FormObrirRecurs.resultat == 1){
      if(FormObrirRecurs.FileOK == null) return;
      f = FormObrirRecurs.FileOK;
      ext = Tools.getExtension(f);
      fn = FormObrirRecurs.fn;
      pn = FormObrirRecurs.pn;
      // Picture files go through the same load, fit, scale and flag steps as a dropped picture,
      // and wav files set the text to read and its source path.
      if(ext.equals("jpg") || ext.equals("png") || ext.equals("gif") || ext.equals("bmp")){
        EditNomFitxer.setText(fn);
        ImageIcon test = new ImageIcon();

        if(pn.toLowerCase().endsWith(".bmp")){
          Image newMap = BMPLoader.load(pn);
          if (newMap != null) test.setImage(newMap);
        }else test = new ImageIcon(pn);

        jLabelImatge.setBounds(4, 4, jPanel1.getWidth() - 8, jPanel1.getHeight() - 8);
        if(test.getIconWidth() > 0 && test.getIconHeight() > 0 && jLabelImatge.getHeight() > 0){
          if(((float)jLabelImatge.getWidth() / jLabelImatge.getHeight()) <
            ((float)test.getIconWidth() / test.getIconHeight())){
            int comodi = ((jLabelImatge.getWidth() * test.getIconHeight())/test.getIconWidth());
            jLabelImatge.setBounds(jLabelImatge.getX(), jLabelImatge.getY() + (jLabelImatge.getHeight()- comodi)/2, jLabelImatge.getWidth(), comodi);
          }else{
            int comodi = ((jLabelImatge.getHeight() * test.getIconWidth())/test.getIconHeight());
            jLabelImatge.setBounds(jLabelImatge.getX() + (jLabelImatge.getWidth() - comodi)/2, jLabelImatge.getY(), comodi, jLabelImatge.getHeight());
          }
        }
        if(test.getImage() != null) test.setImage(test.getImage().getScaledInstance(jLabelImatge.getWidth(), jLabelImatge.getHeight(), Image.SCALE_DEFAULT));
        jLabelImatge.setIcon(test);
        HaCanviatLaImatge   = true;
        SHaEnganxatLaImatge = false;
        fnImatge = fn;
        pnImatge = pn;
      }else if(ext.equals("wav")) {
        EditRead.setText(fn);
        fnwav = fn;
        pnwav = pn;
      }
    }else if(FormObrirRecurs.resultat == 2){
      JFileChooser fc;
      // Obrim el fitxer
      fc = new JFileChooser();
      fc.setCurrentDirectory(new File(DirectoriActualObrirRecurs));
      fc.addChoosableFileFilter(new FilterObrirFitxerRecurs());
      if(fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION){
        f = fc.getSelectedFile();
        // The chooser's folder is kept with a trailing separator, in the same form as the
        // remembered folder.
        DirectoriActualObrirRecurs = fc.getCurrentDirectory().toString() + File.separator;
        ext = Tools.getExtension(f);
        fn = fc.getName(fc.getSelectedFile());
        pn = fc.getSelectedFile().getAbsolutePath();
        // The same picture and wav handling as the resource branch, using the chooser's name and
        // absolute path.
        if(ext.equals("jpg") || ext.equals("png") || ext.equals("gif") || ext.equals("bmp")){
          EditNomFitxer.setText(fn);
          ImageIcon test = new ImageIcon();

          if(pn.toLowerCase().endsWith(".bmp")){
            Image newMap = BMPLoader.load(pn);
            if (newMap != null) test.setImage(newMap);
          }else test = new ImageIcon(pn);

          jLabelImatge.setBounds(4, 4, jPanel1.getWidth() - 8, jPanel1.getHeight() - 8);
          if(test.getIconWidth() > 0 && test.getIconHeight() > 0 && jLabelImatge.getHeight() > 0){
            if(((float)jLabelImatge.getWidth() / jLabelImatge.getHeight()) <
              ((float)test.getIconWidth() / test.getIconHeight())){
              int comodi = ((jLabelImatge.getWidth() * test.getIconHeight())/test.getIconWidth());
              jLabelImatge.setBounds(jLabelImatge.getX(), jLabelImatge.getY() + (jLabelImatge.getHeight()- comodi)/2, jLabelImatge.getWidth(), comodi);
            }else{
              int comodi = ((jLabelImatge.getHeight() * test.getIconWidth())/test.getIconHeight());
              jLabelImatge.setBounds(jLabelImatge.getX() + (jLabelImatge.getWidth() - comodi)/2, jLabelImatge.getY(), comodi, jLabelImatge.getHeight());
            }
          }
          if(test.getImage() != null) test.setImage(test.getImage().getScaledInstance(jLabelImatge.getWidth(), jLabelImatge.getHeight(), Image.SCALE_DEFAULT));
          jLabelImatge.setIcon(test);
          HaCanviatLaImatge   = true;
          SHaEnganxatLaImatge = false;
          fnImatge = fn;
          pnImatge = pn;
        }else if(ext.equals("wav")) {
          EditRead.setText(fn);
          fnwav = fn;
          pnwav = pn;
        }
      }
    }
    // Re-adds the global listener removed at the start, once both child dialogs have closed.
    Toolkit.getDefaultToolkit().addAWTEventListener(ListenerReturnEsc, AWTEvent.KEY_EVENT_MASK);
  }

  // Clic al boto d'Enganxar
  private void jButtonEnganxarClick() {
    // Agafem del clipboard la imatge
    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    Transferable transferable = clipboard.getContents(null);
    // Only clipboard contents that offer an image are used. Anything else leaves the dialog
    // unchanged.
    if(transferable.isDataFlavorSupported(DataFlavor.imageFlavor)){
      try{
        image = (Image)transferable.getTransferData(DataFlavor.imageFlavor);
        ImageIcon test = new ImageIcon();
        test.setImage(image);

        // The fit steps are the same as for a dropped picture: reset to the 312 box, then shrink
        // one side to keep the image's proportions.
        jLabelImatge.setBounds(4, 4, jPanel1.getWidth() - 8, jPanel1.getHeight() - 8);
        if(test.getIconWidth() > 0 && test.getIconHeight() > 0 && jLabelImatge.getHeight() > 0){
          if(((float)jLabelImatge.getWidth() / jLabelImatge.getHeight()) <
            ((float)test.getIconWidth() / test.getIconHeight())){
            int comodi = ((jLabelImatge.getWidth() * test.getIconHeight())/test.getIconWidth());
            jLabelImatge.setBounds(jLabelImatge.getX(), jLabelImatge.getY() + (jLabelImatge.getHeight()- comodi)/2, jLabelImatge.getWidth(), comodi);
          }else{
            int comodi = ((jLabelImatge.getHeight() * test.getIconWidth())/test.getIconHeight());
            jLabelImatge.setBounds(jLabelImatge.getX() + (jLabelImatge.getWidth() - comodi)/2, jLabelImatge.getY(), comodi, jLabelImatge.getHeight());
          }
        }
        test.setImage(test.getImage().getScaledInstance(jLabelImatge.getWidth(), jLabelImatge.getHeight(), Image.SCALE_DEFAULT));
        jLabelImatge.setIcon(test);
        // Both flags are set after every call that can throw, so on an exception they keep their
        // earlier values. The name field is cleared so accept asks for a name before writing the
        // JPEG.
        HaCanviatLaImatge   = false;
        SHaEnganxatLaImatge = true;
        EditNomFitxer.setText("");
      }catch(Exception e){
        System.out.println(e);
      }
    }
  }

  // Clic al boto d'Esborrar
  private void jButtonEsborrarClick() {
    // Clears the four text fields and the picture, and turns off both flags so accept neither
    // copies nor encodes. fnwav, pnwav, the font and the colour are left as they are.
    EditCaption.setText("");
    EditRead.setText("");
    EditLink.setText("");
    EditNomFitxer.setText("");
    jLabelImatge.setIcon(null);
    HaCanviatLaImatge   = false;
    SHaEnganxatLaImatge = false;
  }

  // Modal formulari centrat i opcions de formulari
  public  void ShowModalCentered() {
    // The listener is added before showing because setVisible(true) on a modal dialog blocks until
    // accept, cancel or close hides it, and FormClose removes the listener then.
    Toolkit.getDefaultToolkit().addAWTEventListener(ListenerReturnEsc, AWTEvent.KEY_EVENT_MASK);

    // Centrar el formulari
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize  = getSize();
    if (frameSize.height > screenSize.height) frameSize.height = screenSize.height;
    if (frameSize.width > screenSize.width) frameSize.width = screenSize.width;
    setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

    EditCaption.requestFocus();
    // Both flags are reset on each open, so accept copies or encodes only a picture chosen during
    // this showing.
    HaCanviatLaImatge   = false;
    SHaEnganxatLaImatge = false;
    setVisible(true);
  }
}
