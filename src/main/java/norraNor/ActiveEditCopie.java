/*
 * Modal editor for one line of a copied invoice: it reads the line held in
 * ActiveCopieFacture.curr.regSortie, shows the product name and fills the price, quantity and
 * discount fields from it. A running total is recomputed whenever a field loses focus. Modifier
 * validates the three fields, writes them back into that same line object and sets the static
 * isApprove, which the caller reads once the modal dialog returns.
 */
package norraNor;

import bddReg.RegSortie;

import com.borland.jbcl.layout.XYConstraints;

import data.DataProduit;

import dialog.Dialog;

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

//modifier une entré de la facture copiée : ActiveCopieFacture.curr.regSortie
public class ActiveEditCopie extends Dialog implements ActionListener
{
	private static final long serialVersionUID = 1L;
	static final String [] factFild={"20000","100","1"};
	static final String [] textTitre={"Nom du produit :","Prix de vente (HT) :*","Quantité :*","Remise (%) :*"};
	static final String [] textButton={"Modifier","Annuler"},toolButton={"Modifier l'entré","Annuler la modification"};
	public static boolean isApprove;
	Panel panelButton=new Panel(xYLayout);
	JLabel[] titre=new JLabel[4];
	JLabel nom=new JLabel();
	FieldAlerte[] fieldAlerte=new FieldAlerte[3];
	ButtonSys[] button=new ButtonSys[2];
	String totalStock="Total vente (HT) : ";
	JLabel total=new JLabel(totalStock);
	/**
	 * Captured when the dialog is created, so ActiveCopieFacture.curr must already hold the line
	 * to edit; changes are made on this object in place.
	 */
	RegSortie regSortie=ActiveCopieFacture.curr.regSortie;
	//construction panel
	void constructPanel()throws Exception
	{
		for(int i=0;i<4;i++){titre[i]=new JLabel(textTitre[i]);titre[i].setFont(Proper.fontText);contentPane.add(titre[i],new XYConstraints(10,8+i*32,0,0));}
		nom.setText(DataProduit.readReg(regSortie.getInfo(2)).getInfo(1));
		nom.setFont(Proper.fontTitre);
		for(int i=0;i<3;i++)
		{
			fieldAlerte[i]=new FieldAlerte(250);
			fieldAlerte[i].setFacultatif("Exemple : "+factFild[i]);
		}
		for(int i=0;i<3;i++)
		{
			fieldAlerte[i].setFocus((i==2)?button[0]:fieldAlerte[i+1].field);
			fieldAlerte[i].field.addFocusListener(new FocusAdapter(){public void focusLost(FocusEvent e){calculTotal();}});
		}
		// Existing values prefill the fields: the price with two decimals, then the quantity, then
		// the discount from value 1.
		fieldAlerte[0].setEdited(Fonction.afterFloat(regSortie.getValue(0),2));
		fieldAlerte[1].setEdited(String.valueOf(regSortie.getQuantite()));
		fieldAlerte[2].setEdited(String.valueOf(regSortie.getValue(1)));
		total.setFont(Proper.fontTitre);total.setForeground(Proper.textTotal);total.setBorder(BorderFactory.createMatteBorder(1,0,0,0,Proper.textTotal));
		calculTotal();
	}
	//construction button
	void constructButton()throws Exception
	{
		for(int i=0;i<2;i++){button[i]=new ButtonSys(textButton[i]);button[i].setToolText(toolButton[i]);panelButton.add(button[i],new XYConstraints(225+i*85,8,80,22));}
		panelButton.setBorder(Proper.etchedPanel);
		button[0].addActionListener(this);
		button[1].addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){dispose();}});
	}
	//construction
	void construct()throws Exception
	{
		// Buttons are built first because constructPanel chains the last field's focus to
		// button[0], which would otherwise still be null.
		constructButton();constructPanel();
		contentPane.setPreferredSize(new Dimension(400,200));
		contentPane.add(nom,new XYConstraints(140,8,250,16));
		for(int i=0;i<3;i++)contentPane.add(fieldAlerte[i],new XYConstraints(140,37+i*32,250,32));
		contentPane.add(total,new XYConstraints(170,135,215,16));
		contentPane.add(panelButton,new XYConstraints(-2,160,404,42));
		setTitle("Modifier l'entré");
	}
	//création
	public ActiveEditCopie(Frame parent)
	{
		super(parent,47);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// Reset on each opening so that cancelling or closing the window leaves it false.
		isApprove=false;
		try{construct();pack();}catch(Exception e){e.printStackTrace();}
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
		actionOk();
	}
	//calcul total vente
	void calculTotal()
	{
		// The total is shown only when all three fields parse; otherwise just the label remains.
		if(fieldAlerte[0].field.isFloat() && fieldAlerte[1].field.isLong() && fieldAlerte[2].field.isFloat100())
		{
			// The discount is a percentage of price times quantity: 20000 times 3 gives 60000, and
			// 10 percent off that gives 54000.
			double montant=fieldAlerte[0].field.getFloat()*fieldAlerte[1].field.getLong();montant-=(montant*fieldAlerte[2].field.getFloat())/100;
			total.setText(totalStock+Formated.montant(montant));
		}
		else total.setText(totalStock);
	}
	//alerte du champ index
	boolean alerte(int index,String message)
	{
		// Returns false so a validation step can fail with a single return alerte(...).
		fieldAlerte[index].setAlerte(message);fieldAlerte[index].startAlerte();return false;
	}
	//validation des champs : les mêmes que ActiveAddSorties
	boolean verifateEntre()
	{
		// Every field is checked for emptiness before any is checked for format, so the first
		// empty field gets the alert.
		for(int i=0;i<3;i++)if(!fieldAlerte[i].isText())return alerte(i,"Vous devez entré une valeur");
		if(!fieldAlerte[0].field.isFloat())return alerte(0,"Vous devez entré une valeur valide");
		if(!fieldAlerte[1].field.isLong())return alerte(1,"Vous devez entré une valeur valide");
		if(!fieldAlerte[2].field.isFloat100())return alerte(2,"Vous devez entré une valeur valide");
		// Even after isFloat100 passes, a discount of exactly 100 is refused.
		if(fieldAlerte[2].field.getFloat()==100)return alerte(2,"Vous devez entré une valeur < 100");
		return true;
	}
	//modification de l'entré
	void actionOk()
	{
		if(!verifateEntre())return;
		// The shared line is changed only after every check passes, so rejected input leaves it
		// untouched.
		regSortie.setValue(0,fieldAlerte[0].field.getFloat());
		regSortie.setQuantite(fieldAlerte[1].field.getLong());
		regSortie.setValue(1,fieldAlerte[2].field.getFloat());
		isApprove=true;
		dispose();
	}
}
