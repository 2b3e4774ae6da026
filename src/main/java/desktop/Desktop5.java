/*
 * Builds the clients panel, with one row per client: name, first name, transaction count and
 * total, from DataClient.readAchat. liste holds client ids in model row order, so readAchat can
 * replace an existing row instead of adding a duplicate. The static helpers act on curr, the last
 * instance created.
 */
package desktop;

import bddReg.RegClient;

import data.DataClient;

import java.awt.BorderLayout;
import java.sql.ResultSet;
import java.util.ArrayList;

import proces.Formated;

import swing.Download;
import swing.DownloadTableModel;
import swing.Panel;
import swing.ScrollPanel;
import swing.Table;

//bureau des clients : nom, prénom, nombre de transactions et leur total
public class Desktop5 extends Panel
{
	private static final long serialVersionUID=1L;
	static final String[] colTable={"Nom","Prénom","Transactions","Total"};
	static Desktop5 curr;
	DownloadTableModel download=new DownloadTableModel(colTable);
	Table table=new Table(download);
	ScrollPanel scrolPane=new ScrollPanel(true);
	ArrayList<String> liste=new ArrayList<String>();
	//construction
	void construct()throws Exception
	{
		// The automatic sorter reorders the view only, so liste positions stay model indexes.
		table.setAutoCreateRowSorter(true);
		scrolPane.setViewportView(table);
		add(scrolPane,BorderLayout.CENTER);
		for(String idClient:DataClient.getListeId())readAchat(idClient);
	}
	//création
	public Desktop5()
	{
		super(new BorderLayout());
		curr=this;
		try{construct();}catch(Exception e){e.printStackTrace();}
	}
	//ligne du client : ajoutée ou mise à jour
	void readAchat(String idClient)throws Exception
	{
		try(ResultSet rsSet=DataClient.readAchat(idClient))
		{
			// No row means the id matched no client, and nothing is added.
			if(!rsSet.next())return;
			// The LEFT JOIN gives a count of 0, and COALESCE a total of 0, for a client with no
			// transactions.
			Download ligne=new Download(new Object[]{rsSet.getString(1),rsSet.getString(2),rsSet.getString(3),Formated.montant(rsSet.getDouble(4))});
			int index=liste.indexOf(idClient);
			if(index==-1){liste.add(idClient);download.addDownload(ligne,download.getRowCount());}
			else download.setDownload(ligne,index);
		}
	}
	public static void addClient(RegClient regClient)throws Exception
	{
		curr.readAchat(regClient.getInfo(0));
	}
	public static void updateAchat(String idClient)throws Exception
	{
		curr.readAchat(idClient);
	}
}
