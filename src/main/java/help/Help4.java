/*
 * Builds the "Filtre avancé" help panel for the invoice list, which holds lookups by number and by
 * amount, a live client-name filter and a list of saved conditions. Each action rebuilds the list
 * `filters` of RowFilters and passes their AND to Desktop4.setFilterHelp together with a readable
 * summary. When a name filter is active, `filters` holds it at index 0, and the condition filters
 * after it line up with the rows of `listeFilter`, `download` and `icon`. Conditions can be
 * written to and read back from "rfl" files through PreparedFilter.
 */
package help;

import bddPrepared.PreparedFilter;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import desktop.Desktop4;

import dialog.DialogActive;

import norraNor.ActiveChooser;
import norraNor.ActiveProgress;

import dlgInstance.InstanceErreur;
import dlgInstance.InstanceMessage;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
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
import swing.FieldFind;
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

public class Help4 extends HelpContent {
	private static final long serialVersionUID = 1L;

	/**
	 * Field codes, which index textChamp and are stored in SaveFilter; getFilter maps each code to
	 * a column of the invoice model.
	 */
	static final int champEtat = 0;
	static final int champType = 1;
	static final int champMontant = 2;
	static final int champStatu = 3;

	/**
	 * Operator codes, which index textOper; only champMontant applies operSuper and operInfer, and
	 * the other fields treat every code except operEgale as inequality.
	 */
	static final int operEgale = 0;
	static final int operDiff = 1;
	static final int operSuper = 2;
	static final int operInfer = 3;

	static final String textChamp[] = { "Etat ", "Type ", "Montant ", "Statu " };
	static final String textOper[] = { "= ", "!= ", "> ", "< " };
	static final String textStock[] = { "Enregistrée", "Brouillonne" };
	static final String textSpot[] = {
			"Rechercher une facture",
			"Rechercher par numéro",
			"Rechercher par montant",
			"Filtrer par client",
			"Conditions de filtrage" };

	/**
	 * Sample values shown as placeholder hints in the number and amount lookup fields, in that
	 * order.
	 */
	static final String factFind[] = { "1", "20000" };

	static final String textLien[] = {
			"Ajouter une condition",
			"Supprimer la condition",
			"Reinitialiser toutes les conditions",
			"Enregistrer le filtrage",
			"Ouvrir filtrage" };
	final static String toolLien[] = {
			"Ajouter une nouvelle condition",
			"Effacer la condition sélectionnée",
			"Supprimer toutes les conditions",
			"Enregistrer le filtrage",
			"Ouvrir un filtrage" };

	Panel contentSpot = new Panel(Proper.backrndHelp);

	Panel panelFilter = new Panel(new XYLayout(), Proper.backrndHelp);
	/**
	 * Two spacer panels, each holding one horizontal line, that separate the three top-level spots
	 * in construct.
	 */
	Panel[] sperPane = new Panel[2];
	Line[] sper = new Line[2];

	SpotHelp[] spotHelp = new SpotHelp[5];
	FieldFind[] fieldFind = new FieldFind[2];
	FieldName fieldName = new FieldName(240, 89);
	LienHelp[] lienHelp = new LienHelp[5];

	ScrollPanel scrolPane = new ScrollPanel(true);

	DownloadTableModel download = new DownloadTableModel("..", "nom");
	Table table = new Table(download);
	MinIconTable icon = new MinIconTable();

	/**
	 * Index of the spot selected when the panel is built; setSelectedSpot takes a parameter of the
	 * same name that hides this field.
	 */
	static int indexSpot = 0;

	/**
	 * The current client-name filter, kept so that actionDeleteAll and openFilter can put it back
	 * at index 0 after clearing `filters`.
	 */
	RowFilter<DownloadTableModel, Object> filtersName;
	/**
	 * Combined with RowFilter.andFilter, so a row is shown only if it passes every entry; index 0
	 * is the name filter whenever isFilterName is true.
	 */
	List<RowFilter<DownloadTableModel, Object>> filters = new ArrayList<>();
	/**
	 * One SaveFilter per condition row, in table order; this list is written to disk by
	 * saveFilter.
	 */
	ArrayList<SaveFilter> listeFilter = new ArrayList<>();

	/**
	 * Tells whether `filters` currently starts with filtersName, so index arithmetic in
	 * actionDelete and actionClearFilterName depends on it.
	 */
	boolean isFilterName = false;
	String filterName;

	/**
	 * Spots 1 and 2 get 1 as the third constructor argument, and constructFind later nests them
	 * inside spot 0.
	 */
	void constructSpot() throws Exception {
		for (int i = 0; i < 5; i++) {
			spotHelp[i] = new SpotHelp(
					textSpot[i],
					i,
					(i == 1 || i == 2) ? 1 : 0);
		}
		for (int i = 0; i < 2; i++) {
			sperPane[i] = new Panel(new XYLayout(), Proper.backrndHelp);
			sper[i] = new Line(Proper.panelBorder);
			sperPane[i].add(sper[i],
					new XYConstraints(5, 10, 254, 1));
			sperPane[i].setPreferredSize(new Dimension(250, 20));
		}

		exit.setToolText("Fermer le filtre avancé");
		exit.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1)
					actionExit();
			}
		});
	}

	/**
	 * Wires the number lookup (index 0) and the amount lookup (index 1). Enter runs the search
	 * only when text is present, and a click with an empty field moves focus to the field instead.
	 */
	void constructFind() throws Exception {
		constructSpot();

		for (int i = 0; i < 2; i++) {
			fieldFind[i] = new FieldFind(240, true);
			fieldFind[i].setFacultatif("Exemple : " + factFind[i]);
			spotHelp[i + 1].addItem(fieldFind[i], new XYConstraints(18, 0, 240, 20));
		}

		spotHelp[0].addItem(spotHelp[1]);
		spotHelp[0].addItem(spotHelp[2]);

		fieldFind[0].fild.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER
						&& fieldFind[0].fild.isText()) {
					try {
						actionFindFild(0);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		});

		fieldFind[0].find.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1) {
					if (fieldFind[0].fild.isText()) {
						try {
							actionFindFild(0);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					} else {
						fieldFind[0].fild.grabFocus();
					}
				}
			}
		});

		fieldFind[1].fild.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER
						&& fieldFind[1].fild.isText()) {
					try {
						actionFindFild(1);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		});

		fieldFind[1].find.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1) {
					if (fieldFind[1].fild.isText()) {
						try {
							actionFindFild(1);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					} else {
						fieldFind[1].fild.grabFocus();
					}
				}
			}
		});
	}

	/**
	 * Name filtering reacts to every insertion or removal in the field's document, so the table
	 * narrows as the user types.
	 */
	void constructName() throws Exception {
		fieldName.setFacultatif("Exemple : Dupont");
		spotHelp[3].addItem(fieldName, new XYConstraints(18, 0, 240, 20));

		fieldName.fild.document.addDocumentListener(new DocumentListener() {

			@Override
			public void changedUpdate(DocumentEvent arg0) {
			}

			@Override
			public void insertUpdate(DocumentEvent arg0) {
				// Clearing is done only when a name filter is active; otherwise
				// actionClearFilterName would remove a condition filter from index 0.
				if (fieldName.isText()) {
					actionFilterName();
				} else if (isFilterName) {
					actionClearFilterName();
				}
			}

			@Override
			public void removeUpdate(DocumentEvent arg0) {
				if (fieldName.isText()) {
					actionFilterName();
				} else if (isFilterName) {
					actionClearFilterName();
				}
			}
		});

		fieldName.find.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1) {
					if (fieldName.isText()) {
						actionFilterName();
					} else if (isFilterName) {
						actionClearFilterName();
					} else {
						fieldName.fild.grabFocus();
					}
				}
			}
		});
	}

	/**
	 * The ".." column shows each condition's status icon from MinIconTable, and the header is
	 * hidden, so the table reads as a plain list.
	 */
	void constructTable() throws Exception {
		table.setRowHeight(16);
		table.setHeightVisible(130);

		table.getColumn("..").setPreferredWidth(20);
		table.getColumn("nom").setPreferredWidth(200);

		table.getColumn("..").setCellRenderer(icon);
		table.setTableHeader(null);
		scrolPane.setViewportView(table);
	}

	void constructFilter() throws Exception {
		constructTable();

		// Link icons come from consecutive image ids starting at 91, one per link.
		for (int i = 0; i < 5; i++) {
			lienHelp[i] = new LienHelp(textLien[i]);
			lienHelp[i].setToolText(toolLien[i]);
			lienHelp[i].setIcon(new Images(91 + i).image(8, 8));
		}

		// Links 0 to 2 sit above the condition table and links 3 and 4 sit below it, at y 200 and
		// 218.
		for (int i = 0; i < 3; i++) {
			panelFilter.add(lienHelp[i], new XYConstraints(18, 5 + (i * 18), 0, 11));
		}

		panelFilter.add(scrolPane, new XYConstraints(18, 60, 240, 130));

		for (int i = 0; i < 2; i++) {
			panelFilter.add(lienHelp[i + 3], new XYConstraints(18, 200 + (i * 18), 0, 11));
		}

		// Starts with delete, delete-all and save disabled because no condition exists yet.
		refreshLien(false);
		spotHelp[4].addItem(panelFilter);

		// Add and open check no enabled state; refreshLien never disables links 0 and 4.
		lienHelp[0].addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1)
					actionAddCond();
			}
		});
		lienHelp[1].addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1
						&& lienHelp[1].isEnabled()) {
					actionDelete();
				}
			}
		});
		lienHelp[2].addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1
						&& lienHelp[2].isEnabled()) {
					actionDeleteAll();
				}
			}
		});
		lienHelp[3].addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1
						&& lienHelp[3].isEnabled()) {
					try {
						actionSave();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		});
		lienHelp[4].addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1) {
					try {
						actionOpen();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * constructFind must run before constructFilter because constructFind calls constructSpot,
	 * which creates the spots the later steps fill.
	 */
	void construct() throws Exception {
		constructFind();
		constructName();
		constructFilter();

		// Only spots 0, 3 and 4 are added here, because 1 and 2 already live inside spot 0.
		contentSpot.setLayout(new BoxLayout(contentSpot, BoxLayout.Y_AXIS));

		contentSpot.add(spotHelp[0]);
		contentSpot.add(sperPane[0]);
		contentSpot.add(spotHelp[3]);
		contentSpot.add(sperPane[1]);
		contentSpot.add(spotHelp[4]);

		for (int i = 0; i < 5; i++) {
			spotHelp[i].changedExpended();
		}

		spotHelp[indexSpot].setSelected(true);

		contentPane.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));
		contentPane.add(contentSpot);
	}

	public Help4() {
		super("Filtre avancé", 73);

		try {
			construct();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns links 1 to 3 (delete, delete all, save) on or off together; they are enabled only
	 * while at least one condition row exists.
	 */
	void refreshLien(boolean isEnabled) {
		for (int i = 1; i <= 3; i++) {
			lienHelp[i].setEnabledLien(isEnabled);
		}
	}

	/**
	 * Deselects the spot whose index is held in SpotHelp.indexSpot, then selects the given one.
	 */
	void setSelectedSpot(int indexSpot) throws Exception {
		spotHelp[SpotHelp.indexSpot].setSelected(false);
		spotHelp[indexSpot].setSelected(true);
	}

	/**
	 * Empties the three row-aligned lists and `filters`, including any name filter at index 0;
	 * callers that keep the name filter must put filtersName back.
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

	/**
	 * A search runs only when the typed text matches the combo box's selected item exactly, and it
	 * then passes that item's index to Desktop4.selectFacture. A mismatch, or a false return from
	 * selectFacture, shows the same no-result message.
	 */
	void actionFindFild(int index) throws Exception {
		if (fieldFind[index].fild.getTextFild().equals(
				fieldFind[index].box.getSelectedItem())) {
			if (!Desktop4.selectFacture(fieldFind[index].box.getSelectedIndex())) {
				InstanceMessage.message = "Aucun élément ne correspond à votre recherche.\n"
						+ "Les résultats des recherches sont indexés à les emplacements\n"
						+ "traités.";
				InstanceMessage.titre = "Résultat du recherche";
				DialogActive.showInstanceMessage();
			}
		} else {
			InstanceMessage.message = "Aucun élément ne correspond à votre recherche.\n"
					+ "Les résultats des recherches sont indexés à les emplacements\n"
					+ "traités.";
			InstanceMessage.titre = "Résultat du recherche";
			DialogActive.showInstanceMessage();
		}
	}

	/****************************************/
	/** Methods pour filtre des factures 
	 	par nom d'un client ! */

	String getTextFilter() {
		// Joins the name prefix and each condition's text (item 1 of each download row) with ", "
		// and wraps the result in parentheses. For example, prefix "du" with one row "Type = A"
		// gives "(Client commence par : du, Type = A)", and no name filter with no rows gives "".
		String textFilter = (isFilterName ? "Client commence par : " + filterName : "");
		for (int i = 0; i < download.getRowCount(); i++) {
			textFilter += !textFilter.equals("") ? ", " : "";
			textFilter += download.getDownload(i).getItem(1);
		}
		return (textFilter.equals("")
				? ""
				: "(" + textFilter + ")");
	}

	void actionFilterName() {
		// Lower-cased once here; the row filter lower-cases column 4 too, so matching on the
		// prefix ignores case.
		filterName = fieldName.getText().toLowerCase();
		// Drops the previous name filter so that index 0 holds only one name filter after the
		// insert below.
		if (isFilterName)
			filters.remove(0);

		isFilterName = true;
		filtersName = new RowFilter<DownloadTableModel, Object>() {
			@Override
			public boolean include(Entry<? extends DownloadTableModel, ? extends Object> entry) {
				// The filter reads the field filterName rather than a copy, so it always applies
				// the latest prefix.
				String enter = String.valueOf(entry.getValue(4)).toLowerCase();
				return enter.startsWith(filterName);
			}
		};
		filters.add(0, filtersName);
		Desktop4.setFilterHelp(RowFilter.andFilter(filters), getTextFilter());
	}

	void actionClearFilterName() {
		isFilterName = false;
		// Relies on the caller having checked isFilterName, so index 0 is the name filter here.
		filters.remove(0);

		if (filters.isEmpty()) {
			Desktop4.clearFilterHelp();
		} else {
			Desktop4.setFilterHelp(RowFilter.andFilter(filters), getTextFilter());
		}
	}

	/*****************************************/

	void actionAddCond() {
		// The add dialog is reached only when Desktop4 reports a non-empty list; the dialog is
		// expected to return through addFilter.
		if (!Desktop4.isNotEmpty()) {
			InstanceMessage.message = "Vous ne pouvez pas ajouter des filtres sur une liste vide.\n"
					+ "Vous devez peut-être commencer par ajouter des factures!";
			InstanceMessage.titre = "Filtrage impossible";
			DialogActive.showInstanceMessage();
			return;
		}
		DialogActive.showAddFilter4();
	}

	void actionDelete() {
		int indexSelect = table.getSelectedRow();
		if (indexSelect == -1) {
			return;
		}

		listeFilter.remove(indexSelect);
		icon.removeItem(indexSelect);
		download.removeDownload(indexSelect);

		// Row i of the table matches filters index i, or i + 1 when the name filter takes index 0.
		filters.remove(isFilterName ? indexSelect + 1 : indexSelect);

		if (!listeFilter.isEmpty()) {
			// Selection moves to the row before the deleted one, or stays at row 0 when the first
			// row was deleted.
			table.setSelectionRow(--indexSelect < 0
					? (indexSelect = 0)
					: indexSelect);
		} else {
			refreshLien(false);
		}

		if (filters.isEmpty()) {
			Desktop4.clearFilterHelp();
		} else {
			Desktop4.setFilterHelp(RowFilter.andFilter(filters), getTextFilter());
		}
	}

	/**
	 * Clears `filters` completely, then restores the name filter if one is active, so only the
	 * user's conditions are removed.
	 */
	void actionDeleteAll() {
		listeFilter.clear();

		icon.clear();
		download.clearDownload();

		filters.clear();
		refreshLien(false);

		if (isFilterName) {
			filters.add(0, filtersName);
			Desktop4.setFilterHelp(RowFilter.andFilter(filters), getTextFilter());
		} else {
			Desktop4.clearFilterHelp();
		}
	}

	/**
	 * Writes the conditions and their icons to urlFile as a single PreparedFilter object; the
	 * RowFilters themselves are not saved and are rebuilt from SaveFilter on open.
	 */
	void saveFilter(String urlFile) throws Exception {
		Bureau.startProgresse("Enregistrement du filtrage est en cours...");

		PreparedFilter preparedFilter = new PreparedFilter();
		preparedFilter.setFilters(listeFilter);
		preparedFilter.setIcon(icon.getListe());

		Fichier.createObject(preparedFilter, urlFile);

		Bureau.endProgress("L'enregistrement du filtrage est terminé avec succès.");
	}

	void actionSave() throws Exception {
		ActiveChooser.extension = new String[] { "rfl" };
		ActiveChooser.currentView = new DocumentView("rfl", new Images(73).image(16, 16));

		DialogActive.showChooser(false);
		// The chooser result is read from static fields of ActiveChooser after showChooser
		// returns.
		if (ActiveChooser.isApprove) {
			new Delay(4, 0, true);
			// Saving runs on a separate thread; any exception ends the progress display and shows
			// an error naming the chosen file.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						saveFilter(ActiveChooser.nameFileChooser);
						ActiveProgress.closeProgress();
					} catch (Exception e) {
						Bureau.endProgress("Enregistrement échoué.");
						ActiveProgress.closeProgress();

						InstanceErreur.message = "Impossible d'enregistrer le filtrage sur le fichier :\n"
								+ "(" + ActiveChooser.nameFileChooser + ")\n"
								+ "Le fichier est peut-être utilisé par un autre processus!";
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

		// The file is read before anything is cleared, so a read or cast failure leaves the
		// current conditions in place.
		PreparedFilter preparedFilter = (PreparedFilter) Fichier.readObjet(urlFile);
		clearAllListe();

		readListeFilter(preparedFilter);
		// Each SaveFilter is rebuilt into a RowFilter and a table row in the same order, which
		// keeps the index match between the lists; icons come from the file, not from a fresh
		// check.
		for (int i = 0; i < listeFilter.size(); i++) {
			SaveFilter saveFilter = listeFilter.get(i);
			filters.add(getFilter(saveFilter.champ(), saveFilter.oper(), saveFilter.value()));
			download.addDownload(new Download(
					getTextFilter(
							saveFilter.champ(),
							saveFilter.oper(),
							saveFilter.value()), 1),
					i);
		}
		table.setSelectionRow(0);

		// clearAllListe emptied `filters`, so an active name filter is put back at index 0 after
		// the conditions are rebuilt.
		if (isFilterName) {
			filters.add(0, filtersName);
		}
		Desktop4.setFilterHelp(RowFilter.andFilter(filters), getTextFilter());

		refreshLien(true);
		Bureau.endProgress("L'ouverture du filtrage est terminé avec succès.");
	}

	void actionOpen() throws Exception {
		if (!Desktop4.isNotEmpty()) {
			InstanceMessage.message = "Vous ne pouvez pas appliquer un filtre sur une liste vide.\n"
					+ "Vous devez peut-être commencer par ajouter des factures!";
			InstanceMessage.titre = "Filtrage impossible";
			DialogActive.showInstanceMessage();
			return;
		}

		ActiveChooser.extension = new String[] { "rfl" };
		ActiveChooser.currentView = new DocumentView("rfl", new Images(73).image(16, 16));

		DialogActive.showChooser(true);
		if (ActiveChooser.isApprove) {
			new Delay(4, 0, true);
			// Opening is queued on the Swing event thread with invokeLater, because openFilter
			// changes the table and its model.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					try {
						openFilter(ActiveChooser.nameFileChooser);
						ActiveProgress.closeProgress();
					} catch (Exception e) {
						Bureau.endProgress("Lecture échoué.");
						ActiveProgress.closeProgress();

						InstanceErreur.message = "Impossible d'ouvrir le filtrage sur le fichier :\n"
								+ "(" + ActiveChooser.nameFileChooser + ")\n"
								+ "Le fichier est peut-être endomagé!";
						InstanceErreur.titre = "Lecture impossible";
						DialogActive.showInstanceErreur();
					}
				}
			});
		}
	}

	/**
	 * Formats one condition for display. champEtat picks its label from textStock by the integer
	 * value, champMontant goes through Formated.montant, and other fields show the raw value, for
	 * example champType, operDiff and "X" give "Type != X".
	 */
	String getTextFilter(int champ, int oper, String value) {
		switch (champ) {
		case champEtat:
			return (textChamp[champ]
					+ textOper[oper]
					+ textStock[Integer.parseInt(value)]);
		case champMontant:
			return (textChamp[champ]
					+ textOper[oper]
					+ Formated.montant(Double.parseDouble(value)));
		default:
			return (textChamp[champ]
					+ textOper[oper]
					+ value);
		}
	}

	RowFilter<DownloadTableModel, Object> getFilter(int champ, int oper, String value) throws Exception {
		switch (champ) {
		case champEtat:
			return new RowFilter<DownloadTableModel, Object>() {
				@Override
				public boolean include(Entry<? extends DownloadTableModel, ? extends Object> entry) {
					// champEtat stores "0" or "1"; "0" becomes "true" and is compared as text with
					// column 0, so with operEgale and value "0" only rows whose column 0 prints as
					// "true" pass.
					String boolValue = String.valueOf(value.equals("0"));
					return (oper == operEgale
							? boolValue.equals(String.valueOf(entry.getValue(0)))
							: !boolValue.equals(String.valueOf(entry.getValue(0))));
				}
			};
		case champMontant:
			return new RowFilter<DownloadTableModel, Object>() {
				@Override
				public boolean include(Entry<? extends DownloadTableModel, ? extends Object> entry) {
					// Column 5 holds the amount as formatted text, which Formated.valueDouble
					// converts back before the comparison with the parsed condition value.
					double doubleValue = Formated.valueDouble((String) entry.getValue(5));
					return (oper == operEgale
							? doubleValue == Double.parseDouble(value)
							: oper == operDiff
									? doubleValue != Double.parseDouble(value)
									: oper == operSuper
											? doubleValue > Double.parseDouble(value)
											: doubleValue < Double.parseDouble(value));
				}
			};
		default:
			return new RowFilter<DownloadTableModel, Object>() {
				@Override
				public boolean include(Entry<? extends DownloadTableModel, ? extends Object> entry) {
					// champType compares with column 1 and champStatu with column 8, using exact
					// string equality on the raw value.
					return (oper == operEgale
							? value.equals(entry.getValue(champ == champType ? 1 : 8))
							: !value.equals(entry.getValue(champ == champType ? 1 : 8)));
				}
			};
		}
	}

	/**
	 * Adds one condition. The boolean returned by setFilterHelp for the new combined filter
	 * chooses between icon 97 and icon 96 for the row, and the summary passed already includes the
	 * new condition.
	 */
	void insertFilter(int champ, int oper, String value) throws Exception {
		String cond = getTextFilter(champ, oper, value);

		filters.add(getFilter(champ, oper, value));
		icon.addItem(new Images(Desktop4.setFilterHelp(RowFilter.andFilter(filters),
				getTextFilter() + "(" + cond + ")") ? 97 : 96).image(12, 12));
		download.addDownload(new Download(cond, 1), listeFilter.size());

		// The row is selected before listeFilter.add, so listeFilter.size() is still the index of
		// the row just added.
		table.setSelectionRow(listeFilter.size());
		listeFilter.add(new SaveFilter(champ, oper, value));
		refreshLien(true);
	}

	/**
	 * Hides the help, removes the filter from the desktop list and resets the conditions and name
	 * state; clearing the name field afterwards is safe for index 0 because isFilterName is
	 * already false.
	 */
	void actionExit() {
		Help.setShowHelp(false);
		Desktop4.clearFilterHelp();
		clearTable();

		fieldName.setEditedClear("");
	}

	/**
	 * Static entry points act on the panel instance held in Help.curr.help4.
	 */
	public static void clearListe() throws Exception {
		Help.curr.help4.fieldName.setEditedClear("");
		for (int i = 0; i < 2; i++) {
			Help.curr.help4.fieldFind[i].clearItem();
		}
		Help.curr.help4.clearTable();
	}

	/**
	 * The number list (field 0) and the amount list (field 1) are kept parallel, one entry per
	 * invoice at the same index.
	 */
	public static void addItemFind(String num, String montant) {
		Help.curr.help4.fieldFind[0].addItem(num);
		Help.curr.help4.fieldFind[1].addItem(montant);
	}

	public static void setItemFind(int index, String num, String montant) {
		Help.curr.help4.fieldFind[0].setItem(index, num);
		Help.curr.help4.fieldFind[1].setItem(index, montant);
	}

	public static void removeItemFind(int index) {
		Help.curr.help4.fieldFind[0].removeItem(index);
		Help.curr.help4.fieldFind[1].removeItem(index);
	}

	public static void addFilter(int indexFilter, int indexOper, String value) {
		try {
			Help.curr.help4.insertFilter(indexFilter, indexOper, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
