/*
 * Dialog that builds one sale line for the invoice handled by ActiveCopieFacture. The product is
 * picked either by name or by EAN barcode, and two radios switch between the two modes. Leaving
 * the name or barcode field can pre-fill the sale price and discount. Leaving the price, quantity
 * or discount field refreshes the total label. The Add button runs actionOk, which validates the
 * form and then calls addEntre; addEntre may switch to editing an existing line or ask about low
 * stock before it creates a RegSortie and clears the form.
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

public class ActiveAddSortie extends Dialog implements ActionListener
{
	private static final long serialVersionUID = 1L;
	/**
	 * Example hints for the four fields, in the same order as fieldAlerte: barcode, sale price,
	 * quantity and discount.
	 */
	static final String [] factFild=
	{
		"123XX...","20000","100","1"
	};
	static final String [] textButton={"Ajouter","Fermer"},toolButton={"Ajouter l'entré","Fermer l'entré"}; 
	static final String [] textRadio={"Nom du produit :*","Code barre EAN :*"};
	Panel panelButton=new Panel(xYLayout);
	TextArea textInfo=new TextArea(false);
	FieldAlerteName fieldAlerteName=new FieldAlerteName(250);
	/**
	 * Index 0 is the barcode, 1 the sale price, 2 the quantity and 3 the discount in percent.
	 */
	FieldAlerte[] fieldAlerte=new FieldAlerte[4];
	ButtonSys[] button=new ButtonSys[3];
	Radio[] radio=new Radio[2];
	String totalStock="Total vente (HT) : ";
	/**
	 * Holds the totalStock prefix alone until calculTotal appends a formatted amount.
	 */
	JLabel total=new JLabel(totalStock);
	//construction panel
	void constructPanel()throws Exception
	{
		textInfo.setText("Prix de vente (HT) :*\n\nQuantité :*\n\nRemise (%) :*");
		for(int i=0;i<4;i++)
		{
			fieldAlerte[i]=new FieldAlerte(250);
			fieldAlerte[i].setFacultatif("Exemple : "+factFild[i]);
		}
		// Enter moves focus to the next field, and from the last field to the Add button, so
		// button[0] must already exist; this is why construct calls constructButton before
		// constructPanel.
		for(int i=0;i<4;i++)fieldAlerte[i].setFocus((i==3)?button[0]:fieldAlerte[i+1].field);
		// Selecting a radio deselects the other one and switches the input mode. A click that
		// would deselect the current radio selects it again, so one radio stays selected.
		for(int i=0;i<2;i++){radio[i]=new Radio(textRadio[i],i);radio[i].setSelected(i==0);radio[i].addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
			if(((Radio)e.getSource()).isSelected()){radio[(((Radio)e.getSource()).getIndex()+1)%2].setSelected(false);changedRadio(radio[0].isSelected());}else{((Radio)e.getSource()).setSelected(true);}}});}
		// When price, quantity or discount loses focus, the total is recomputed only if all three
		// hold text; otherwise the label falls back to the bare prefix.
		for(int i=1;i<4;i++)fieldAlerte[i].field.addFocusListener(new FocusAdapter(){public void focusLost(FocusEvent e){
			if(fieldAlerte[1].isText() && fieldAlerte[2].isText() && fieldAlerte[3].isText())calculTotal();else total.setText(totalStock);}});
		fieldAlerte[0].setCodeBarre();
		// The barcode lookup runs whenever the barcode field loses focus with text, without the
		// auto setting check that the name field uses.
		fieldAlerte[0].field.addFocusListener(new FocusAdapter(){public void focusLost(FocusEvent e){if(fieldAlerte[0].isText())try{actionCodeBarre();}catch(Exception e1){e1.printStackTrace();}}});
		fieldAlerteName.fieldName.readProduit();fieldAlerteName.fieldName.remplir();
		fieldAlerteName.setFacultatif("Exemple : Comture.2");
		fieldAlerteName.setFocus(fieldAlerte[1]);
		// The else belongs to the inner if, so price and discount are cleared only when auto-fill
		// is on and the name is empty or new.
		fieldAlerteName.fieldName.fild.addFocusListener(new FocusAdapter(){public void focusLost(FocusEvent e){if(DataSetting.setting.isAuto(0))
			if(fieldAlerteName.isText() && !fieldAlerteName.fieldName.isNew())try{actionName(fieldAlerteName.getTextFild());}catch(Exception e1){e1.printStackTrace();}else actionClearName();}});
		fieldAlerteName.fieldName.box.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){if(DataSetting.setting.isAuto(0))if(fieldAlerteName.fieldName.isActionBox)
			try{actionName((String)fieldAlerteName.fieldName.box.getSelectedItem());}catch(Exception e1){e1.printStackTrace();}}});
		total.setFont(Proper.fontTitre);total.setForeground(Proper.textTotal);total.setBorder(BorderFactory.createMatteBorder(1,0,0,0,Proper.textTotal));
	}
	//construction button
	void constructButton()throws Exception
	{
		for(int i=0;i<2;i++){button[i]=new ButtonSys(textButton[i]);button[i].setToolText(toolButton[i]);panelButton.add(button[i],new XYConstraints(225+i*85,8,80,22));}
		panelButton.setBorder(Proper.etchedPanel);
		button[0].addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){try{actionOk();}catch(Exception e1){e1.printStackTrace();}}});
		button[1].addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){dispose();}});
	}
	//construction
	void construct()throws Exception
	{
		constructButton();constructPanel();
		contentPane.setPreferredSize(new Dimension(400,230));
		for(int i=0;i<2;i++)contentPane.add(radio[i],new XYConstraints(5,5+i*32,0,0));
		contentPane.add(fieldAlerteName,new XYConstraints(140,5,250,32));
		contentPane.add(textInfo,new XYConstraints(10,74,110,76));
		for(int i=0;i<4;i++)contentPane.add(fieldAlerte[i],new XYConstraints(140,37+i*32,250,32));
		contentPane.add(total,new XYConstraints(170,165,215,16));
		contentPane.add(panelButton,new XYConstraints(-2,190,404,42));
		setTitle("Nouvelle entré");
	}
	//création
	public ActiveAddSortie(Frame parent)
	{
		super(parent,46);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try
		{
			//construite et composer l'interface
			construct();pack();
			// Starts in name mode, matching radio[0] being the one selected at construction.
			changedRadio(true);
		}catch(Exception e){e.printStackTrace();}
	}
	//process close window : exit
	protected void processWindowEvent(WindowEvent e)
	{
		if(e.getID()==WindowEvent.WINDOW_CLOSING)dispose();
		super.processWindowEvent(e);
	}
	//action event
	public void actionPerformed(ActionEvent e)
	{
		try{actionOk();}catch(Exception e1){e1.printStackTrace();}
	}
	//bascule entre saisie par nom et par code barre
	void changedRadio(boolean isNom)
	{
		fieldAlerteName.setEnabledFild(isNom);
		fieldAlerte[0].setEnabledFild(!isNom);
		if(isNom)fieldAlerteName.fieldName.fild.grabFocus();else fieldAlerte[0].field.grabFocus();
	}
	//calcul total vente
	void calculTotal()
	{if(fieldAlerte[1].field.isFloat() && fieldAlerte[2].field.isLong() && fieldAlerte[3].field.isFloat100())
	{
		double montant=fieldAlerte[1].field.getFloat()*fieldAlerte[2].field.getLong();montant-=(montant*fieldAlerte[3].field.getFloat())/100;
			total.setText(totalStock+Formated.montant(montant));
	}}
	//action code barre
	void actionCodeBarre()throws Exception{fieldAlerteName.fieldName.setEditedName(DataProduit.getNomProduit(fieldAlerte[0].getTextFild()));actionName(fieldAlerteName.getTextFild());}
	//remplit prix de vente et remise du produit
	void actionName(String textName)throws Exception
	{
		// A stored sale price of 0 counts as missing, so the entry (purchase) data's sale price is
		// used instead.
		String idProduit=DataProduit.getIdProduit(textName);float prix=DataSortie.getPrix(idProduit);
		String prixVente=(prix!=0)?Fonction.afterFloat(prix,2):Fonction.afterFloat(DataEntre.getPrixVente(idProduit),2);
		// When the formatted price is empty, the price field is cleared, but only if it holds
		// text.
		if(!prixVente.equals(""))fieldAlerte[1].setEdited(prixVente);else{if(fieldAlerte[1].isText())fieldAlerte[1].field.setEditedClear("");}
		fieldAlerte[3].setEdited(String.valueOf(DataSortie.getRemise(fieldAlerteName.fieldName.getText())));
	}
	//action clear
	void actionClearName(){fieldAlerte[1].field.setEditedClear("");fieldAlerte[3].field.setEditedClear("");}
	//reinitialiser
	void reinitialise()
	{
		// The input mode is kept, and focus returns to whichever identifier field is active.
		fieldAlerteName.fieldName.fild.setEditedClear("");for(int i=0;i<4;i++)fieldAlerte[i].field.setEditedClear("");
		if(radio[0].isSelected())fieldAlerteName.fieldName.fild.grabFocus();else fieldAlerte[0].field.grabFocus();
		total.setText(totalStock);
	}
	//add entré
	void addEntre()throws Exception
	{
		String idProduit=DataProduit.getIdProduit(fieldAlerteName.getTextFild());int indexEntre=ActiveCopieFacture.indexEntre(idProduit);
		// A product already on the invoice is never added twice. The user may edit the existing
		// line instead, and either way the form is reset.
		if(indexEntre!=-1)
		{
			InstanceConfirme.message="Une entré du même produit existe déja! Voulez-vous"+"\nmodifier cette entré?";
			InstanceConfirme.toolOui="Modifier l'entré";InstanceConfirme.toolNon="Annuler nouvelle entré";InstanceConfirme.titre="Confirmation nouvelle entré";
			DialogInstance.showInstanceConfirme(this);if(InstanceConfirme.isYes)ActiveCopieFacture.editEntre(indexEntre);
			reinitialise();return;
		}
		else if(DataOrgane.regOrgane.getAlerte().isAlerte(0) && DataProduit.getQuantite(idProduit)<fieldAlerte[2].field.getLong())
		{
			InstanceConfirme.message="Quantité du produit est insuffisante dans le stock."+"\nVoulez-vous vraiment ajouter cette entré?";
			InstanceConfirme.toolOui="Ajouter l'entré avec cette quantité";InstanceConfirme.toolNon="Annuler nouvelle entré";
			InstanceConfirme.titre="Confirmation nouvelle entré";
			DialogInstance.showInstanceConfirme(this);if(!InstanceConfirme.isYes){fieldAlerte[2].field.grabFocus();return;}
		}
		// The new line goes through ActiveCopieFacture.curr: value 0 is the sale price and value 1 is
		// the discount.
		ActiveCopieFacture.curr.regSortie=new RegSortie();
		ActiveCopieFacture.curr.regSortie.setInfo(2,idProduit);
		ActiveCopieFacture.curr.regSortie.setQuantite(fieldAlerte[2].field.getLong());
		// Values are read straight from the fields, and actionOk has already checked their
		// formats.
		ActiveCopieFacture.curr.regSortie.setValue(0,fieldAlerte[1].field.getFloat());ActiveCopieFacture.curr.regSortie.setValue(1,fieldAlerte[3].field.getFloat());
		ActiveCopieFacture.addEntre();reinitialise();
	}
	//validation des champs puis ajout
	void actionOk()throws Exception
	{if(radio[0].isSelected())
	{
		if(!fieldAlerteName.fieldName.isText()){fieldAlerteName.setAlerte("Vous devez entré un nom");fieldAlerteName.startAlerte();return;}
		else if(!DataProduit.isExiste(fieldAlerteName.getTextFild())){
			InstanceErreur.message="Le produit que vous-voulez ajouter est introuvable. Pour ajouter"+"\nun nouveau produit, vous devez le créer d'abords.";
			InstanceErreur.titre="Nouvelle entré erreur";DialogInstance.showInstanceErreur(this);fieldAlerteName.fieldName.fild.grabFocus();return;
		}
	} else{
		if(!fieldAlerte[0].isText()){fieldAlerte[0].setAlerte("Vous devez entré un code");fieldAlerte[0].startAlerte();return;}
		else if(DataProduit.getNomProduit(fieldAlerte[0].getTextFild()).equals("")){
			InstanceErreur.message="Le produit que vous-voulez ajouter est introuvable. Pour ajouter"+"\nun nouveau produit, vous devez le créer d'abords.";
			InstanceErreur.titre="Nouvelle entré erreur";DialogInstance.showInstanceErreur(this);fieldAlerte[0].field.grabFocus();return;
		}
	}
	for(int i=1;i<4;i++)if(!fieldAlerte[i].isText()){fieldAlerte[i].setAlerte("Vous devez entré une valeur");fieldAlerte[i].startAlerte();return;}
	if(!fieldAlerte[1].field.isFloat()){fieldAlerte[1].setAlerte("Vous devez entré une valeur valide");fieldAlerte[1].startAlerte();return;}
	if(!fieldAlerte[2].field.isLong()){fieldAlerte[2].setAlerte("Vous devez entré une valeur valide");fieldAlerte[2].startAlerte();return;}
	if(!fieldAlerte[3].field.isFloat100()){fieldAlerte[3].setAlerte("Vous devez entré une valeur valide");fieldAlerte[3].startAlerte();return;}
	// A discount of exactly 100 is rejected separately, since calculTotal's formula would then
	// bring the line to zero.
	if(fieldAlerte[3].field.getFloat()==100){fieldAlerte[3].setAlerte("Vous devez entré une valeur < 100");fieldAlerte[3].startAlerte();return;}
	addEntre();
	}
}
