/*
 * Printable that lays out the invoice held in the static transact on pages 460 points wide. Each
 * page has a header with title, date and page count, a client block and a five-column product
 * table split across pages, and the totals appear only on the last page. Graphics scale down to
 * fit a narrower page, never up.
 */
package page;

import bloc.BlocRegPage;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

//page imprimée de la facture transact : en-tête, client, produits, totaux sur la dernière page
public class PageFacture implements Printable
{
	public static BlocRegPage transact;
	public static final String [] textTotal={"Total HT :","Taux TVA :","Total TVA :","Total TTC :","Timbre :","Total :","Paiement :","Référence :","Versement :","Reste :","Statut :"};
	public static final int [] indexTotal={5,6,8,9,10,11,12,13,14,15,16};
	public static final String [] textClient={"Client : ","E-mail : ","Fax : "};
	public static final int [] indexClient={4,7,18};
	static final String [] textColonne={"Produit","Prix (HT)","Quantité","Remise (%)","Total (HT)"};
	static final int [] xColonne={0,250,320,390,460};
	static final Font fontTitre=new Font("Dialog",Font.BOLD,16),fontGras=new Font("Dialog",Font.BOLD,10),fontText=new Font("Dialog",Font.PLAIN,10);
	//texte aligné à droite sur x (sauf la colonne 0)
	static void droite(Graphics g,String text,int x,int y)
	{
		// Column 0 is left-aligned at 0; for any other column, x is the right edge of the text.
		g.drawString(text,x==0?0:x-g.getFontMetrics().stringWidth(text),y);
	}
	public int print(Graphics g,PageFormat format,int page)
	{
		//la page tient en 460 points de large
		double scale=Math.min(1,format.getImageableWidth()/460);
		// 330 unscaled points are kept for the header and totals, then 15 per row: a
		// 648-point-high area at scale 1 gives (648-330)/15 = 21 rows, and never fewer than 1.
		int ligne=Math.max(1,((int)(format.getImageableHeight()/scale)-330)/15),size=transact.getSize();
		// Rounded up and at least one page, so an invoice with no lines still prints one page with
		// its totals.
		int pages=Math.max(1,(size+ligne-1)/ligne);
		if(page>=pages)return NO_SUCH_PAGE;
		g.translate((int)format.getImageableX(),(int)format.getImageableY());
		((Graphics2D)g).scale(scale,scale);
		g.setColor(Color.black);
		g.setFont(fontTitre);g.drawString(transact.getInfo(0),0,20);
		g.setFont(fontText);
		g.drawString("Date : "+transact.getInfo(3),0,40);
		droite(g,"Page "+(page+1)+"/"+pages,460,40);
		// The client name, e-mail and fax lines are drawn only when not empty.
		for(int i=0;i<3;i++)if(!transact.getInfo(indexClient[i]).equals(""))g.drawString(textClient[i]+transact.getInfo(indexClient[i]),260,60+i*14);
		int y=140;
		g.setFont(fontGras);
		for(int c=0;c<5;c++)droite(g,textColonne[c],xColonne[c],y);
		g.drawLine(0,y+4,460,y+4);
		g.setFont(fontText);
		for(int i=page*ligne;i<Math.min(size,(page+1)*ligne);i++)
		{
			y+=15;
			for(int c=0;c<5;c++)droite(g,transact.getLigne(i)[c],xColonne[c],y);
		}
		if(page==pages-1)
		{
			g.drawLine(0,y+6,460,y+6);
			g.drawString(transact.getInfo(17),0,y+25);
			for(int i=0;i<textTotal.length;i++)
			{
				// An extra gap sets the payment lines apart from the totals above; Total (index 5)
				// is drawn in bold.
				y+=(i==6)?22:15;
				g.setFont(i==5?fontGras:fontText);
				g.drawString(textTotal[i],260,y+10);droite(g,transact.getInfo(indexTotal[i]),460,y+10);
			}
		}
		return PAGE_EXISTS;
	}
}
