/*
 * Builds the invoices panel, which reads every transaction at construction and adds one table row
 * per transaction with its payment state. It keeps the RegTransact records in liste in model
 * order, so a selected view row maps back to its record. Each row also registers its number and
 * amount as search entries in Help4. The static curr is the last instance created, and every
 * static helper uses it. constructTable and setFilter are shared with Desktop3.
 */
package desktop;

import bddReg.RegMandat;
import bddReg.RegTransact;

import data.DataClient;
import data.DataMandat;
import data.DataTransact;

import help.Help4;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.RowFilter;
import javax.swing.table.TableRowSorter;

import proces.Formated;

import swing.Download;
import swing.DownloadTableModel;
import swing.Panel;
import swing.Proper;
import swing.ScrollPanel;
import swing.Table;

//bureau des factures : une ligne par facture
public class Desktop4 extends Panel
{
	private static final long serialVersionUID=1L;
	/**
	 * Indexed by transaction type, so type 4 reads "Facture"; a type outside 0 to 6 throws.
	 */
	public static final String[] textType={"Avoir","Bon de livraison","Commande","Devis","Facture","Reçu de paiement","Comptoir"};
	static final String[] colTable={"Enregistrée","Type","N°","Date","Client","Total","Mode de paiement","Versement","Statu"};
	static Desktop4 curr;
	DownloadTableModel download=new DownloadTableModel(colTable);
	Table table=new Table(download);
	TableRowSorter<DownloadTableModel> sorter=new TableRowSorter<DownloadTableModel>(download);
	ScrollPanel scrolPane=new ScrollPanel(true);
	JLabel filtre=new JLabel();
	ArrayList<RegTransact> liste=new ArrayList<RegTransact>();
	//construction du tableau : trieur, ligne du filtre
	static void constructTable(Panel panel,Table table,TableRowSorter<DownloadTableModel> sorter,ScrollPanel scrolPane,JLabel filtre)
	{
		table.setRowSorter(sorter);
		scrolPane.setViewportView(table);
		// The filter label starts hidden and is shown only while a filter is set.
		filtre.setForeground(Proper.textSelect);filtre.setBorder(BorderFactory.createEmptyBorder(3,6,3,6));filtre.setVisible(false);
		panel.add(filtre,BorderLayout.NORTH);panel.add(scrolPane,BorderLayout.CENTER);
	}
	//construction
	void construct()throws Exception
	{
		constructTable(this,table,sorter,scrolPane,filtre);
		ResultSet rsSet=DataTransact.readListe();
		while(rsSet.next())insertFacture(DataTransact.readReg(rsSet));
	}
	//création
	public Desktop4()
	{
		super(new BorderLayout());
		curr=this;
		try{construct();}catch(Exception e){e.printStackTrace();}
	}
	//nom du client de la facture ("" sans client)
	static String getClient(RegTransact reg)throws Exception
	{
		return reg.getInfo(1).equals("")?"":DataClient.getClient(reg.getInfo(1));
	}
	//date de la facture ("" sans date)
	static String getDate(RegTransact reg)
	{
		return reg.getDate()==null?"":new SimpleDateFormat("dd/MM/yyyy").format(reg.getDate());
	}
	//ligne de la facture et ses listes de recherche
	void insertFacture(RegTransact reg)throws Exception
	{
		RegMandat regMandat=DataMandat.readReg(reg.getInfo(0));
		double paye=regMandat.getValue(1);
		// The status compares the paid amount with the total: 200 paid on 200 gives "Payée", while
		// 150 gives "Impayée".
		Object[] items={reg.isSortie(),textType[reg.getType()],String.valueOf(reg.getNumero()),getDate(reg),getClient(reg),
			Formated.montant(reg.getMontant()),regMandat.getInfo(1),Formated.montant(paye),paye>=reg.getMontant()?"Payée":"Impayée"};
		download.addDownload(new Download(items),download.getRowCount());
		// liste and the model rows grow together, so index i of liste is model row i.
		liste.add(reg);
		// stripTrailingZeros alone would print 2E+4 for 20000.0; toPlainString turns it back into
		// plain digits.
		Help4.addItemFind(String.valueOf(reg.getNumero()),BigDecimal.valueOf(reg.getMontant()).stripTrailingZeros().toPlainString()); //montant comme saisi : 20000
	}
	//filtre du support : vrai si une ligne passe
	static boolean setFilter(TableRowSorter<DownloadTableModel> sorter,JLabel filtre,RowFilter<DownloadTableModel,Object> filter,String text)
	{
		sorter.setRowFilter(filter);
		// A null filter clears the sort filter and hides the label.
		filtre.setText("Filtre : "+text);filtre.setVisible(filter!=null);
		// Counts the rows left in the view after filtering, so false means the filter hides every
		// row.
		return sorter.getViewRowCount()>0;
	}
	public static boolean setFilterHelp(RowFilter<DownloadTableModel,Object> filter,String text)
	{
		return setFilter(curr.sorter,curr.filtre,filter,text);
	}
	public static void clearFilterHelp()
	{
		setFilter(curr.sorter,curr.filtre,null,"");
	}
	public static boolean isNotEmpty()
	{
		return curr.download.getRowCount()>0;
	}
	//facture sélectionnée (null sans sélection)
	public static RegTransact getFacture()
	{
		int index=curr.table.getSelectedRow();
		// The view index is converted because sorting and filtering reorder rows relative to
		// liste.
		return index<0?null:curr.liste.get(curr.table.convertRowIndexToModel(index));
	}
	public static void addFacture(RegTransact reg)throws Exception
	{
		curr.insertFacture(reg);
	}
	//sélectionner la ligne index du modèle : faux si elle est filtrée
	public static boolean selectFacture(int index)
	{
		// convertRowIndexToView returns -1 for a filtered-out model row; that case returns false
		// and leaves the selection unchanged.
		int row=index<0?-1:curr.table.convertRowIndexToView(index);
		if(row<0)return false;
		curr.table.setRowSelectionInterval(row,row);
		// Scrolls so the newly selected row is visible.
		curr.table.scrollRectToVisible(curr.table.getCellRect(row,0,true));
		return true;
	}
}
