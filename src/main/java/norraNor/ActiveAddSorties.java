/*
 * A Swing dialog collects one sale line and hands it to ActiveCopieFacture as a RegSortie. The
 * line is a product, picked by name or by EAN barcode, plus a unit price, a quantity and a
 * discount percent. Focus-loss and combo listeners look up the product and pre-fill the price and
 * discount fields, then recompute the total label. actionOk validates the fields in a fixed order
 * and then calls addEntre, which checks for duplicates and stock before building the line and
 * clearing the form. Confirmation and error dialogs are driven through static fields of
 * InstanceConfirme and InstanceErreur, which are set before showing and read after.
 */
package norraNor;

import bddReg.RegSortie;

import com.borland.jbcl.layout.XYConstraints;

import data.DataEntre;
import data.DataOrgane;
import data.DataProduit;
import data.DataSetting;
import data.DataSortie;

import dialog.Dialog;
import dialog.DialogInstance;

import dlgInstance.InstanceConfirme;
import dlgInstance.InstanceErreur;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import proces.Fonction;
import proces.Formated;

import swing.ButtonSys;
import swing.FieldAlerte;
import swing.Panel;
import swing.Proper;
import swing.Radio;
import swing.TextArea;

import swingBdd.FieldAlerteName;

/**
 * Dialog that adds one sale line (product, price, quantity, discount) to the invoice held by
 * ActiveCopieFacture. It stays open after each add so several lines can be entered in a row.
 */
public class ActiveAddSorties extends Dialog implements ActionListener {

	private static final long	serialVersionUID	= 1L;

	/**
	 * Example hints indexed like fieldAlerte: 0 barcode, 1 unit price, 2 quantity, 3 discount
	 * percent.
	 */
	static final String[] factFild = new String[]{"123XX...", "20000","100","1"};


	static final String[] textButton = new String[]{"Ajouter", "Fermer"};
	static final String[] toolButton = new String[]{"Ajouter l'entré", "Fermer l'entré"};

	static final String[] textRadio = new String[]{"Nom du produit :*","Code barre EAN :*"};

	Panel panelButton = new Panel(xYLayout);

	TextArea textInfo = new TextArea(false);


	FieldAlerteName fieldAlerteName =  new FieldAlerteName(250);

	FieldAlerte[] fieldAlerte = new FieldAlerte[4];

	ButtonSys[] button = new ButtonSys[3];

	/**
	 * The two radios choose the lookup mode: radio[0] selects by name, radio[1] by barcode.
	 */
	Radio[] radio = new Radio[2];

	/**
	 * Kept as a prefix so the label can be reset to it or have an amount appended.
	 */
	String totalStock = "Total vente (HT) : ";

	JLabel total = new JLabel(totalStock);

	//construction //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	void constructPanel() throws Exception {

		textInfo.setText("Prix de vente (HT) :*\n\nQuantité :*\n\nRemise (%) :*");


		// All four fields must exist before the next loop links each one's focus to the following
		// field.
		for (int i = 0; i<4; i++) {
			fieldAlerte[i] = new FieldAlerte(250);
			fieldAlerte[i].setFacultatif("Exemple : "+factFild[i]);
		}

		for (int i = 0; i<4; i++) {
			// The last field hands focus to button[0], so constructButton must have run before
			// this method.
			fieldAlerte[i].setFocus(i==3 ? button[0] : fieldAlerte[i+1].field);
		}


		for (int i = 0; i<2; i++) {
			radio[i] = new Radio(textRadio[i], i);
			radio[i].setSelected(i==0);
			radio[i].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if(((Radio)e.getSource()).isSelected()) {
						// Exclusivity is done by hand: selecting index 1 deselects (1+1)%2 = 0,
						// and selecting index 0 deselects 1.
						radio[(((Radio)e.getSource()).getIndex()+1)%2].setSelected(false);
						changedRadio(radio[0].isSelected());
					}
					else ((Radio)e.getSource()).setSelected(true);
				}});
		}


		for (int i = 1; i<4; i++) {
			fieldAlerte[i].field.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					// The total is shown only when price, quantity and discount all have text;
					// otherwise the bare prefix is restored.
					if(fieldAlerte[1].isText()&&fieldAlerte[2].isText()&&fieldAlerte[3].isText()) calculTotal();
					else total.setText(totalStock);
				}});
		}
		fieldAlerte[0].setCodeBarre();

		fieldAlerte[0].field.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// Leaving a non-empty barcode field resolves the product and fills the name field
				// as well.
				if(fieldAlerte[0].isText())
					try {
						actionCodeBarre();
					}
					catch (Exception ex) {
						ex.printStackTrace();
					}


			}});
		// Fills the name combo with the known products.
		fieldAlerteName.fieldName.readProduit();
		fieldAlerteName.fieldName.remplir();

		fieldAlerteName.setFacultatif("Exemple : Comture.2");
		fieldAlerteName.setFocus(fieldAlerte[1]);

		fieldAlerteName.fieldName.fild.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// Auto-fill runs only when setting isAuto(0) is on; an empty name or a name not in
				// the list clears the price and discount instead.
				if (DataSetting.setting.isAuto(0)) {
				if (fieldAlerteName.isText()&&!fieldAlerteName.fieldName.isNew())
					try {
						actionName(fieldAlerteName.getTextFild());
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				else actionClearName();
			}}});
		fieldAlerteName.fieldName.box.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only a combo action flagged by isActionBox triggers auto-fill from the selected
				// item.
				if (DataSetting.setting.isAuto(0))
				if(fieldAlerteName.fieldName.isActionBox)
				try {
					actionName((String) fieldAlerteName.fieldName.box.getSelectedItem());
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}});


		total.setFont(Proper.fontTitre);
		total.setForeground(Proper.textTotal);
		total.setBorder(BorderFactory.createMatteBorder(1,0,0,0, Proper.textTotal));
	}

	void constructButton() throws Exception {
		for (int i = 0; i<2; i++) {
			button[i] = new ButtonSys(textButton[i]);
			button[i].setToolText(toolButton[i]);
			panelButton.add(button[i], new XYConstraints(225+i*85, 8, 80, 22));

		}
		panelButton.setBorder(Proper.etchedPanel);

		button[0].addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					actionOk();
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}});
		button[1].addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}});



	}

	/**
	 * Buttons are built before the panel because the focus chain set up in constructPanel refers
	 * to button[0].
	 */
	void construct() throws Exception {
		constructButton();
		constructPanel();

		contentPane.setPreferredSize(new Dimension(400,230));


		for (int i = 0; i<2; i++) {
			contentPane.add(radio[i], new XYConstraints(5, 5+i*32, 0, 0));
		}
		contentPane.add(fieldAlerteName, new XYConstraints(140, 5, 250, 32));
		contentPane.add(textInfo, new XYConstraints(10, 74, 110, 76));

		for (int i = 0; i<4; i++) {
			contentPane.add(fieldAlerte[i], new XYConstraints(140, 37+i*32, 250, 32));
		}
		contentPane.add(total, new XYConstraints(170, 165, 215, 16));
		contentPane.add(panelButton, new XYConstraints(-2, 190, 404, 42));

		setTitle("Nouvelle entré");

	}

	//constructor ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	public ActiveAddSorties(Frame parent) {
		super(parent, 46);

		// Window events must be enabled for processWindowEvent to see WINDOW_CLOSING.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);

		try {
			construct();
			pack();
			// Starts in name mode: the name field is enabled, the barcode field disabled, and
			// focus goes to the name.
			changedRadio(true);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}


	//Action ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////


	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			dispose();
		}
		super.processWindowEvent(e);
	}

	/**
	 * Does the same as the Ajouter button: validate, then add.
	 */
	public void actionPerformed(ActionEvent e) {
		try {
			actionOk();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Only the field for the active mode accepts input, and it also takes focus.
	 */
	void changedRadio(boolean isNom) {
		fieldAlerteName.setEnabledFild(isNom);
		fieldAlerte[0].setEnabledFild(!isNom);
		if(isNom) fieldAlerteName.fieldName.fild.grabFocus();
		else fieldAlerte[0].field.grabFocus();
	}

	/**
	 * With the example values, 20000 × 100 = 2,000,000, minus 1% (20,000), gives 1,980,000;
	 * invalid input leaves the label unchanged.
	 */
	void calculTotal() {
		if(fieldAlerte[1].field.isFloat()&&fieldAlerte[2].field.isLong()&&fieldAlerte[3].field.isFloat100()){
			double montant = fieldAlerte[1].field.getFloat()*fieldAlerte[2].field.getLong();
			montant -= (montant * fieldAlerte[3].field.getFloat()/100D);
			total.setText(totalStock+Formated.montant(montant));
		}
	}

	/**
	 * The barcode lookup writes the product name into the name field, so later code can always
	 * take the product from the name field, whichever mode is active.
	 */
	void actionCodeBarre() throws Exception {
		fieldAlerteName.fieldName.setEditedName(DataProduit.getNomProduit(fieldAlerte[0].getTextFild()));
		actionName(fieldAlerteName.getTextFild());
	}

	void actionName(String textName) throws Exception {
		String idProduit = DataProduit.getIdProduit(textName);
		float prix = DataSortie.getPrix(idProduit);
		// The price from DataSortie is preferred; when it is 0 the sale price from DataEntre is
		// used. Either value is formatted to two decimals.
		String prixVente = prix!=0 ? Fonction.afterFloat(prix, 2) : Fonction.afterFloat(DataEntre.getPrixVente(idProduit),2);
		// An empty formatted price clears a price field that already holds text rather than
		// writing an empty value over it.
		if(!prixVente.equals(""))  fieldAlerte[1].setEdited(prixVente);
		else if(fieldAlerte[1].isText()) fieldAlerte[1].field.setEditedClear("");
		// The discount is looked up by the name text, not by the product id.
		fieldAlerte[3].setEdited(String.valueOf(DataSortie.getRemise(fieldAlerteName.fieldName.getText())));
	}

	void actionClearName() {
		fieldAlerte[1].field.setEditedClear("");
		fieldAlerte[3].field.setEditedClear("");
	}

	/**
	 * Clears the name and all four fields, returns focus to the field of the current mode, and
	 * resets the total label.
	 */
	void reinitialise() {
		fieldAlerteName.fieldName.fild.setEditedClear("");
		for (int i = 0; i<4; i++) {
			fieldAlerte[i].field.setEditedClear("");
		}

		if (radio[0].isSelected()) fieldAlerteName.fieldName.fild.grabFocus();
		else fieldAlerte[0].field.grabFocus();
		total.setText(totalStock);
	}



	void addEntre() throws Exception {
		// In barcode mode this name was filled by actionCodeBarre when the barcode field lost
		// focus.
		String idProduit = DataProduit.getIdProduit(fieldAlerteName.getTextFild());
		int indexEntre = ActiveCopieFacture.indexEntre(idProduit);
		// When the product is already on the invoice, a yes opens that line for editing; either
		// answer clears the form and nothing is added.
		if(indexEntre!=-1) {
			InstanceConfirme.message = "Une entré du même produit existe déja! Voulez-vous\nmodifier cette entré?";
			InstanceConfirme.toolOui="Modifier l'entré";
			InstanceConfirme.toolNon="Annuler nouvelle entré";
			InstanceConfirme.titre="Confirmation nouvelle entré";

			DialogInstance.showInstanceConfirme(this);
			if (InstanceConfirme.isYes) ActiveCopieFacture.editEntre(indexEntre);
			reinitialise();
			return;
		}
		else if (DataOrgane.regOrgane.getAlerte().isAlerte(0)&&DataProduit.getQuantite(idProduit)<fieldAlerte[2].field.getLong()) {
			InstanceConfirme.message = "Quantité du produit est insuffisante dans le stock.\nVoulez-vous vraiment ajouter cette entré?";
			InstanceConfirme.toolOui="Ajouter l'entré avec cette quantité";
			InstanceConfirme.toolNon="Annuler nouvelle entré";
			InstanceConfirme.titre="Confirmation nouvelle entré";

			DialogInstance.showInstanceConfirme(this);
			// Declining keeps the typed values and sends focus back to the quantity so it can be
			// lowered.
			if (!InstanceConfirme.isYes) {
				fieldAlerte[2].field.grabFocus();
				return;
			}
		}


		// A fresh RegSortie is built and fully filled before ActiveCopieFacture.addEntre is called.
		// Value 0 is the unit price and value 1 the discount percent.
		ActiveCopieFacture.curr.regSortie = new RegSortie();
		ActiveCopieFacture.curr.regSortie.setInfo(2, idProduit);
		ActiveCopieFacture.curr.regSortie.setQuantite(fieldAlerte[2].field.getLong());
		ActiveCopieFacture.curr.regSortie.setValue(0, fieldAlerte[1].field.getFloat());
		ActiveCopieFacture.curr.regSortie.setValue(1, fieldAlerte[3].field.getFloat());

		ActiveCopieFacture.addEntre();

		// Clearing after a successful add readies the form for the next line.
		reinitialise();
	}



	/**
	 * Checks run in this order: the lookup field for the active mode, then presence of text in the
	 * price, quantity and discount fields, then their formats. The first failure alerts that field
	 * and stops.
	 */
	void actionOk() throws Exception {
		if (radio[0].isSelected()) {
			if (!fieldAlerteName.fieldName.isText()) {
				fieldAlerteName.setAlerte("Vous devez entré un nom");
				fieldAlerteName.startAlerte();
				return;
			}
			if (!DataProduit.isExiste(fieldAlerteName.getTextFild())) {
				InstanceErreur.message = "Le produit que vous-voulez ajouter est introuvable. Pour ajouter\nun nouveau produit, vous devez le créer d'abords.";
				InstanceErreur.titre ="Nouvelle entré erreur";
				DialogInstance.showInstanceErreur(this);
				fieldAlerteName.fieldName.fild.grabFocus();
				return;
			}
		}
		else {
			if (!fieldAlerte[0].isText()) {
				fieldAlerte[0].setAlerte("Vous devez entré un code");
				fieldAlerte[0].startAlerte();
				return;
			}
			// An empty name from the barcode lookup means no product has that code.
			if (DataProduit.getNomProduit(fieldAlerte[0].getTextFild()).equals("")){
				InstanceErreur.message = "Le produit que vous-voulez ajouter est introuvable. Pour ajouter\nun nouveau produit, vous devez le créer d'abords.";
				InstanceErreur.titre ="Nouvelle entré erreur";
				DialogInstance.showInstanceErreur(this);
				fieldAlerte[0].field.grabFocus();
				return;
			}
		}

		for (int i = 1; i<4; i++) {
			if (!fieldAlerte[i].isText()) {
				fieldAlerte[i].setAlerte("Vous devez entré une valeur");
				fieldAlerte[i].startAlerte();
				return;
			}
		}

		if (!fieldAlerte[1].field.isFloat()) {
			fieldAlerte[1].setAlerte("Vous devez entré une valeur valide");
			fieldAlerte[1].startAlerte();
			return;
		}
		if (!fieldAlerte[2].field.isLong()) {
			fieldAlerte[2].setAlerte("Vous devez entré une valeur valide");
			fieldAlerte[2].startAlerte();
			return;
		}
		if (!fieldAlerte[3].field.isFloat100()) {
			fieldAlerte[3].setAlerte("Vous devez entré une valeur valide");
			fieldAlerte[3].startAlerte();
			return;
		}
		// A discount of exactly 100 is refused even after the format check, so for example 99.5 is
		// accepted but 100 is not.
		if (fieldAlerte[3].field.getFloat()==100) {
			fieldAlerte[3].setAlerte("Vous devez entré une valeur < 100");
			fieldAlerte[3].startAlerte();
			return;
		}

		addEntre();


	}

}
