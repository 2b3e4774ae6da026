/*
 * Turns the invoice held in PageFacture.transact into an RTF file in the system temporary
 * directory, and leaves the file's path in fileWord. prepareWord replaces the shared document. For
 * each requested copy it then calls write once per line: the title, the date, the non-empty client
 * lines, a heading row, one row per invoice line, a closing line and, with prices, the totals.
 * write appends one line and gives it right-aligned tab stops, so tab-separated cells line up as
 * columns.
 */
package word;

import bloc.BlocRegPage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.TabStop;
import javax.swing.text.rtf.RTFEditorKit;

import page.PageFacture;

//fichier Word (RTF) de la facture PageFacture.transact, joint à l'envoi et au fax
public class Worder
{
	public static File fileWord;
	/**
	 * write needs prepareWord to have created this document first.
	 */
	static DefaultStyledDocument document;
	//ajoute text au document : taille, gras, taquets (colonnes alignées à droite)
	static void write(String text,int size,boolean isBold,int... taquet)throws Exception
	{
		SimpleAttributeSet attribut=new SimpleAttributeSet();
		StyleConstants.setFontFamily(attribut,"Arial");StyleConstants.setFontSize(attribut,size);StyleConstants.setBold(attribut,isBold);
		TabStop[] tabs=new TabStop[taquet.length];
		for(int i=0;i<taquet.length;i++)tabs[i]=new TabStop(taquet[i],TabStop.ALIGN_RIGHT,TabStop.LEAD_NONE);
		SimpleAttributeSet paragraphe=new SimpleAttributeSet();paragraphe.addAttribute("tabs",tabs);
		// The start offset is taken before inserting, so the tab stops go to the line just added.
		int start=document.getLength();
		document.insertString(start,text+"\n",attribut);
		document.setParagraphAttributes(start,text.length(),paragraphe,false);
	}
	//isPrix : avec les prix et les totaux; nombre : exemplaires écrits l'un après l'autre
	public static void prepareWord(boolean isPrix,int nombre)throws Exception
	{
		BlocRegPage transact=PageFacture.transact;
		document=new DefaultStyledDocument();
		for(int n=0;n<nombre;n++)
		{
			write(transact.getInfo(0),16,true);
			write("Date : "+transact.getInfo(3),10,false);
			for(int i=0;i<3;i++)if(!transact.getInfo(PageFacture.indexClient[i]).equals(""))write(PageFacture.textClient[i]+transact.getInfo(PageFacture.indexClient[i]),10,false);
			write("",10,false);
			// With prices, stops at 250, 320, 390 and 460 line up the four cells after Produit.
			// Without prices, a single stop at 320 lines up Quantité.
			write(isPrix?"Produit\tPrix (HT)\tQuantité\tRemise (%)\tTotal (HT)":"Produit\tQuantité",10,true,isPrix?new int[]{250,320,390,460}:new int[]{320});
			for(int i=0;i<transact.getSize();i++)
			{
				String[] ligne=transact.getLigne(i);
				write(isPrix?String.join("\t",ligne):ligne[0]+"\t"+ligne[2],10,false,isPrix?new int[]{250,320,390,460}:new int[]{320});
			}
			write(transact.getInfo(17),10,false);
			if(isPrix)for(int i=0;i<PageFacture.textTotal.length;i++)
				write(PageFacture.textTotal[i]+"\t"+transact.getInfo(PageFacture.indexTotal[i]),10,i==5,460);
			write("",10,false);
		}
		// Each run of characters that are neither letters nor digits becomes one underscore, so
		// 'Facture N° 41' gives Facture_N_41.rtf.
		fileWord=new File(System.getProperty("java.io.tmpdir"),transact.getInfo(0).replaceAll("[^\\p{L}0-9]+","_")+".rtf");
		fileWord.deleteOnExit();
		try(OutputStream out=new FileOutputStream(fileWord)){new RTFEditorKit().write(out,document,0,document.getLength());}
	}
}
