/*
 * Builds the "Filtre avancé" help panel, which narrows the payment table shown by Desktop3 with a
 * name-prefix filter and a list of typed conditions. Typing in the name field, adding a condition
 * through the dialog or Help3.addFilter, deleting one, or opening a saved .mfl file each rebuild
 * an AND of RowFilters. That combined filter is pushed to Desktop3.setFilterHelp together with a
 * readable summary of the conditions. Four lists move in step: the RowFilters, the displayed rows,
 * the row icons and the SaveFilter records that are written to and read back from disk.
 */
package help;

import bddPrepared.PreparedFilter;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import desktop.Desktop3;

import dialog.DialogActive;

import norraNor.ActiveChooser;
import norraNor.ActiveProgress;

import dlgInstance.InstanceErreur;
import dlgInstance.InstanceMessage;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import proces.Delay;
import proces.Formated;

import stream.Fichier;
import stream.Images;

import swing.DocumentView;
import swing.Download;
import swing.DownloadTableModel;
import swing.LienHelp;
import swing.Line;
import swing.MinIconTable;
import swing.Panel;
import swing.Proper;
import swing.SaveFilter;
import swing.ScrollPanel;
import swing.SpotHelp;
import swing.Table;

import swingBdd.FieldName;

import window.Bureau;

/** Classe du filtre avancé du support (Help). */

public class Help3 extends HelpContent {

  private static final long serialVersionUID = 1;

  /**
   * Field codes stored in each SaveFilter; each value is also the index of its label in textChamp,
   * and getFilter maps it to a table column.
   */
  static final int champEtat            = 0;
  static final int champMouve           = 1;
  static final int champSolde           = 2;
  static final int champSoldeSource     = 3;
  static final int champSource          = 4;
  static final int champCaisse          = 5;
  static final int champMode            = 6;

  /**
   * Operator codes and indices into textOper; getFilter treats any code other than the listed ones
   * like operInfer for amounts and like operDiff for text fields.
   */
  static final int operEgale            = 0;
  static final int operDiff             = 1;
  static final int operSuper            = 2;
  static final int operInfer            = 3;

  static final String textChamp[] = {
    "Etat ", "Mouvement ", "Solde ", "Solde/Source ",
    "Source/Montant ", "Source/Caisse ", "Mode de paiement ",
  };

  static final String textOper[] = {
    "= ", "!= ", "> ", "< ",
  };

  static final String textEtat[] = {
  		"Entré", "Sortie",
  };

  static final String textSource[] = {
  		"Complet", "Incomplet",
  };

  static final String textSpot[] = {
    "Filtrer par désignation", "Conditions de filtrage",
  };

  static final String textLien[] = {
    "Ajouter une condition",
    "Supprimer la condition",
    "Reinitialiser toutes les conditions",
    "Enregistrer le filtrage",
    "Ouvrir filtrage",
  };

  static final String toolLien[] = {
    "Ajouter une nouvelle condition",
    "Effacer la condition sélectionnée",
    "Supprimer toutes les conditions",
    "Enregistrer le filtrage",
    "Ouvrir un filtrage",
  };

  Panel contentSpot = new Panel(Proper.backrndHelp);
  Panel panelFilter = new Panel(new XYLayout(), Proper.backrndHelp);
  Panel sperPane = new Panel(new XYLayout(), Proper.backrndHelp);
  Line sper = new Line(Proper.panelBorder); //Ligne de séparation.
  SpotHelp spotHelp[] = new SpotHelp[2]; // 0et1 = tabulation spot.
  FieldName fieldName = new FieldName(240, 89);
  /**
   * refreshLien toggles only entries 1 to 3, so adding a condition and opening a file stay
   * available even when the list is empty.
   */
  LienHelp lienHelp[] = new LienHelp[5]; // 0, 1 et 2 = editions de la table, 3 et 4 = enregistrer/ouvrir.
  ScrollPanel scrolPane = new ScrollPanel(true);
  DownloadTableModel download = new DownloadTableModel("..", "nom");
  Table table = new Table(download);
  MinIconTable icon = new MinIconTable();
  /**
   * Read only by construct, to choose which of the two spots starts selected.
   */
  static int indexSpot = 0;
  RowFilter<DownloadTableModel, Object> filtersName;
  /**
   * When isFilterName is true, entry 0 is the name filter and entry i+1 matches row i of the
   * table; otherwise entry i matches row i. actionDelete relies on this offset.
   */
  List<RowFilter<DownloadTableModel, Object>> filters = new ArrayList<RowFilter<DownloadTableModel, Object>>();
  /**
   * Kept parallel to the table rows and icon list; its size is used as the index of the next row
   * to add.
   */
  ArrayList<SaveFilter> listeFilter = new ArrayList<SaveFilter>();
  boolean isFilterName = false;
  /**
   * Lower-cased prefix read by filtersName at match time, so the filter always uses the latest
   * value typed.
   */
  String filterName;

  /**
   * Must run first, because constructName and constructFilter add their content into the spotHelp
   * entries created here.
   */
  void constructSpot() throws Exception {
    for (int i = 0; i < 2; i++) { // Tabulations spot.
      spotHelp[i] = new SpotHelp(textSpot[i], i, 0);
    }
    sperPane.add(sper, new XYConstraints(5, 10, 254, 1));
    sperPane.setPreferredSize(new Dimension(250, 20));
    exit.setToolText("Fermer le filtre avancé");
    exit.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON1) actionExit();
      }
    });
  }

  void constructName() throws Exception {
    fieldName.setFacultatif("Exemple : Dupont");
    spotHelp[0].addItem(fieldName, new XYConstraints(18, 0, 240, 20)); //Premier spot.
    // Inserting or removing text re-applies the name filter; emptying the field drops it, but only
    // if it is active, because actionClearFilterName removes entry 0 unconditionally.
    fieldName.fild.document.addDocumentListener(new DocumentListener() {
      public void changedUpdate(DocumentEvent event) { }
      public void insertUpdate(DocumentEvent event) {
        if (fieldName.isText()) {
          actionFilterName();
        } else if (isFilterName) actionClearFilterName();
      }
      public void removeUpdate(DocumentEvent event) {
        if (fieldName.isText()) {
          actionFilterName();
        } else if (isFilterName) actionClearFilterName();
      }
    });
    fieldName.find.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON1) {
          if (fieldName.isText()) {
            actionFilterName();
          } else if (isFilterName) actionClearFilterName(); else fieldName.fild.grabFocus();
        }
      }
    });
  }

  void constructTable() throws Exception {
    table.setRowHeight(16);
    table.setHeightVisible(180);
    table.getColumn("..").setPreferredWidth(20);
    table.getColumn("nom").setPreferredWidth(200);
    table.getColumn("..").setCellRenderer(icon);
    table.setTableHeader(null);
    scrolPane.setViewportView(table);
  }

  void constructFilter() throws Exception {
    constructTable();
    for (int i = 0; i < 5; i++) {
      lienHelp[i] = new LienHelp(textLien[i]);
      lienHelp[i].setToolText(toolLien[i]);
      lienHelp[i].setIcon(new Images(91 + i).image(8, 8));
    }
    // Links 0 to 2 are stacked 18 pixels apart above the table (y = 5, 23, 41), and links 3 and 4
    // below it (y = 250, 268).
    for (int i = 0; i < 3; i++) {
      panelFilter.add(lienHelp[i], new XYConstraints(18, 5 + (i * 18), 0, 11));
    }
    panelFilter.add(scrolPane, new XYConstraints(18, 60, 240, 180));
    for (int i = 0; i < 2; i++) {
      panelFilter.add(lienHelp[i + 3], new XYConstraints(18, 250 + (i * 18), 0, 11));
    }
    // Starts with delete, delete-all and save disabled, since the condition list is empty at this
    // point.
    refreshLien(false);
    spotHelp[1].addItem(panelFilter); // 2eme spot.
    lienHelp[0].addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON1) actionAddCond();
      }
    });
    lienHelp[1].addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON1) {
          if (lienHelp[1].isEnabled()) actionDelete();
        }
      }
    });
    lienHelp[2].addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON1) {
          if (lienHelp[2].isEnabled()) actionDeleteAll();
        }
      }
    });
    lienHelp[3].addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON1) {
          if (lienHelp[3].isEnabled()) {
            try {
              actionSave();
            } catch (Exception e1) { e1.printStackTrace(); }
          }
        }
      }
    });
    lienHelp[4].addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON1) {
    	  try {
             actionOpen();
           } catch (Exception e1) { e1.printStackTrace(); }
        }
      }
    });
  }

  void construct() throws Exception {
    constructSpot();
    constructName();
    constructFilter();
    contentSpot.setLayout(new BoxLayout(contentSpot, BoxLayout.Y_AXIS));
    contentSpot.add(spotHelp[0]);
    contentSpot.add(sperPane);
    contentSpot.add(spotHelp[1]);
    // The selected spot is set after every spot's expanded state is toggled, so the indexSpot
    // entry ends up selected.
    for (int i = 0; i < 2; i++) spotHelp[i].changedExpended();
    spotHelp[indexSpot].setSelected(true);
    contentPane.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));
    contentPane.add(contentSpot);
  }

  public Help3() {
    super("Filtre avancé", 73);
    try {
      construct();
    } catch (Exception e) { e.printStackTrace(); }
  }

  void refreshLien(boolean isEnabled) {
    for (int i = 1; i <= 3; i++) lienHelp[i].setEnabledLien(isEnabled);
  }

  /**
   * The parameter hides the static field; the spot deselected is the one recorded in
   * SpotHelp.indexSpot.
   */
  void setSelectedSpot(int indexSpot) throws Exception {
    spotHelp[SpotHelp.indexSpot].setSelected(false);
    spotHelp[indexSpot].setSelected(true);
  }

  /**
   * Joins the name prefix and the text of each condition row with ", " and wraps the result in
   * parentheses. For example, prefix "du" and one row "Etat = Entré" give "(Désignation commence
   * par : du, Etat = Entré)". It returns "" when there is nothing to show.
   */
  String getTextFilter() {
	  String textFilter = isFilterName ? "Désignation commence par : " + filterName : "";
	  for (int i = 0; i < download.getRowCount(); i++) {
		textFilter += textFilter.equals("") ? "" : ", ";
		textFilter += download.getDownload(i).getItem(1);
	  }
	  return textFilter.equals("") ? "" : "(" + textFilter +")";
  }

  void actionFilterName() {
    filterName = fieldName.getText().toLowerCase();
    // Replaces the previous name filter rather than stacking one per keystroke, keeping at most
    // one name filter at index 0.
    if (isFilterName) {
      filters.remove(0);
    }
    isFilterName = true;
    filtersName = new RowFilter<DownloadTableModel, Object>() {
      public boolean include(RowFilter.Entry<? extends DownloadTableModel, ? extends Object> entry) {
        // Matches column 3 case-insensitively by prefix. With filterName "du", a row holding
        // "Dupont" becomes "dupont" and is kept.
        String enter = String.valueOf(entry.getValue(3)).toLowerCase();
        return enter.startsWith(filterName);
      }
    };
    filters.add(0, filtersName);
    Desktop3.setFilterHelp(RowFilter.andFilter(filters), getTextFilter());
  }

  void actionClearFilterName() {
    isFilterName = false;
    filters.remove(0);
    // With no conditions left, the desktop filter is cleared instead of applying an AND of an
    // empty list.
    if (filters.isEmpty()) {
      Desktop3.clearFilterHelp();
    } else {
      Desktop3.setFilterHelp(RowFilter.andFilter(filters), getTextFilter());
    }
  }

  /**
   * Leaves isFilterName unchanged even though the name filter is removed from filters; callers
   * either reset the flag (clearTable) or re-add filtersName (openFilter).
   */
  void clearAllListe() {
    icon.clear();
    download.clearDownload();
    listeFilter.clear();
    filters.clear();
  }

  void clearTable() {
    clearAllListe();
    isFilterName = false;
    refreshLien(false);
  }

  void actionExit() {
    Help.setShowHelp(false);
    Desktop3.clearFilterHelp();
    clearTable();
    fieldName.setEditedClear("");
  }

  void actionAddCond() {
	  if (!Desktop3.isNotEmpty()) { // Table des paiements empty.
		InstanceMessage.message = "Vous ne pouvez pas ajouter des filtres sur une liste vide.\n"+
				"Vous devez peut-être commencer par ajouter des paiements!";
		InstanceMessage.titre = "Filtrage impossible";
		DialogActive.showInstanceMessage();
		return;
	  }
	  DialogActive.showAddFilter3();
  }

  void actionDelete() {
    int indexSelect = table.getSelectedRow();
    if (indexSelect == -1) return; // Aucune condition sélectionnée.
    listeFilter.remove(indexSelect);
    icon.removeItem(indexSelect);
    download.removeDownload(indexSelect);
    // Skips the name filter at index 0 when it is active, so deleting table row 1 removes filters
    // entry 2.
    filters.remove(isFilterName ? indexSelect + 1 : indexSelect);
    if (!listeFilter.isEmpty()) {
    	// Moves the selection to the row above, or stays on 0 when the first row is removed.
    	// Deleting row 2 selects row 1, and deleting row 0 gives -1, which is clamped to 0.
    	indexSelect = --indexSelect < 0 ? indexSelect = 0 : indexSelect;
    	table.setSelectionRow(indexSelect);
    } else {
    	refreshLien(false);
    }
    if (filters.isEmpty()) {
      Desktop3.clearFilterHelp();
    } else {
      Desktop3.setFilterHelp(RowFilter.andFilter(filters), getTextFilter());
    }
  }

  void actionDeleteAll() {
    listeFilter.clear();
    icon.clear();
    download.clearDownload();
    // The clear also removes the name filter, so it is put back at index 0 when it is still
    // active.
    filters.clear();
    refreshLien(false);
    if (isFilterName) {
      filters.add(0, filtersName);
      Desktop3.setFilterHelp(RowFilter.andFilter(filters), getTextFilter());
    } else {
      Desktop3.clearFilterHelp();
    }
  }

  /**
   * Stores the condition records and their icons together in one PreparedFilter object, so
   * openFilter can restore both lists in matching order.
   */
  void saveFilter(String urlFile) throws Exception {
	Bureau.startProgresse("Enregistrement du filtrage est en cours...");
	PreparedFilter preparedFilter = new PreparedFilter();
	preparedFilter.setFilters(listeFilter); // Liste des filters à enregistrer.
	preparedFilter.setIcon(icon.getListe()); // Liste des icons à enregistrer.
	Fichier.createObject(preparedFilter, urlFile); // Enregistrement sur le fichier .mfl.
	Bureau.endProgress("L'enregistrement du filtrage est terminé avec succès.");
  }

  void actionSave() throws Exception {
    ActiveChooser.extension = new String[] {"mfl"};
    ActiveChooser.currentView = new DocumentView("mfl", new Images(73).image(16, 16));
    // The chooser is modal, so isApprove and nameFileChooser are read only after the user has
    // picked a file.
    DialogActive.showChooser(false); //Choose filtering.
    if (ActiveChooser.isApprove) {
      new Delay(4, 0, true); // Création de la fenêtre de progression.
      // The file is written on a separate thread. Any failure ends the progress display and shows
      // an error dialog naming the chosen file, rather than propagating.
      new Thread(new Runnable() { // Thread pour enregistrer le filtres.
        public void run() {
          try {
            saveFilter(ActiveChooser.nameFileChooser);
            ActiveProgress.closeProgress();
          } catch (Exception e) {
            Bureau.endProgress("Enregistrement échoué.");
            ActiveProgress.closeProgress();
            InstanceErreur.message = "Impossible d'enregistrer le filtrage sur le fichier :\n"+
                "(" + ActiveChooser.nameFileChooser + ")\nLe fichier est peut-être utilisé par un autre processus!";
            InstanceErreur.titre = "Enregistrement impossible";
            DialogActive.showInstanceErreur();
          }
        }
      }).start();
    }
  }

  void readListeFilter(PreparedFilter preparedFilter) {
	listeFilter.addAll(preparedFilter.getFilters());
	icon.getListe().addAll(preparedFilter.getIcon());
  }

  void openFilter(String urlFile) throws Exception {
	Bureau.startProgresse("Lecture du filtrage est en cours...");
	// The file is read and cast before anything is cleared, so a failed read or wrong object type
	// leaves the current conditions in place.
	PreparedFilter preparedFilter = (PreparedFilter)Fichier.readObjet(urlFile);
	clearAllListe(); // Clear de l'ancienne liste.
	readListeFilter(preparedFilter);
    // Rebuilds a RowFilter and a display row from each restored SaveFilter, in saved order, so the
    // row index matches the list index again.
    for (int i = 0; i < listeFilter.size(); i++) {
      SaveFilter saveFilter = listeFilter.get(i);
      filters.add(getFilter(saveFilter.champ(), saveFilter.oper(), saveFilter.value()));
      download.addDownload(new Download(getTextFilter(saveFilter.champ(), saveFilter.oper(), saveFilter.value()), 1), i);
    }
    table.setSelectionRow(0);
    // clearAllListe removed the name filter, so it is reinserted at index 0 to keep the offset
    // used by actionDelete.
    if (isFilterName) filters.add(0, filtersName);
    Desktop3.setFilterHelp(RowFilter.andFilter(filters), getTextFilter());
    refreshLien(true);
    Bureau.endProgress("L'ouverture du filtrage est terminé avec succès.");
  }

  void actionOpen() throws Exception {
	// Refuses to open a filter while the payment table is empty and shows a message instead, just
	// as actionAddCond does.
	if (!Desktop3.isNotEmpty()) { // Table des paiements empty.
		InstanceMessage.message = "Vous ne pouvez pas appliquer un filtre sur une liste vide.\n"+
				"Vous devez peut-être commencer par ajouter des paiements!";
		InstanceMessage.titre = "Filtrage impossible";
		DialogActive.showInstanceMessage();
		return;
	}
	ActiveChooser.extension = new String[] {"mfl"};
	ActiveChooser.currentView = new DocumentView("mfl", new Images(73).image(16, 16));
	DialogActive.showChooser(true);
	if (ActiveChooser.isApprove) {
	  new Delay(4, 0, true); // Création de la fenêtre de progression.
	  // Loading is queued on the event thread because openFilter updates the table model and
	  // selection.
	  SwingUtilities.invokeLater(new Runnable() { // Ouverture du filtrage sur l'EDT.
	    public void run() {
	      try {
	        openFilter(ActiveChooser.nameFileChooser);
	        ActiveProgress.closeProgress();
	      } catch (Exception e) {
	        Bureau.endProgress("Lecture échoué.");
	        ActiveProgress.closeProgress();
	        InstanceErreur.message = "Impossible d'ouvrir le filtrage sur le fichier :\n"+
	            "(" + ActiveChooser.nameFileChooser + ")\nLe fichier est peut-être endomagé!";
	        InstanceErreur.titre = "Lecture impossible";
	        DialogActive.showInstanceErreur();
	      }
	    }
	  });
	}
  }

  /**
   * Builds the label shown for one condition. For example, (0, 0, "1") gives "Etat = Sortie", and
   * (3, 1, "1") gives "Solde/Source != Complet". Amounts are parsed and formatted by
   * Formated.montant, and other fields show the raw value.
   */
  String getTextFilter(int champ, int oper, String value) {
    switch (champ) {
      case champEtat :
	    return textChamp[champ] + textOper[oper] + textEtat[Integer.parseInt(value)];
      case champSolde :
      case champSource :
        return textChamp[champ] + textOper[oper] + Formated.montant(Double.parseDouble(value));
      case champSoldeSource :
       return textChamp[champ] + textOper[oper] + textSource[value.equals("1") ? 0 : 1];
     default :
       return textChamp[champ] + textOper[oper] + value;
    } 
  }

  RowFilter<DownloadTableModel, Object> getFilter(final int champ, final int oper, final String value) throws Exception {
    switch (champ) {
      case champEtat : // Filter l'état.
        return new RowFilter<DownloadTableModel, Object>() {
          public boolean include(RowFilter.Entry<? extends DownloadTableModel, ? extends Object> entry) {
        	// The state value is stored as "0" or "1" while column 0 holds a boolean. "0" becomes
        	// "true", so "Etat = Entré" keeps the rows whose column 0 reads "true".
        	String boolValue = String.valueOf(value.equals("0"));
            return oper == operEgale ? boolValue.equals(String.valueOf(entry.getValue(0))) :
            	   !boolValue.equals(String.valueOf(entry.getValue(0)));
          }
        };
      case champSolde : // Filter les soldes.
        return new RowFilter<DownloadTableModel, Object>() {
          public boolean include(RowFilter.Entry<? extends DownloadTableModel, ? extends Object> entry) {
             // Column 4 is parsed with Formated.valueDouble and compared with the condition value,
             // which is parsed again on every row.
             double doubleValue = Formated.valueDouble((String)entry.getValue(4));
             return oper == operEgale ? doubleValue == Double.parseDouble(value) :
            	 oper == operDiff ? doubleValue != Double.parseDouble(value) :
            	 oper == operSuper ? doubleValue > Double.parseDouble(value) :
            	 doubleValue < Double.parseDouble(value);
          }
        };
      case champSource : // Filter les montants source.
        return new RowFilter<DownloadTableModel, Object>() {
          public boolean include(RowFilter.Entry<? extends DownloadTableModel, ? extends Object> entry) {
            // Any exception while reading or parsing column 5 excludes that row instead of
            // stopping the filtering.
            try {
            	double doubleValue = Formated.valueDouble((String)entry.getValue(5));
                return oper == operEgale ? doubleValue == Double.parseDouble(value) :
               	   oper == operDiff ? doubleValue != Double.parseDouble(value) :
              	   oper == operSuper ? doubleValue > Double.parseDouble(value) :
              	   doubleValue < Double.parseDouble(value);
            } catch (Exception e) { return false; }
          }
        };
      default : // Filter les autres.
        return new RowFilter<DownloadTableModel, Object>() {
          public boolean include(RowFilter.Entry<? extends DownloadTableModel, ? extends Object> entry) {
        	// Compares the column text exactly: Mouvement reads column 2, Solde/Source column 9,
        	// and the other fields the column equal to their own code (Caisse 5, Mode 6).
        	String valueTable = String.valueOf(entry.getValue(champ == champMouve ? 2 : champ == champSoldeSource ? 9 : champ));
        	return oper == operEgale ? value.equals(valueTable) : !value.equals(valueTable);
          }
        };
    }
  }

  void insertFilter(int champ, int oper, String value) throws Exception {
	String cond = getTextFilter(champ, oper, value);
    filters.add(getFilter(champ, oper, value));
    // The new condition's row has not been added yet, so its text is appended after the current
    // summary in its own parentheses. The boolean returned by setFilterHelp chooses between images
    // 97 and 96 for the row icon.
    icon.addItem(new Images(Desktop3.setFilterHelp(RowFilter.andFilter(filters), getTextFilter() + "(" + cond +")") ?
    	97 : 96).image(12, 12));
    // listeFilter.size() is read before the SaveFilter is added, so it equals the current row
    // count and the new row is appended at the end and then selected.
    download.addDownload(new Download(cond, 1), listeFilter.size());
    table.setSelectionRow(listeFilter.size());
    listeFilter.add(new SaveFilter(champ, oper, value));
    refreshLien(true);
  }

  /**
   * Apply le filter unique ou concatener.
   * 
   * @param indexFilter le type de filtre à appliquer.
   * @param indexOper définit l'opération du paramètre.
   * @param value la valeur du paramètre.
   */
  
  public static void addFilter(int indexFilter, int indexOper, String value) {
	try {
	  // Works on the help3 panel of Help.curr. Errors are printed and not passed to the caller.
	  Help.curr.help3.insertFilter(indexFilter, indexOper, value);
	} catch (Exception e) {  e.printStackTrace(); }
  }

  /**
   * Supprimer tous les éléments de la liste.
   */
  
  public static void clearListe() throws Exception {
    // Empties the name field and resets all conditions and the name-filter flag on the current
    // help3 panel.
    Help.curr.help3.fieldName.setEditedClear("");
    Help.curr.help3.clearTable();
  }

}
