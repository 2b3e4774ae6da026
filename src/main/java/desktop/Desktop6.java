/*
 * Builds the stock panel, with one row per product: a 14x14 photo, name, code, stock quantity and
 * the last entry's sale price. liste holds product ids in model order, and readStock either
 * appends a row or replaces the one with the same id. The static curr is the last instance
 * created.
 */
package desktop;

import bddReg.RegProduit;

import data.DataEntre;
import data.DataProduit;

import java.awt.BorderLayout;
import java.util.ArrayList;

import proces.Formated;

import swing.Download;
import swing.DownloadTableModel;
import swing.MinIconTable;
import swing.Panel;
import swing.ScrollPanel;
import swing.Table;

//bureau du stock : photo, nom, code barre, quantité en stock, prix de vente
public class Desktop6 extends Panel
{
	private static final long serialVersionUID=1L;
	static final String[] colTable={"...","Nom du produit","Code barre","Quantité","Prix de vente"};
	static Desktop6 curr;
	DownloadTableModel download=new DownloadTableModel(colTable);
	Table table=new Table(download);
	MinIconTable photo=new MinIconTable();
	ScrollPanel scrolPane=new ScrollPanel(true);
	ArrayList<String> liste=new ArrayList<String>();
	//construction
	void construct()throws Exception
	{
		table.setRowHeight(18);
		// Column 0 holds the product id and uses photo as its cell renderer.
		table.getColumn(colTable[0]).setCellRenderer(photo);
		table.getColumn(colTable[0]).setMaxWidth(25);
		scrolPane.setViewportView(table);
		add(scrolPane,BorderLayout.CENTER);
		for(String idProduit:DataProduit.getListeId())readStock(idProduit);
	}
	//création
	public Desktop6()
	{
		super(new BorderLayout());
		curr=this;
		try{construct();}catch(Exception e){e.printStackTrace();}
	}
	//ligne du produit : ajoutée ou mise à jour
	void readStock(String idProduit)throws Exception
	{
		RegProduit regProduit=DataProduit.readReg(idProduit);
		Download ligne=new Download(new Object[]{idProduit,regProduit.getInfo(1),regProduit.getInfo(2),
			String.valueOf(DataProduit.getQuantite(idProduit)),Formated.montant(DataEntre.getPrixVente(idProduit))});
		int index=liste.indexOf(idProduit);
		// A photo is added only for a new product, so photo entries follow the order of liste; an
		// update keeps the first photo.
		if(index==-1){liste.add(idProduit);photo.addItem(regProduit.getPhoto(14,14));download.addDownload(ligne,download.getRowCount());}
		else download.setDownload(ligne,index);
	}
	public static void updateStock(String idProduit)throws Exception
	{
		curr.readStock(idProduit);
	}
}
