/*
 * Lets the user copy an existing invoice into a new one, with its own number, and optionally
 * print, mail or fax the result. On opening, readFacture starts a background thread that loads the
 * source invoice. It reads the type, client, saved tax, payment record and product lines into the
 * form, keeping the running total montant up to date. The product lines are held in three parallel
 * lists: liste, the table model download and the photo column, all indexed by model row. Other
 * dialogs reach the open instance through the static curr to add or edit lines. actionOk validates
 * the form, closes the dialog, then writes the transaction, tax, payment and lines on another
 * thread.
 */
package norraNor;

import bddListe.ListeMetode;
import bddListe.ListeTaux;

import bddReg.RegClient;
import bddReg.RegInfoClient;
import bddReg.RegMandat;
import bddReg.RegPaie;
import bddReg.RegProduit;
import bddReg.RegSortie;
import bddReg.RegTaxe;
import bddReg.RegTransact;
import bddReg.RegTva;

import bloc.BlocRegPage;

import com.borland.jbcl.layout.XYConstraints;

import data.DataClient;
import data.DataInfoClient;
import data.DataMandat;
import data.DataOrgane;
import data.DataProduit;
import data.DataSetting;
import data.DataSortie;
import data.DataTransact;
import data.DataTva;

import desktop.Desktop3;
import desktop.Desktop4;
import desktop.Desktop5;
import desktop.Desktop6;

import dialog.Dialog;
import dialog.DialogActive;
import dialog.DialogInstance;

import dlgInstance.InstanceConfirme;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.table.TableRowSorter;

import page.PageFacture;

import proces.Delay;
import proces.Fonction;
import proces.Formated;

import stream.Images;

import swing.Box;
import swing.ButtonSys;
import swing.CheckBox;
import swing.Download;
import swing.DownloadTableModel;
import swing.FieldAlerte;
import swing.FieldDate;
import swing.MinButton;
import swing.MinIconTable;
import swing.Panel;
import swing.PanelTitle;
import swing.Proper;
import swing.ScrollPanel;
import swing.SplitButton;
import swing.Table;
import swing.TextArea;

import swingBdd.FieldName;

import window.Bureau;

import word.Worder;

public class ActiveCopieFacture extends Dialog implements ActionListener {
  private static final long serialVersionUID = 1L;
  /**
   * Section titles, one per PanelTitle; index 0 is the header, 1 the product table, 2 tax, 3
   * totals and 4 payment.
   */
  static final String[] textTitle = {"Informations sur la facture", "Contenu de la facture",
      "Informations sur le TVA", "Totaux", "Informations sur le paiement"};
  static final String[] textTitre = {"Type de la facture :*", "Date de la facture :*", "Client :", "Taux de taxes :*",
      "Droit de timbre (%) :", "Mode de paiement :*", "Versement :*"};
  /**
   * The order matters, because the selected index of boxType is stored as type and passed to
   * DataTransact.maxStock, isExiste and RegTransact.setType.
   */
  static final String[] textType = {"Avoir", "Bon de livraison", "Commande", "Devis", "Facture", "Reçu de paiement",
    "Comptoir"};
  /**
   * Prefixes for the total labels: index 0 shows the line count, 1 the pre-tax total and 2 the
   * grand total after tax and stamp.
   */
  static final String[] totalStock = {"", "Montant total (HT)  : ", "Montant total (TTC) : "};
  static final String totalInfo = "Total TVA\t:\nTotal TTC\t:\nTimbre\t:";
  static final String[] textMinBtn = {"Ajouter...", "Modifier", "Supprimer"};
  static final String[] toolMinBtn = {"Nouvelle entré", "Modifier l'entré", "Effacer l'entré"};
  static final String[] colTable = {"...", "Nom du produit", "Prix de vente (HT)", "Quantité", "Remise (%)",
      "Total vente (HT)"};
  static final int[] sizeTable = {25, 155, 115, 75, 85, 145};
  /**
   * Label for the payment detail field, chosen in actionBox by payment method index minus one:
   * method 1 gives the first label, 3 gives the amount paid.
   */
  static final String[] textPaie = {"N° de chèque :", "N° de carte :", "Versement :*"};
  static final String[] textSplit = {"Copier et imprimer", "Copier et envoyer", "Copier et faxer", "Copier seulement"};
  /**
   * The instance currently open, set in the constructor and cleared on close; the static entry
   * points at the end depend on it being non-null.
   */
  static ActiveCopieFacture curr;
  Panel panelButton = new Panel(xYLayout);
  PanelTitle[] panelTitle = new PanelTitle[5];
  FieldAlerte fieldAlerte = new FieldAlerte(205);
  FieldDate fieldDate = new FieldDate();
  FieldName fieldClient = new FieldName(255);
  FieldAlerte fieldTva = new FieldAlerte(152);
  FieldAlerte fieldInfo = new FieldAlerte(205);
  MinButton[] minButton = new MinButton[3];
  ScrollPanel scrolPane = new ScrollPanel(true);
  DownloadTableModel download = new DownloadTableModel(colTable);
  Table table = new Table(download);
  MinIconTable photo = new MinIconTable();
  Box boxType = new Box();
  Box boxTva = new Box();
  Box boxPaie = new Box();
  CheckBox checkBox = new CheckBox("Numéro (auto) :*");
  CheckBox checkStock = new CheckBox("Définir cette facture comme dépense du stock (Facture enregistrée)");
  TextArea textInfo = new TextArea(false);
  JLabel[] titre = new JLabel[7];
  JLabel[] total = new JLabel[3];
  SplitButton splitButton = new SplitButton(textSplit, 145);
  ButtonSys button = new ButtonSys("Annuler");
  int type = 0;
  String numFacture;
  RegTva regTva;
  ListeTaux listeTaux;
  RegPaie regPaie;
  ListeMetode listeMetode;
  RegProduit regProduit;
  RegSortie regSortie;
  RegTransact reg;
  RegTaxe regTaxe;
  RegMandat regMandat;
  /**
   * Product lines in model-row order, kept in step with the rows of download and the items of
   * photo so one index addresses all three.
   */
  ArrayList<RegSortie> liste = new ArrayList<>();
  /**
   * Sum of the line totals before tax; calculTotal derives the tax, the total after tax and the
   * stamp from it.
   */
  double montant = 0;
  /**
   * Tax rate in percent, taken from the saved record on load and from boxTva afterwards; 0 for
   * "Sans taxe".
   */
  float tva = 0;
  float timbre = 0;
  /**
   * Grand total after tax and stamp, set by calculTotal; used as the transaction amount and as the
   * upper bound for a partial payment.
   */
  double montantTotal = 0;
  /**
   * Positions in boxTva and boxPaie whose names match the saved records; -1 means no match, and
   * the organisation default is selected instead.
   */
  int indexTva = -1;
  int indexMandat = -1;

  /**
   * Creates the section panels and labels and wires the header controls. A type change recomputes
   * the next number, the auto-number box toggles manual entry, and leaving the client field or
   * picking from its list re-chooses the tax entry.
   */
  void constructInfo1() throws Exception {
    for (int i = 0; i < 5; i++)
      panelTitle[i] = new PanelTitle(textTitle[i]);
    for (int i = 0; i < 7; i++) {
      titre[i] = new JLabel(textTitre[i]);
      titre[i].setFont(Proper.fontText);
      titre[i].setForeground(Proper.textSelect);
    }
    boxType.setItems(textType, type);
    boxType.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        try {
          readType(boxType.getSelectedIndex());
        } catch (Exception e1) {
          e1.printStackTrace();
        }
      }

    });
    checkBox.setSelected(true);
    checkBox.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        actionCheck(checkBox.isSelected());
      }

    });
    fieldAlerte.setFacultatif("Exemple : 1");
    fieldAlerte.setFocus(splitButton.getButton());
    fieldDate.setDate(new Date());
    fieldDate.setFocus(splitButton.getButton());
    fieldClient.setFacultatif("Exemple : Martin");
    fieldClient.readClient();
    fieldClient.remplirClient();
    fieldClient.setFocus(splitButton.getButton());
    fieldClient.fild.addFocusListener(new FocusAdapter() {

      @Override
      public void focusLost(FocusEvent e) {
        try {
          readClient(fieldClient.getText());
        } catch (Exception e1) {
          e1.printStackTrace();
        }
      }

    });
    fieldClient.box.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        // isActionBox gates the reaction, so changes of the list that do not come from the user's
        // choice do not re-select the tax.
        if (fieldClient.isActionBox)
          try {
            readClient((String) fieldClient.box.getSelectedItem());
          } catch (Exception e1) {
            e1.printStackTrace();
          }
      }

    });
  }

  void constructPanel1() throws Exception {
    constructInfo1();
    panelTitle[0].add(titre[0], new XYConstraints(4, 3, 0, 0));
    panelTitle[0].add(boxType, new XYConstraints(130, 0, 150, 20));
    panelTitle[0].add(checkBox, new XYConstraints(300, 0, 0, 0));
    panelTitle[0].add(fieldAlerte, new XYConstraints(420, 0, 205, 32));
    panelTitle[0].add(titre[1], new XYConstraints(4, 35, 0, 0));
    panelTitle[0].add(fieldDate, new XYConstraints(130, 32, 150, 20));
    panelTitle[0].add(titre[2], new XYConstraints(304, 35, 0, 0));
    panelTitle[0].add(fieldClient, new XYConstraints(369, 32, 255, 20));
  }

  void constructInfo2() throws Exception {
    for (int i = 0; i < 3; i++) {
      // Each of the three buttons fires on a left mouse press and on its action event, with the
      // Insert, Ctrl+F2 and Delete keys as accelerators. Edit and delete first check
      // isEnabledButton; add does not, so lines can be added even when the table is empty.
      minButton[i] = new MinButton(new Images(46 + i).image(16, 16), textMinBtn[i]);
      minButton[i].setToolText(toolMinBtn[i]);
    }
    minButton[0].addMouseListener(new MouseAdapter() {

      @Override
      public void mousePressed(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON1)
          DialogActive.showAddCopie();
      }

    });
    minButton[0].addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        DialogActive.showAddCopie();
      }

    });
    minButton[0].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0, false));
    minButton[1].addMouseListener(new MouseAdapter() {

      @Override
      public void mousePressed(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON1)
          if (minButton[1].isEnabledButton())
            actionEdit();
      }

    });
    minButton[1].addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        if (minButton[1].isEnabledButton())
          actionEdit();
      }

    });
    minButton[1].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, InputEvent.CTRL_DOWN_MASK, false));
    minButton[2].addMouseListener(new MouseAdapter() {

      @Override
      public void mousePressed(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON1)
          if (minButton[2].isEnabledButton())
            actionDelete();
      }

    });
    minButton[2].addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        if (minButton[2].isEnabledButton())
          actionDelete();
      }

    });
    minButton[2].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false));
    table.setRowHeight(18);
    table.setHeightVisible(110);
    for (int i = 0; i < 6; i++)
      table.getColumn(colTable[i]).setPreferredWidth(sizeTable[i]);
    table.getColumn(colTable[0]).setCellRenderer(photo);
    table.addMouseListener(new MouseAdapter() {

      @Override
      public void mouseClicked(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON1)
          if (e.getClickCount() == 2)
            actionEdit();
      }

    });
    for (int i = 0; i < 3; i++) {
      total[i] = new JLabel(totalStock[i]);
      total[i].setFont(Proper.fontTitre);
      // Label 0 is the plain line count; labels 1 and 2 get the total colour and a one-pixel top
      // border so they read as sums.
      total[i].setForeground(i == 0 ? Proper.textSelect : Proper.textTotal);
      total[i].setBorder(i == 0 ? null : BorderFactory.createMatteBorder(1, 0, 0, 0, Proper.textTotal));
    }
    setDefaultSorter();
  }

  /**
   * Installs numeric comparators on the auto-created row sorter, so numeric columns sort by value
   * rather than as text. Any pair that fails to parse compares as equal, which leaves those rows
   * in their relative order instead of throwing.
   */
  void setDefaultSorter() {
    table.setAutoCreateRowSorter(true);
    TableRowSorter<DownloadTableModel> rowSorter = (TableRowSorter<DownloadTableModel>) table.getRowSorter();
    // Prix de vente et remise
    for (int i = 2; i <= 4; i += 2) {
      // The loop runs for i = 2 and i = 4, the price and discount columns, which hold plain float
      // strings.
      rowSorter.setComparator(i, new Comparator<String>() {

        @Override
        public int compare(String value0, String value1) {
          try {
            return Float.compare(Float.parseFloat(value0), Float.parseFloat(value1));
          } catch (Exception e) {
            return 0;
          }
        }

      });
    }
    // Quantité
    rowSorter.setComparator(3, new Comparator<String>() {

      // Quantities are written with String.valueOf of a whole number, so they parse as long.
      @Override
      public int compare(String quantite0, String quantite1) {
        try {
          return Long.compare(Long.parseLong(quantite0), Long.parseLong(quantite1));
        } catch (Exception e) {
          return 0;
        }
      }

    });
    // Total montant
    rowSorter.setComparator(5, new Comparator<String>() {

      // The total column holds text produced by Formated.montant, so it is read back with
      // Formated.valueDouble rather than Double.parseDouble.
      @Override
      public int compare(String total0, String total1) {
        try {
          return Double.compare(Formated.valueDouble(total0), Formated.valueDouble(total1));
        } catch (Exception e) {
          return 0;
        }
      }

    });
  }

  void constructPanel2() throws Exception {
    constructInfo2();
    for (int i = 0; i < 3; i++)
      panelTitle[1].add(minButton[i], new XYConstraints(5 + i * 90, 0, 85, 20));
    panelTitle[1].add(scrolPane, new XYConstraints(5, 25, 620, 160));
    panelTitle[1].add(total[0], new XYConstraints(5, 188, 0, 0));
    panelTitle[1].add(total[1], new XYConstraints(309, 188, 310, 16));
  }

  void constructInfo3() throws Exception {
    fieldTva.setFacultatif("Exemple : 1");
    fieldTva.setFocus(splitButton.getButton());
    // Leaving the stamp field re-reads the stamp rate and refreshes the totals at once, without
    // waiting for validation.
    fieldTva.field.addFocusListener(new FocusAdapter() {

      @Override
      public void focusLost(FocusEvent e) {
        actionTimbre();
      }

    });
  }

  void constructPanel3() throws Exception {
    constructInfo3();
    panelTitle[2].add(titre[3], new XYConstraints(4, 3, 0, 0));
    panelTitle[2].add(boxTva, new XYConstraints(130, 0, 150, 20));
    panelTitle[2].add(titre[4], new XYConstraints(4, 35, 0, 0));
    panelTitle[2].add(fieldTva, new XYConstraints(129, 32, 152, 32));
  }

  void constructPanel4() throws Exception {
    textInfo.setTabSize(10);
    panelTitle[3].add(textInfo, new XYConstraints(8, 0, 310, 45));
    panelTitle[3].add(total[2], new XYConstraints(8, 50, 310, 16));
  }

  void constructPanel5() throws Exception {
    fieldInfo.setFocus(splitButton.getButton());
    panelTitle[4].add(titre[5], new XYConstraints(4, 3, 0, 0));
    panelTitle[4].add(boxPaie, new XYConstraints(130, 0, 150, 20));
    panelTitle[4].add(titre[6], new XYConstraints(304, 3, 0, 0));
    panelTitle[4].add(fieldInfo, new XYConstraints(420, 0, 205, 32));
  }

  void constructButton() throws Exception {
    button.setToolText("Annuler la facture");
    panelButton.setBorder(Proper.etchedPanel);
    panelButton.add(splitButton, new XYConstraints(415, 8, 145, 22));
    panelButton.add(button, new XYConstraints(565, 8, 80, 22));
    splitButton.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        try {
          actionOk();
        } catch (Exception e1) {
          e1.printStackTrace();
        }
      }

    });
    button.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        actionClose();
      }

    });
    itemClose.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        // Closing through itemClose clears curr as actionClose does, so the static entry points do
        // not reach a closed dialog.
        curr = null;
      }

    });
  }

  /**
   * Buttons are built first because the header, tax and payment fields pass splitButton's button
   * to setFocus. readFacture comes last, since loading fills widgets that must already exist.
   */
  void construct() throws Exception {
    constructButton();
    constructPanel1();
    constructPanel2();
    constructPanel3();
    constructPanel4();
    constructPanel5();
    contentPane.setPreferredSize(new Dimension(650, 507));
    contentPane.add(panelTitle[0], new XYConstraints(5, 0, 640, 82));
    contentPane.add(panelTitle[1], new XYConstraints(5, 82, 640, 223));
    contentPane.add(panelTitle[2], new XYConstraints(5, 305, 295, 85));
    contentPane.add(panelTitle[3], new XYConstraints(305, 305, 340, 85));
    contentPane.add(panelTitle[4], new XYConstraints(5, 390, 640, 51));
    contentPane.add(checkStock, new XYConstraints(10, 442, 0, 0));
    contentPane.add(panelButton, new XYConstraints(-2, 467, 654, 42));
    setTitle("Copier la facture");
    readFacture();
  }

  public ActiveCopieFacture(Frame parent) {
    super(parent, 207);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      // curr is assigned before construct so that the loading thread started inside it, and any
      // callback, find this instance.
      curr = this;
      construct();
      pack();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  protected void processWindowEvent(WindowEvent e) {
    // Window closing goes through actionClose as well, clearing curr before the dialog is
    // disposed.
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
      actionClose();
    super.processWindowEvent(e);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {
      actionOk();
    } catch (Exception e1) {
      e1.printStackTrace();
    }
  }

  /**
   * In auto mode the number field shows numFacture and is locked. In manual mode it is emptied,
   * unlocked and focused, so the user must type a number that verifateFacture will check.
   */
  void actionCheck(boolean isAuto) {
    fieldAlerte.setEdited(isAuto ? numFacture : "");
    fieldAlerte.setEnabledFild(!isAuto);
    if (!isAuto)
      fieldAlerte.grabFocusFiled();
  }

  void readType(int indexType) throws Exception {
    type = indexType;
    // The next number is one past the highest stored for this type; with a highest of 41 it
    // becomes "42". The field is only overwritten while auto numbering is on.
    numFacture = String.valueOf(DataTransact.maxStock(indexType) + 1L);
    if (checkBox.isSelected())
      fieldAlerte.setEdited(numFacture);
  }

  /**
   * The display text holds the name and first name joined by the character with code 160. The last
   * such character splits them, and text without it is treated as a name with an empty first name.
   */
  String getNomClient(String textClient) throws Exception {
    int indexSper = textClient.lastIndexOf(160);
    return indexSper == -1 ? textClient : textClient.substring(0, indexSper);
  }

  String getPrenomClient(String textClient) throws Exception {
    int indexSper = textClient.lastIndexOf(160);
    return indexSper == -1 ? "" : textClient.substring(indexSper + 1, textClient.length());
  }

  /**
   * An empty client leaves the tax flag false. Selecting in boxTva fires its listener, once
   * installed by readEditedTva, so actionTva recomputes the totals. A client for whom isClientTaxe
   * is true gets the last entry, "Sans taxe", at index listeTaux.size(); any other gets
   * regTva.getIndex(0).
   */
  void readClient(String textClient) throws Exception {
    boolean isTaxe = textClient.equals("") ? false : DataClient.isClientTaxe(getNomClient(textClient),
        getPrenomClient(textClient));
    boxTva.setSelectedIndex(isTaxe ? listeTaux.size() : regTva.getIndex(0));
  }

  void actionTimbre() {
    // Text failing isFloat100 is treated as no stamp (0), so the totals stay computable while the
    // field is invalid; verifateFacture rejects the value later.
    if (fieldTva.field.isFloat100())
      timbre = fieldTva.field.getFloat();
    else
      timbre = 0;
    calculTotal();
  }

  void calculTotal() {
    // With no lines the labels fall back to bare prefixes and montantTotal is 0. Only this
    // comparison on montant decides the branch, so lines that sum to exactly 0 also show empty
    // totals.
    if (montant == 0) {
      montantTotal = 0;
      total[1].setText(totalStock[1]);
      total[2].setText(totalStock[2]);
      textInfo.setText(totalInfo);
    } else {
      // Worked case: montant 1000, tva 19 and timbre 1 give a tax of 190 and a total after tax of
      // 1190. The stamp is 1% of 1190, which is 11.9, so montantTotal becomes 1201.9. The stamp
      // applies to the amount after tax, not to the pre-tax amount.
      double totalTva = montant * tva / 100;
      double totalTtc = montant + totalTva;
      double totalTimbre = totalTtc * timbre / 100;
      montantTotal = totalTtc + totalTimbre;
      textInfo.setText(
          "Total TVA\t: " + Formated.montant(totalTva) //
              + "\nTotal TTC\t: " + Formated.montant(totalTtc) //
              + "\nTimbre\t: " + Formated.montant(totalTimbre) //
      );
      total[1].setText(totalStock[1] + Formated.montant(montant));
      total[2].setText(totalStock[2] + Formated.montant(montantTotal));
    }
  }

  void actionTva(int index) {
    // The index just past the rate list is the "Sans taxe" item appended in readEditedTva, which
    // maps to a 0% rate.
    tva = index == listeTaux.size() ? 0 : listeTaux.get(index).getTaux();
    calculTotal();
  }

  void readEditedTva() throws Exception {
    // Loads the tax record stored for the source invoice, keyed by its id, and matches its stored
    // label (info 2) against the organisation's rate names. This is a match by name, so a renamed
    // or deleted rate falls back to the default.
    regTaxe = DataTva.readReg(reg.getInfo(0));
    regTva = DataOrgane.regOrgane.getTva();
    listeTaux = regTva.getListe();
    for (int i = 0; i < listeTaux.size(); i++) {
      boxTva.addItem(listeTaux.get(i).getNom());
      if (listeTaux.get(i).getNom().equals(regTaxe.getInfo(2)))
        indexTva = i;
    }
    boxTva.addItem("Sans taxe");
    if (regTaxe.getInfo(2).equals("Sans taxe"))
      indexTva = listeTaux.size();
    // The listener is added after the selection, so restoring it does not call actionTva; tva is
    // taken from the saved record below. Without a match the default rate is shown, and tva keeps
    // the saved value until another item is picked.
    if (indexTva != -1) {
      boxTva.setSelectedIndex(indexTva);
    }
    else {
      boxTva.setSelectedIndex(regTva.getIndex(0));
    }
    boxTva.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        actionTva(boxTva.getSelectedIndex());
      }

    });
    tva = regTaxe.getValue(0);
    // A stored stamp of 0 leaves the field blank. Otherwise the field is filled and timbre is
    // assigned in the same expression, so the first calculTotal in readListe already includes the
    // stamp.
    fieldTva.setEdited(regTaxe.getValue(1) == 0 ? "" : String.valueOf(timbre = regTaxe.getValue(1)));
  }

  /**
   * Hiding or showing the detail field always clears its text and alert, so any value must be
   * written after the method is selected.
   */
  void setVisiblePaie(boolean isVisible) {
    titre[6].setVisible(isVisible);
    fieldInfo.setVisible(isVisible);
    fieldInfo.hideAlerte();
    fieldInfo.field.setText("");
  }

  void actionBox(int index) {
    switch (listeMetode.get(index).getIndex()) {
      case 1:
      case 2:
      case 3:
        // Methods 1 and 2 ask for a cheque or card number and method 3 for an amount paid. Method
        // 0 and any other index hide the field.
        titre[6].setText(textPaie[listeMetode.get(index).getIndex() - 1]);
        setVisiblePaie(true);
        break;
      default:
        setVisiblePaie(false);
        break;
    }
  }

  void readEditPaie() throws Exception {
    regMandat = DataMandat.readReg(reg.getInfo(0));
    regPaie = DataOrgane.regOrgane.getPaie();
    listeMetode = regPaie.getListe();
    for (int i = 0; i < listeMetode.size(); i++) {
      boxPaie.addItem(listeMetode.get(i).getNom());
      if (listeMetode.get(i).getNom().equals(regMandat.getInfo(1)))
        indexMandat = i;
    }
    // In both branches the listener is attached before the selection, so selecting fires actionBox
    // and shows the matching detail field. The field is filled only afterwards, because actionBox
    // clears it.
    if (indexMandat != -1) {
      boxPaie.addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
          actionBox(boxPaie.getSelectedIndex());
        }

      });
      boxPaie.setSelectedIndex(indexMandat);
    }
    else {
      boxPaie.addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
          actionBox(boxPaie.getSelectedIndex());
        }

      });
      boxPaie.setSelectedIndex(regPaie.getIndex());
    }
    // For a partial payment (method 3) the stored amount paid is shown. Otherwise the stored
    // detail text, such as a cheque number, is restored.
    fieldInfo.setEdited(regMandat.getIndex() == 3 ? String.valueOf(regMandat.getValue(1)) : regMandat.getInfo(2));
  }

  /**
   * With lines present, edit, delete and save are enabled and itemClose is disabled; with none,
   * the reverse. The add button is never changed here.
   */
  void refreshMinButton(boolean isEnabled) {
    itemClose.setEnabled(!isEnabled);
    for (int i = 1; i < 3; i++)
      minButton[i].setEnabledButton(isEnabled);
    splitButton.setEnabledButton(isEnabled);
  }

  void readEntreTable() throws Exception {
    // Builds one table row from regSortie and its product: the product's info 0 (the value
    // indexEntreTable looks up), its name, the price to two decimals, the quantity, the discount
    // and the formatted line total.
    regProduit = DataProduit.readReg(regSortie.getInfo(2));
    String[] textLine = {regProduit.getInfo(0), regProduit.getInfo(1), //
        Fonction.afterFloat(regSortie.getValue(0), 2), String.valueOf(regSortie.getQuantite()),
        String.valueOf(regSortie.getValue(1)), Formated.montant(regSortie.getTotal())};
    photo.addItem(regProduit.getPhoto(14, 14));
    download.addDownload(new Download(textLine), download.getRowCount());
    // Appends at the end of the model, matching the liste.add the caller makes next, and adds the
    // line total to montant.
    montant += regSortie.getTotal();
  }

  void readListe() throws Exception {
    // try-with-resources closes the result set even when reading a line throws.
    try (ResultSet rsSet = DataSortie.readListe(reg.getInfo(0))) {
      while (rsSet.next()) {
        regSortie = DataSortie.readReg(rsSet);
        readEntreTable();
        liste.add(regSortie);
      }
    }
    // Runs once after all lines are in, so calculTotal sees the full montant and the tax already
    // read by readEditedTva.
    total[0].setText(download.getRowCount() + " Produit(s)");
    calculTotal();
    table.setSelectionRow(0);
    refreshMinButton(true);
  }

  void readCopieFacture() throws Exception {
    reg = Desktop4.getFacture();
    // Setting boxType fires its listener, and readType computes the next number for the source's
    // type. actionCheck(true) then shows that number with auto numbering on, so the copy never
    // reuses the source's number.
    boxType.setSelectedIndex(type = reg.getType());
    numFacture = String.valueOf(DataTransact.maxStock(type) + 1L);
    actionCheck(true);
    if (!reg.getInfo(1).equals(""))
      fieldClient.setEdited(DataClient.getClient(reg.getInfo(1)));
    // Order matters: tax and payment are read before the lines because readListe ends with
    // calculTotal, which needs tva and timbre. The payment comes first too, so that listeMetode
    // exists when validation runs.
    readEditedTva();
    readEditPaie();
    readListe();
    checkStock.setSelected(reg.isSortie());
    // The table is placed in its scroll pane only once the rows are loaded.
    scrolPane.setViewportView(table);
  }

  void readFacture() throws Exception {
    // Loading runs off the calling thread. The finally block closes the progress display whether
    // or not loading throws.
    new Delay(4, 0, true);
    new Thread(new Runnable() {

      @Override
      public void run() {
        try {
          readCopieFacture();
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          ActiveProgress.closeProgress();
        }
      }

    }).start();
  }

  void addEntreTable() throws Exception {
    // The new line goes at the model position equal to the current list size, the end. It is
    // selected through convertRowIndexToView because a sorted view may show it elsewhere.
    int indexSelect = liste.size();
    String[] textLine = {regProduit.getInfo(0), regProduit.getInfo(1),
        Fonction.afterFloat(regSortie.getValue(0), 2), String.valueOf(regSortie.getQuantite()),
        String.valueOf(regSortie.getValue(1)), Formated.montant(regSortie.getTotal())};
    photo.addItem(regProduit.getPhoto(14, 14));
    download.addDownload(new Download(textLine), indexSelect);
    table.setSelectionRow(table.convertRowIndexToView(indexSelect));
    montant += regSortie.getTotal();
    total[0].setText(download.getRowCount() + " Produit(s)");
    liste.add(regSortie);
    calculTotal();
    // Adding a line to an empty copy re-enables edit, delete and save.
    refreshMinButton(true);
  }

  /**
   * Relies on regSortie already holding the new line; only its product id (info 2) is read here to
   * look up the product.
   */
  void insertEntre() throws Exception {
    regProduit = DataProduit.readReg(regSortie.getInfo(2));
    addEntreTable();
  }

  /**
   * The line total is saved before the edit dialog opens, so montant can be adjusted by the
   * difference. For example, a line going from 200 to 350 moves montant from 1000 to 1150. Nothing
   * changes unless ActiveEditCopie.isApprove is set.
   */
  void updateEntre(int indexEntre) throws Exception {
    regSortie = liste.get(indexEntre);
    double lastTotal = regSortie.getTotal();
    DialogActive.showEditCopie();
    if (ActiveEditCopie.isApprove) {
      regProduit = DataProduit.readReg(regSortie.getInfo(2));
      String[] textLine = {regProduit.getInfo(0), regProduit.getInfo(1),
          Fonction.afterFloat(regSortie.getValue(0), 2), String.valueOf(regSortie.getQuantite()),
          String.valueOf(regSortie.getValue(1)), Formated.montant(regSortie.getTotal())};
      liste.set(indexEntre, regSortie);
      download.setDownload(new Download(textLine), indexEntre);
      montant -= lastTotal;
      montant += regSortie.getTotal();
      calculTotal();
    }
  }

  void actionEdit() {
    try {
      // The selected view row is converted to a model row, because liste and download are indexed
      // in model order.
      updateEntre(table.convertRowIndexToModel(table.getSelectedRow()));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  void actionDelete() {
    // The line is removed at one model index from liste, photo and download, keeping the three
    // aligned. The total is read before removal so it can be taken off montant.
    int indexSelect = table.convertRowIndexToModel(table.getSelectedRow());
    double lastTotal = liste.get(indexSelect).getTotal();
    liste.remove(indexSelect);
    photo.removeItem(indexSelect);
    download.removeDownload(indexSelect);
    if (download.getRowCount() > 0) {
      // The selection moves to the previous model row, or stays at 0 when the first row was
      // deleted. For example, deleting row 3 selects row 2, and deleting row 0 selects row 0.
      table.setSelectionRow(table.convertRowIndexToView((--indexSelect) < 0 ? (indexSelect = 0) : indexSelect));
      montant -= lastTotal;
      total[0].setText(download.getRowCount() + " Produit(s)");
    } else {
      // When the last line goes, montant is reset to 0 rather than reduced, and edit, delete and
      // save are disabled until a line is added.
      montant = 0;
      total[0].setText("");
      refreshMinButton(false);
    }
    calculTotal();
  }

  void actionClose() {
    curr = null;
    dispose();
  }

  /**
   * Checks run in order and stop at the first failure, which raises an alert on its field and
   * returns false. A manual number must be present, a whole number and unused for this type. A
   * non-empty stamp must pass isFloat100, and a partial payment must be a valid amount no higher
   * than montantTotal.
   */
  boolean verifateFacture() throws Exception {
    // Numéro de la facture
    if (!checkBox.isSelected()) {
      if (!fieldAlerte.isText()) {
        fieldAlerte.setAlerte("Vous devez entrer un numéro");
        fieldAlerte.startAlerte();
        return false;
      }
      if (!fieldAlerte.field.isLong()) {
        fieldAlerte.setAlerte("Vous devez entrer un numéro valide");
        fieldAlerte.startAlerte();
        return false;
      }
      if (DataTransact.isExiste(Long.parseLong(fieldAlerte.getTextFild()), type)) {
        fieldAlerte.setAlerte("Ce numéro existe déja");
        fieldAlerte.startAlerte();
        return false;
      }
    }
    // Droit de timbre
    if (fieldTva.isText())
      if (!fieldTva.field.isFloat100()) {
        fieldTva.setAlerte("Valeur invalide");
        fieldTva.startAlerte();
        return false;
      }
    // Valeur du versement
    if (listeMetode.get(boxPaie.getSelectedIndex()).getIndex() == 3) {
      if (!fieldInfo.isText()) {
        fieldInfo.setAlerte("Vous devez entrer une valeur");
        fieldInfo.startAlerte();
        return false;
      }
      if (!fieldInfo.field.isDoubleZero()) {
        fieldInfo.setAlerte("Vous devez entrer une valeur valide");
        fieldInfo.startAlerte();
        return false;
      }
      // For example, with montantTotal 1201.9 an amount of 1300 is refused, while 1201.9 itself
      // passes.
      if (fieldInfo.field.getDouble() > montantTotal) {
        fieldInfo.setAlerte("Versement supérieur à Total TTC");
        fieldInfo.startAlerte();
        return false;
      }
    }
    // Confirmation de la date si > to day
    if (DataSetting.setting.isDoublon(0) && fieldDate.isAfterToDay()) {
      // The confirmation for a date after today is asked only when setting 0 of isDoublon is on.
      // Answering no cancels the save without an alert.
      InstanceConfirme.message = "La date que vous avez entré est supérieur à la date\n"
          + "d'aujourd'hui. Voulez-vous vraiment continuer?";
      InstanceConfirme.toolOui = "Copier la facture avec cette date";
      InstanceConfirme.toolNon = "Ne copie pas la facture";
      InstanceConfirme.titre = "Confirmation date de la facture";
      DialogInstance.showInstanceConfirme(this);
      if (!InstanceConfirme.isYes)
        return false;
    }
    return true;
  }

  /**
   * The client is created from the typed text. addClient returns the new client's id, which keys
   * the RegInfoClient, and the client list on Desktop5 is updated afterwards.
   */
  void createClient() throws Exception {
    // Création d'un client
    RegClient regClient = new RegClient(fieldClient.getText());
    // Création des informations du client
    RegInfoClient regInfoClient = new RegInfoClient(DataClient.addClient(regClient));
    DataInfoClient.addInfoClient(regInfoClient);
    Desktop5.addClient(regClient);
  }

  String createAchat() throws Exception {
    reg = new RegTransact();
    // In auto mode the field holds numFacture (set by actionCheck or readType), so both modes read
    // the number from the field text.
    reg.setNumero(Long.parseLong(fieldAlerte.getTextFild()));
    reg.setDate(fieldDate.getDateTime());
    reg.setMontant(montantTotal);
    // An empty client field stores an empty client id. Otherwise the id is looked up again by name
    // and first name, which finds a client created moments earlier in actionOk.
    reg.setInfo(1, !fieldClient.isText() ? ""
        : DataClient.getIdClient(getNomClient(fieldClient.getText()), getPrenomClient(fieldClient.getText())));
    reg.setType(type);
    reg.setSortie(checkStock.isSelected());
    return DataTransact.addTransact(reg);
  }

  void createTaxe(String idAchat) throws Exception {
    regTaxe = new RegTaxe();
    regTaxe.setInfo(0, idAchat);
    regTaxe.setInfo(2, (String) boxTva.getSelectedItem());
    // The selected label and the identifier at the same index are stored with the current rate and
    // stamp, so the record can be matched by name when this invoice is copied again.
    regTaxe.setInfo(1, regTva.getIdentifiant(boxTva.getSelectedIndex()));
    regTaxe.setValue(0, tva);
    regTaxe.setValue(1, timbre);
    DataTva.addTaxe(regTaxe);
  }

  void createMandat(String idAchat) throws Exception {
    regMandat = new RegMandat();
    regMandat.setInfo(0, idAchat);
    regMandat.setValue(0, montantTotal);
    // Methods 0 to 2 count as fully paid, and the detail text is stored (empty for method 0, whose
    // field was cleared). Method 3 stores the amount typed, and any other method records 0 paid.
    switch (listeMetode.get(boxPaie.getSelectedIndex()).getIndex()) {
      case 0:
      case 1:
      case 2:
        regMandat.setValue(1, montantTotal);
        regMandat.setInfo(2, fieldInfo.getTextFild());
        break;
      case 3:
        regMandat.setValue(1, fieldInfo.field.getDouble());
        break;
      default:
        regMandat.setValue(1, 0.0);
        break;
    }
    regMandat.setInfo(1, listeMetode.get(boxPaie.getSelectedIndex()).getNom());
    regMandat.setIndex(listeMetode.get(boxPaie.getSelectedIndex()).getIndex());
    DataMandat.addMandat(regMandat);
  }

  void createFacture() throws Exception {
    Bureau.startProgresse("Ajout d'une nouvelle facture est en cours...");
    // The transaction is written first because the id it returns links the tax, payment and
    // product line records.
    String idAchat = createAchat();
    createTaxe(idAchat);
    createMandat(idAchat);
    // Création d'une liste pour l'achat
    for (int i = 0; i < liste.size(); i++) {
      regSortie = liste.get(i);
      // The lines loaded from the source are re-pointed to the new transaction id and given the
      // stock flag, then stored as new rows. The stock shown on Desktop6 is refreshed per product
      // only when the copy counts against stock.
      regSortie.setInfo(1, idAchat);
      regSortie.setSortie(checkStock.isSelected());
      DataSortie.addSortie(regSortie);
      if (checkStock.isSelected())
        Desktop6.updateStock(regSortie.getInfo(2));
    }
    // Mise à jour de la liste des achats
    if (checkStock.isSelected())
      Desktop3.addAchat(reg);
    // Mise à jour du client si fieldClient != empty
    if (fieldClient.isText()) {
      // The client's totals on Desktop5 are refreshed by id after the transaction exists, so the
      // new amount is included.
      String idClient = DataClient.getIdClient(
          getNomClient(fieldClient.getText()), getPrenomClient(fieldClient.getText()));
      Desktop5.updateAchat(idClient);
    }
    // Insérer la facture
    Desktop4.addFacture(reg);
    Bureau.endProgress("L'ajout d'une nouvelle facture est terminé avec succès.");
  }

  void preparedFacture() throws Exception {
    // The printable page is built from the saved transaction, the line list and the rate. Index 0
    // of the split button opens printing, and indexes 1 and 2 only fill the mail or fax fields,
    // whose dialogs open later in actionOk.
    PageFacture.transact = new BlocRegPage(reg, liste, tva);
    Worder.prepareWord(true, 1);
    switch (SplitButton.indexSelect) {
      case 0:
        Bureau.openPrinte();
        break;
      case 1:
        ActiveSend.nMail = PageFacture.transact.getInfo(7);
        ActiveSend.obMail = PageFacture.transact.getInfo(0);
        break;
      case 2:
        ActiveFaxe.nFax = PageFacture.transact.getInfo(18);
        ActiveFaxe.nomFax = PageFacture.transact.getInfo(4);
        break;
    }
  }

  void actionOk() throws Exception {
    // Nothing is saved unless every check passes. An unknown client must be confirmed and created
    // here, before closing, because the save thread looks its id up by name.
    if (!verifateFacture())
      return;
    if (fieldClient.isText())
      if (DataClient.getIdClient(getNomClient(fieldClient.getText()), //
          getPrenomClient(fieldClient.getText())).equals("")) {
        InstanceConfirme.message = "Le client que vous-voulez ajouter est introuvable. Voulez-vous\n"
            + "créer ce client?";
        InstanceConfirme.toolOui = "Créer le client";
        InstanceConfirme.toolNon = "Annuler l'ajout de la facture";
        InstanceConfirme.titre = "Confirmation client";
        DialogInstance.showInstanceConfirme(this);
        if (!InstanceConfirme.isYes)
          return;
        createClient();
      }
    // The dialog closes before the save thread starts; the thread still reads the closed dialog's
    // fields and lists. "Copier seulement" (index 3) saves without preparing a document.
    actionClose();
    new Delay(4, 0, true);
    new Thread(new Runnable() {

      @Override
      public void run() {
        try {
          createFacture();
          if (SplitButton.indexSelect != 3)
            preparedFacture();
        } catch (Exception e) {
          e.printStackTrace();
          return;
        } finally {
          ActiveProgress.closeProgress();
        }
        // This runs after the finally block, and only when saving and preparing succeeded.
        switch (SplitButton.indexSelect) {
          case 1:
            DialogActive.showSend(true);
            break;
          case 2:
            DialogActive.showFaxe(true);
            break;
        }
      }

    }).start();
  }

  int indexEntreTable(String idProduit) {
    // Scans model rows by column 0, which holds the product value set from regProduit info 0.
    // Returns the first matching row, or -1 when the product is not in the copy.
    for (int i = 0; i < download.getRowCount(); i++)
      if (download.getValueAt(i, 0).equals(idProduit))
        return i;
    return -1;
  }

  /**
   * These entry points act on the open dialog through curr and need one to be open.
   */
  public static int indexEntre(String idProduit) {
    return curr.indexEntreTable(idProduit);
  }

  public static void addEntre() throws Exception {
    curr.insertEntre();
  }

  public static void editEntre(int indexEntre) throws Exception {
    curr.updateEntre(indexEntre);
  }

}
