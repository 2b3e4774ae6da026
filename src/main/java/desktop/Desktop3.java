/*
 * Builds the payments panel, which lists at construction every transaction whose sortie flag is
 * set, together with its payment row from DataMandat. The static curr points to the last instance
 * created, and the static helpers act on it, so an instance must exist before they are called.
 * Layout and filtering reuse Desktop4.constructTable and Desktop4.setFilter.
 */
package desktop;

import bddReg.RegMandat;
import bddReg.RegTransact;

import data.DataMandat;
import data.DataTransact;

import java.awt.BorderLayout;
import java.sql.ResultSet;

import javax.swing.JLabel;
import javax.swing.RowFilter;
import javax.swing.table.TableRowSorter;

import proces.Formated;

import swing.Download;
import swing.DownloadTableModel;
import swing.Panel;
import swing.ScrollPanel;
import swing.Table;

//bureau des paiements : une ligne par facture enregistrée comme dépense du stock
public class Desktop3 extends Panel
{
	private static final long serialVersionUID=1L;
	static final String[] colTable={"Entré","N°","Mouvement","Désignation","Solde","Source","Mode de paiement","Date","Information","Complet"};
	static Desktop3 curr;
	DownloadTableModel download=new DownloadTableModel(colTable);
	Table table=new Table(download);
	TableRowSorter<DownloadTableModel> sorter=new TableRowSorter<DownloadTableModel>(download);
	ScrollPanel scrolPane=new ScrollPanel(true);
	JLabel filtre=new JLabel();
	//construction
	void construct()throws Exception
	{
		Desktop4.constructTable(this,table,sorter,scrolPane,filtre);
		// The view drops column 9 (Complet), but the model keeps its "1"/"0" value, which row
		// filters on the model can still read.
		table.removeColumn(table.getColumnModel().getColumn(9));
		ResultSet rsSet=DataTransact.readListe();
		while(rsSet.next())
		{
			RegTransact reg=DataTransact.readReg(rsSet);
			if(reg.isSortie())insertAchat(reg);
		}
	}
	//création
	public Desktop3()
	{
		super(new BorderLayout());
		curr=this;
		// Load errors are printed and leave the table holding whatever rows were added before the
		// failure.
		try{construct();}catch(Exception e){e.printStackTrace();}
	}
	//ligne du paiement de la facture
	void insertAchat(RegTransact reg)throws Exception
	{
		RegMandat regMandat=DataMandat.readReg(reg.getInfo(0));
		double paye=regMandat.getValue(1);
		// Column 0 is true for any type other than 0 (Avoir). Solde shows the paid amount and
		// Source the transaction amount, so paying 150 on 200 puts "0" in Complet.
		Object[] items={reg.getType()!=0,String.valueOf(reg.getNumero()),Desktop4.textType[reg.getType()],Desktop4.getClient(reg),Formated.montant(paye),
			Formated.montant(reg.getMontant()),regMandat.getInfo(1),Desktop4.getDate(reg),regMandat.getInfo(2),paye>=reg.getMontant()?"1":"0"};
		download.addDownload(new Download(items),download.getRowCount());
	}
	public static boolean setFilterHelp(RowFilter<DownloadTableModel,Object> filter,String text)
	{
		return Desktop4.setFilter(curr.sorter,curr.filtre,filter,text);
	}
	public static void clearFilterHelp()
	{
		Desktop4.setFilter(curr.sorter,curr.filtre,null,"");
	}
	public static boolean isNotEmpty()
	{
		return curr.download.getRowCount()>0;
	}
	/**
	 * Adds the row without checking the sortie flag.
	 */
	public static void addAchat(RegTransact reg)throws Exception
	{
		curr.insertAchat(reg);
	}
}
