/*
 * Modal dialog that builds one condition of the advanced filter, for the payments list (Help3) or
 * the invoices list (Help4). The field chosen in boxChamp decides, through textValue, whether the
 * value is picked from a list or typed as an amount, and which operators are offered. Ajouter
 * encodes the value with getValue and passes the field index, operator index and value text to
 * addFilter.
 */
package norraNor;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import data.DataOrgane;

import desktop.Desktop4;

import dialog.Dialog;

import help.Help3;
import help.Help4;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JLabel;

import bddListe.ListeMetode;

import proces.Formated;

import swing.Box;
import swing.ButtonSys;
import swing.FieldAlerte;
import swing.Panel;
import swing.Proper;

//dialogue d'une condition du filtre avancé : Help3 (paiements) ou Help4 (factures)
public class ActiveFilter extends Dialog
{
	private static final long serialVersionUID=1L;
	static final String[][] textChamp={{"Etat","Mouvement","Solde","Solde/Source","Source/Montant","Source/Caisse","Mode de paiement"},{"Etat","Type","Montant","Statu"}};
	static final String[] textOper={"=","!=",">","<"};
	static final String[] textTitre={"Champ :*","Opération :*","Valeur :*"};
	static final String[] textButton={"Ajouter","Fermer"},toolButton={"Ajouter la condition","Fermer sans ajouter"};
	boolean isFacture; //false : Help3, true : Help4
	String[][] textValue; //valeurs de chaque champ, null : un montant
	Panel panelButton=new Panel(new XYLayout());
	public Box boxChamp=new Box(),boxOper=new Box(),boxValue=new Box();
	public FieldAlerte fieldValue=new FieldAlerte(200);
	ButtonSys[] button=new ButtonSys[2];
	//valeurs des champs
	void constructValue()throws Exception
	{
		if(isFacture)
		{
			// Each row lines up with textChamp by index: four rows for invoices, seven for
			// payments, with a null row marking a typed amount.
			textValue=new String[][]{{"Enregistrée","Brouillonne"},Desktop4.textType,null,{"Payée","Impayée"}};
			return;
		}
		ListeMetode listeMetode=DataOrgane.regOrgane.getPaie().getListe();
		String[] textPaie=new String[listeMetode.size()];
		// Payment mode choices are the names of the organisation's payment methods, in list order.
		for(int i=0;i<textPaie.length;i++)textPaie[i]=listeMetode.get(i).getNom();
		textValue=new String[][]{{"Entré","Sortie"},Desktop4.textType,null,{"Complet","Incomplet"},null,null,textPaie};
	}
	//construction
	void construct()throws Exception
	{
		constructValue();
		for(int i=0;i<3;i++)contentPane.add(new JLabel(textTitre[i]),new XYConstraints(10,12+i*32,90,20));
		boxChamp.setItems(textChamp[isFacture?1:0],0);
		boxChamp.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){changedChamp();}});
		fieldValue.setFacultatif("Exemple : 20000");
		contentPane.add(boxChamp,new XYConstraints(100,10,200,22));
		contentPane.add(boxOper,new XYConstraints(100,42,200,22));
		contentPane.add(boxValue,new XYConstraints(100,74,200,22));
		// boxValue and fieldValue share one position; changedChamp makes only one of them visible.
		contentPane.add(fieldValue,new XYConstraints(100,74,200,32));
		for(int i=0;i<2;i++){button[i]=new ButtonSys(textButton[i]);button[i].setToolText(toolButton[i]);panelButton.add(button[i],new XYConstraints(135+i*85,8,80,22));}
		panelButton.setBorder(Proper.etchedPanel);
		button[0].addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){actionOk();}});
		button[1].addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){dispose();}});
		contentPane.add(panelButton,new XYConstraints(-2,115,314,42));
		contentPane.setPreferredSize(new Dimension(310,155));
		// Called once here so the operator and value controls match the field selected at start.
		changedChamp();
		setTitle("Nouvelle condition");
	}
	//création
	public ActiveFilter(Frame parent,boolean isFacture)
	{
		super(parent,73);
		this.isFacture=isFacture;
		try{construct();pack();}catch(Exception e){e.printStackTrace();}
	}
	//opérations et valeur selon le champ : un montant prend les 4 opérations, sauf Source/Caisse (texte comparé)
	void changedChamp()
	{
		String[] items=textValue[boxChamp.getSelectedIndex()];
		// Arrays.copyOf(textOper,2) keeps only = and !=, which is also what every list-valued
		// field gets.
		boxOper.setItems(items==null && (isFacture || boxChamp.getSelectedIndex()!=5)?textOper:Arrays.copyOf(textOper,2),0);
		if(items!=null)boxValue.setItems(items,0);
		boxValue.setVisible(items!=null);fieldValue.setVisible(items==null);
	}
	//valeur lue par getFilter : "0"/"1" pour l'état, "1" pour complet, un nombre pour un montant
	String getValue()
	{
		int champ=boxChamp.getSelectedIndex(),index=boxValue.getSelectedIndex();
		// A typed amount is sent as String.valueOf of the double, so 20000 becomes 20000.0, except
		// field 5, which goes through Formated.montant.
		if(textValue[champ]==null)return champ==5?Formated.montant(fieldValue.field.getDouble()):String.valueOf(fieldValue.field.getDouble());
		// For lists, field 0 sends the index, payments field 3 maps Complet to 1 and Incomplet to
		// 0, and any other field sends the label itself.
		return champ==0?String.valueOf(index):!isFacture && champ==3?(index==0?"1":"0"):textValue[champ][index];
	}
	public void actionOk()
	{
		int champ=boxChamp.getSelectedIndex();
		// Only typed amounts are checked, and they pass only when isDoubleZero holds; list choices
		// always pass.
		if(textValue[champ]==null && !fieldValue.field.isDoubleZero())
		{
			fieldValue.setAlerte("Montant invalide");fieldValue.startAlerte();
			return;
		}
		if(isFacture)Help4.addFilter(champ,boxOper.getSelectedIndex(),getValue());else Help3.addFilter(champ,boxOper.getSelectedIndex(),getValue());
		dispose();
	}
}
