package help;

import bddReg.RegClient;
import bddReg.RegMandat;
import bddReg.RegTransact;

import data.Base;
import data.DataClient;
import data.DataMandat;
import data.DataOrgane;
import data.DataSetting;
import data.DataTransact;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import norraNor.ActiveFilter;

import window.Bureau;

//banc d'essai des filtres : base en mémoire, fenêtre principale, dialogues modaux
class Essai
{
	interface Action{void run()throws Exception;}
	//action sur l'EDT, ses exceptions relancées
	static void edt(Action action)throws Exception
	{
		Exception[] erreur={null};
		SwingUtilities.invokeAndWait(()->{try{action.run();}catch(Exception e){erreur[0]=e;}});
		if(erreur[0]!=null)throw erreur[0];
	}
	//base vide nommée, organisation et réglages, fenêtre principale
	static void open(String name)throws Exception
	{
		System.setProperty("norraNor.url","jdbc:h2:mem:"+name+";DB_CLOSE_DELAY=-1");
		Base.open();DataOrgane.readOrgane();DataSetting.readSetting();
		edt(()->new Bureau());
	}
	static RegTransact facture(long numero,int type,String client,double total,double paye,String mode,boolean sortie)throws Exception
	{
		RegTransact reg=new RegTransact();
		String id=DataClient.getIdClient(client,"");
		reg.setInfo(1,id.equals("")?DataClient.addClient(new RegClient(client)):id);
		reg.setNumero(numero);reg.setDate(new Date());reg.setMontant(total);reg.setType(type);reg.setSortie(sortie);
		RegMandat mandat=new RegMandat();
		mandat.setInfo(0,DataTransact.addTransact(reg));mandat.setInfo(1,mode);mandat.setValue(0,total);mandat.setValue(1,paye);
		DataMandat.addMandat(mandat);
		return reg;
	}
	//Facture 1 payée, Facture 2 en partie, un Avoir (enregistrés), un Devis brouillon ; puis la fenêtre principale
	static void donnees()throws Exception
	{
		facture(1,4,"Dupont",71.4,71.4,"Espèces",true);facture(2,4,"Martin",178.5,50,"Versement",true);
		facture(1,0,"Dupont",29.75,0,"Crédit",true);facture(1,3,"Martin",297.5,0,"Crédit",false);
		edt(()->new Bureau());
	}
	//action qui ouvre un dialogue modal : le dialogue montré
	static JDialog modal(Runnable action)throws Exception
	{
		SwingUtilities.invokeLater(action);
		for(int i=0;i<400;i++,Thread.sleep(25))
			for(Window window:Window.getWindows())if(window instanceof JDialog && window.isShowing())return (JDialog)window;
		throw new AssertionError("aucun dialogue");
	}
	//condition par le dialogue (valeur : index de la liste ou montant saisi), lignes gardées par la table
	static int condition(Runnable actionAddCond,JTable table,int champ,int oper,Object value)throws Exception
	{
		ActiveFilter filter=(ActiveFilter)modal(actionAddCond);
		edt(()->
		{
			filter.boxChamp.setSelectedIndex(champ);filter.boxOper.setSelectedIndex(oper);
			if(value instanceof Integer)filter.boxValue.setSelectedIndex((Integer)value);else filter.fieldValue.field.setText((String)value);
			filter.actionOk();
		});
		return table.getRowCount();
	}
	//table du bureau qui a ce nombre de colonnes (10 : paiements, 9 : factures)
	static JTable table(Container container,int columns)
	{
		for(Component component:container.getComponents())
		{
			if(component instanceof JTable && ((JTable)component).getModel().getColumnCount()==columns)return (JTable)component;
			JTable table=component instanceof Container?table((Container)component,columns):null;
			if(table!=null)return table;
		}
		return null;
	}
	static JTable table(int columns)
	{
		return table(Bureau.curr.getContentPane(),columns);
	}
}
