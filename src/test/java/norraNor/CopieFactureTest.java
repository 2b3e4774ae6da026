/*
 * End-to-end checks of the invoice copy window. They run against an in-memory H2 database seeded
 * with invoice 41, its two lines, tax, payment and two clients, plus a GreenMail SMTP server on a
 * free port. Helpers run code on the event thread and rethrow its exceptions, poll for about ten
 * seconds, find buttons, windows and tab tables, and click the answer to the next confirmation
 * from a background thread. All tests share the database and main window, so rows one saves remain
 * for the others.
 */
package norraNor;

import static org.junit.jupiter.api.Assertions.*;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import data.Base;
import data.DataMandat;
import data.DataOrgane;
import data.DataProduit;
import data.DataSetting;
import data.DataSortie;
import data.DataTransact;
import data.DataTva;

import desktop.Desktop4;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Date;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import page.PageFacture;

import swing.FieldAlerte;
import swing.SplitButton;

import window.Bureau;

//copie de la facture 41 (Stylo x20, Cahier x15 remise 10, TVA 19 %, timbre 1, chèque, client Martin)
class CopieFactureTest
{
	@RegisterExtension
	static GreenMailExtension greenMail=new GreenMailExtension(ServerSetupTest.SMTP.dynamicPort());
	interface Action{void run()throws Exception;}
	/**
	 * Non-breaking space between the last and first name in displayed client names.
	 */
	static final String NBSP="\u00a0";

	@BeforeAll
	static void base()throws Exception
	{
		System.setProperty("norraNor.url","jdbc:h2:mem:copie;DB_CLOSE_DELAY=-1");
		// Fax domain: a fax goes out as mail addressed to the number at this domain.
		System.setProperty("norraNor.fax","fax.test");
		Base.open();
		// One execute runs the semicolon-separated inserts in order. Later inserts refer to the
		// earlier rows by ids: 1 to 4 for products, 1 for the first client and 1 for the
		// transaction.
		Base.conn.createStatement().execute("INSERT INTO produit(nom,code) VALUES('Stylo','111'),('Cahier','222'),('Gomme','333'),('Regle','444');"
			+"INSERT INTO entre(idProduit,quantite,prixVente) VALUES(1,100,2.5),(2,50,4),(3,3,1.5),(4,10,3);"
			+"INSERT INTO client(nom,prenom,taxe) VALUES('Martin','Jean',FALSE),('Durand','Marie',TRUE);"
			+"INSERT INTO infoClient(idClient,email,fax) VALUES(1,'jean@exemple.fr','0102030405');"
			+"INSERT INTO transact(numero,dateTransact,montant,type,sortie,idClient) VALUES(41,CURRENT_TIMESTAMP,125,4,TRUE,1);"
			+"INSERT INTO sortie(idTransact,idProduit,prix,remise,quantite,sortie) VALUES(1,1,2.5,0,20,TRUE),(1,2,4,10,15,TRUE);"
			+"INSERT INTO taxe(idTransact,idTaux,nom,taux,timbre) VALUES(1,3,'TVA 19 %',19,1);"
			+"INSERT INTO mandat(idTransact,nom,info,total,paye,indexMetode) VALUES(1,'Chèque','CH 1',125,125,1)");
		DataOrgane.readOrgane();DataSetting.readSetting();
		edt(()->new Bureau());
	}
	static void edt(Action action)throws Exception
	{
		Exception[] erreur={null};
		EventQueue.invokeAndWait(()->{try{action.run();}catch(Exception e){erreur[0]=e;}});
		if(erreur[0]!=null)throw erreur[0];
	}
	static void attendre(BooleanSupplier condition)throws Exception
	{
		// Polls up to 200 times, 50 ms apart (about ten seconds), then asserts the condition. The
		// empty event-thread call lets work already queued finish first.
		for(int i=0;i<200 && !condition.getAsBoolean();i++)Thread.sleep(50);
		assertTrue(condition.getAsBoolean());
		edt(()->{});
	}
	static <T extends Component> T chercher(Container container,Class<T> classe,String text)
	{
		for(Component c:container.getComponents())
		{
			// With text null, the first component of the class matches; otherwise only a showing
			// button with exactly that text matches.
			if(classe.isInstance(c) && (text==null || c instanceof AbstractButton b && text.equals(b.getText()) && b.isShowing()))return classe.cast(c);
			if(c instanceof Container k){T t=chercher(k,classe,text);if(t!=null)return t;}
		}
		return null;
	}
	static AbstractButton bouton(String text)
	{
		for(Window w:Window.getWindows())if(w.isShowing()){AbstractButton b=chercher(w,AbstractButton.class,text);if(b!=null)return b;}
		return null;
	}
	//clic sur le bouton text du prochain dialogue modal
	static void repondre(String text)
	{
		// The click comes from another thread because the event-thread call that opens the modal
		// dialog does not return until the dialog closes. If the button never shows up, the failed
		// wait is swallowed here.
		new Thread(()->{try{attendre(()->bouton(text)!=null);EventQueue.invokeLater(()->bouton(text).doClick());}catch(Throwable t){}}).start();
	}
	static <T extends Window> T fenetre(Class<? extends T> classe)throws Exception
	{
		Window[] trouve={null};
		attendre(()->{for(Window w:Window.getWindows())if(classe.isInstance(w) && w.isShowing())trouve[0]=w;return trouve[0]!=null;});
		return classe.cast(trouve[0]);
	}
	//lignes de l'onglet index de la fenêtre principale (0 Paiements, 1 Factures, 2 Clients, 3 Stock)
	static JTable liste(int index)
	{
		// Takes the first tabbed pane of the main window, then the first table inside the tab at
		// index.
		return chercher((Container)chercher(Bureau.curr.getContentPane(),JTabbedPane.class,null).getComponentAt(index),JTable.class,null);
	}
	static String alerte(FieldAlerte field)
	{
		// The alert label is the field's second child; when it is hidden, it counts as no alert.
		JLabel label=(JLabel)field.getComponent(1);
		return label.isVisible()?label.getText():"";
	}
	static ActiveCopieFacture ouvrir()throws Exception
	{
		ActiveCopieFacture[] copie={null};
		// Selecting invoice row 0 gives the copy its source. The wait covers the table being set
		// into the scroll pane later.
		edt(()->{Desktop4.selectFacture(0);copie[0]=new ActiveCopieFacture(Bureau.curr);});
		attendre(()->copie[0].scrolPane.getViewport().getView()!=null);
		return copie[0];
	}

	//Outils > Copier la facture sur la facture sélectionnée
	@Test
	void copieOuverte()throws Exception
	{
		// invokeLater keeps the test thread free to poll for the window the menu item opens.
		EventQueue.invokeLater(()->{Desktop4.selectFacture(0);Bureau.curr.getJMenuBar().getMenu(0).getItem(0).doClick();});
		ActiveCopieFacture copie=fenetre(ActiveCopieFacture.class);
		attendre(()->copie.scrolPane.getViewport().getView()!=null);
		assertEquals(2,copie.liste.size());
		assertEquals("Stylo",copie.download.getValueAt(0,1));
		assertEquals("TVA 19 %",copie.boxTva.getSelectedItem());
		assertEquals("1.0",copie.fieldTva.getTextFild());
		assertEquals("Chèque",copie.boxPaie.getSelectedItem());
		assertEquals("CH 1",copie.fieldInfo.getTextFild());
		assertEquals("Martin"+NBSP+"Jean",copie.fieldClient.getText());
		// The proposed number is one above the highest existing number for type 4.
		assertEquals(String.valueOf(DataTransact.maxStock(4)+1),copie.fieldAlerte.getTextFild());
		assertTrue(copie.checkStock.isSelected());
		edt(()->copie.actionClose());
	}

	//ActiveAddSorties (showAddCopie) et ActiveAddSortie ajoutent à la copie ouverte
	@Test
	void ajouterEntre()throws Exception
	{
		ActiveCopieFacture copie=ouvrir();
		ActiveAddSorties[] a={null};ActiveAddSortie[] b={null};
		edt(()->{a[0]=new ActiveAddSorties(Bureau.curr);b[0]=new ActiveAddSortie(Bureau.curr);});
		//champs vides, invalides, remise 100
		edt(()->a[0].actionOk());
		assertEquals("Vous devez entré un nom",alerte(a[0].fieldAlerteName));
		edt(()->{a[0].fieldAlerteName.fieldName.setEditedName("Gomme");a[0].actionName("Gomme");});
		// Choosing Gomme fills its sale price from its stock entry, 1.5, and a remise of 0.
		assertEquals("1.50",a[0].fieldAlerte[1].getTextFild());
		assertEquals("0.0",a[0].fieldAlerte[3].getTextFild());
		edt(()->a[0].actionOk());
		assertEquals("Vous devez entré une valeur",alerte(a[0].fieldAlerte[2]));
		edt(()->{a[0].fieldAlerte[2].setEdited("x");a[0].actionOk();});
		assertEquals("Vous devez entré une valeur valide",alerte(a[0].fieldAlerte[2]));
		edt(()->{a[0].fieldAlerte[2].setEdited("5");a[0].fieldAlerte[3].setEdited("100");a[0].actionOk();});
		assertEquals("Vous devez entré une valeur < 100",alerte(a[0].fieldAlerte[3]));
		//5 > stock 3 : confirmation, Non puis Oui
		edt(()->a[0].fieldAlerte[3].setEdited("0"));
		// The answer is armed before actionOk because the confirmation blocks it. Answering Non
		// adds nothing.
		repondre("Non");edt(()->a[0].actionOk());
		assertEquals(2,copie.liste.size());
		edt(()->{a[0].fieldAlerteName.fieldName.setEditedName("Gomme");a[0].fieldAlerte[2].setEdited("5");});
		repondre("Oui");edt(()->a[0].actionOk());
		assertEquals(3,copie.liste.size());
		assertEquals(5,copie.liste.get(2).getQuantite());
		//par code barre
		edt(()->{a[0].radio[1].doClick();a[0].fieldAlerte[0].setEdited("444");a[0].actionCodeBarre();a[0].fieldAlerte[2].setEdited("1");a[0].actionOk();});
		assertEquals("Regle",copie.download.getValueAt(3,1));
		assertEquals("3.00",copie.download.getValueAt(3,2));
		//le même produit : modifier l'entré ? Non
		edt(()->{a[0].fieldAlerte[0].setEdited("111");a[0].actionCodeBarre();a[0].fieldAlerte[2].setEdited("1");});
		// Answering Non to changing the existing Stylo line leaves the list as it was.
		repondre("Non");edt(()->a[0].actionOk());
		assertEquals(4,copie.liste.size());
		//ActiveAddSortie de la même façon
		edt(()->{b[0].fieldAlerteName.fieldName.setEditedName("Cahier");b[0].actionName("Cahier");b[0].fieldAlerte[2].setEdited("2");});
		repondre("Non");edt(()->b[0].actionOk());
		assertEquals(4,copie.liste.size());
		// Colle is inserted straight into the database, so readProduit reloads the names before it
		// can be chosen.
		Base.conn.createStatement().execute("INSERT INTO produit(nom) VALUES('Colle');INSERT INTO entre(idProduit,quantite,prixVente) VALUES(5,9,2)");
		edt(()->{b[0].fieldAlerteName.fieldName.readProduit();b[0].fieldAlerteName.fieldName.setEditedName("Colle");b[0].actionName("Colle");b[0].fieldAlerte[2].setEdited("2");b[0].actionOk();});
		assertEquals(5,copie.liste.size());
		// Lines now total 50 (Stylo 20 x 2.5) + 54 (Cahier 15 x 4 less 10 %) + 7.5 (Gomme 5 x 1.5)
		// + 3 (Regle) + 4 (Colle 2 x 2) = 118.50, shown with a decimal comma.
		assertTrue(copie.total[1].getText().endsWith("118,50"));
	}

	@Test
	void modifierSupprimer()throws Exception
	{
		ActiveCopieFacture copie=ouvrir();
		String[] refus={null};
		// Once the edit window shows, this thread tries remise 100 on the event thread and records
		// the alert and isApprove. It then saves remise 0 with 30 in the second field.
		new Thread(()->{try{ActiveEditCopie edit=fenetre(ActiveEditCopie.class);EventQueue.invokeLater(()->{
			edit.fieldAlerte[2].setEdited("100");edit.actionOk();refus[0]=alerte(edit.fieldAlerte[2])+ActiveEditCopie.isApprove;
			edit.fieldAlerte[2].setEdited("0");edit.fieldAlerte[1].setEdited("30");edit.actionOk();});}catch(Exception e){}}).start();
		edt(()->ActiveCopieFacture.editEntre(0));
		assertEquals("Vous devez entré une valeur < 100false",refus[0]);
		assertTrue(ActiveEditCopie.isApprove);
		assertEquals("30",copie.download.getValueAt(0,3));
		// Stylo is now 30 x 2.5 = 75; adding Cahier's 54 gives 129.
		assertEquals(129,copie.montant,1e-6);
		edt(()->{copie.table.setSelectionRow(0);copie.actionDelete();});
		assertEquals(54,copie.montant,1e-6);
		assertTrue(copie.minButton[2].isEnabledButton());
		// With no line left, the action buttons turn off while closing stays possible.
		edt(()->copie.actionDelete());
		assertEquals(0,copie.montant,1e-6);
		assertFalse(copie.minButton[1].isEnabledButton());
		assertFalse(copie.splitButton.getButton().isEnabled());
		assertTrue(copie.itemClose.isEnabled());
	}

	@Test
	void totauxNumero()throws Exception
	{
		ActiveCopieFacture copie=ouvrir();
		// Net is 104, so VAT at 19 % is 19.76 and TTC is 123.76. The 1 % stamp on TTC, 1.2376,
		// shows as 1,24.
		assertEquals("Total TVA\t: 19,76\nTotal TTC\t: 123,76\nTimbre\t: 1,24",copie.textInfo.getText());
		// A 2 % stamp gives 123.76 x 1.02.
		edt(()->{copie.fieldTva.setEdited("2");copie.actionTimbre();});
		assertEquals(123.76*1.02,copie.montantTotal,1e-6);
		// Without tax, the stamp applies to the net 104.
		edt(()->copie.boxTva.setSelectedItem("Sans taxe"));
		assertEquals(104*1.02,copie.montantTotal,1e-6);
		edt(()->{copie.fieldTva.setEdited("101");});
		assertFalse(copie.verifateFacture());
		assertEquals("Valeur invalide",alerte(copie.fieldTva));
		edt(()->{copie.fieldTva.setEdited("");copie.boxType.setSelectedIndex(3);});
		assertEquals("1",copie.fieldAlerte.getTextFild());
		edt(()->{copie.boxType.setSelectedIndex(4);copie.checkBox.doClick();});
		// With type 4 and the checkbox clicked, an empty, non-numeric or existing number fails,
		// and 900 passes.
		assertFalse(copie.verifateFacture());
		assertEquals("Vous devez entrer un numéro",alerte(copie.fieldAlerte));
		edt(()->copie.fieldAlerte.setEdited("4x"));
		assertFalse(copie.verifateFacture());
		assertEquals("Vous devez entrer un numéro valide",alerte(copie.fieldAlerte));
		edt(()->copie.fieldAlerte.setEdited("41"));
		assertFalse(copie.verifateFacture());
		assertEquals("Ce numéro existe déja",alerte(copie.fieldAlerte));
		edt(()->copie.fieldAlerte.setEdited("900"));
		assertTrue(copie.verifateFacture());
		//taux enregistré absent de la liste : le taux choisi ensuite compte
		Base.conn.createStatement().execute("UPDATE taxe SET nom='TVA 18 %',taux=18 WHERE nom='TVA 19 %'");
		try
		{
			ActiveCopieFacture autre=ouvrir();
			// The stored 18 % applies on opening, with the saved 1 % stamp: 104 x 1.18 x 1.01.
			assertEquals(104*1.18*1.01,autre.montantTotal,1e-6);
			edt(()->autre.boxTva.setSelectedItem("TVA 7 %"));
			assertEquals(104*1.07*1.01,autre.montantTotal,1e-6);
		}
		finally
		{
			// Restores the rate so that the other tests, which share the database, still see 19 %.
			Base.conn.createStatement().execute("UPDATE taxe SET nom='TVA 19 %',taux=19 WHERE nom='TVA 18 %'");
		}
	}

	@Test
	void clientPaiementDate()throws Exception
	{
		ActiveCopieFacture copie=ouvrir();
		// The second client, stored with taxe TRUE, gets Sans taxe; the first, stored with FALSE,
		// gets TVA 19 % back.
		edt(()->copie.readClient("Durand"+NBSP+"Marie"));
		assertEquals("Sans taxe",copie.boxTva.getSelectedItem());
		edt(()->copie.readClient("Martin"+NBSP+"Jean"));
		assertEquals("TVA 19 %",copie.boxTva.getSelectedItem());
		edt(()->copie.boxPaie.setSelectedItem("Espèces"));
		assertFalse(copie.fieldInfo.isVisible());
		edt(()->copie.boxPaie.setSelectedItem("Carte bancaire"));
		assertEquals("N° de carte :",copie.titre[6].getText());
		// A transfer of 999 exceeds TTC and is refused.
		edt(()->{copie.boxPaie.setSelectedItem("Versement");copie.fieldInfo.setEdited("999");});
		assertFalse(copie.verifateFacture());
		assertEquals("Versement supérieur à Total TTC",alerte(copie.fieldInfo));
		// A date 2 x 86400000 ms (two days) ahead asks for confirmation: Non fails verification
		// and Oui passes.
		edt(()->{copie.fieldInfo.setEdited("50");copie.fieldDate.setDate(new Date(System.currentTimeMillis()+86400000L*2));});
		repondre("Non");
		assertFalse(copie.verifateFacture());
		repondre("Oui");
		assertTrue(copie.verifateFacture());
	}

	//nouveau client après confirmation, Copier seulement : rien n'est préparé
	@Test
	void enregistrer()throws Exception
	{
		ActiveCopieFacture copie=ouvrir();
		// Row counts of payments, invoices and clients taken before saving.
		int[] lignes={liste(0).getRowCount(),liste(1).getRowCount(),liste(2).getRowCount()};
		long stock=DataProduit.getQuantite("1");
		PageFacture.transact=null;SplitButton.indexSelect=3;
		edt(()->copie.fieldClient.setEdited("Neuf"+NBSP+"Client"));
		// Oui confirms creating the client that does not exist yet.
		repondre("Oui");
		edt(()->copie.actionOk());
		// The invoice list may update after actionOk returns, so the check waits for the extra
		// row.
		attendre(()->liste(1).getRowCount()==lignes[1]+1);
		String id=copie.reg.getInfo(0);
		assertTrue(DataTransact.isExiste(copie.reg.getNumero(),4));
		java.sql.ResultSet rs=DataSortie.readListe(id);rs.next();rs.next();
		assertEquals(15,DataSortie.readReg(rs).getQuantite());
		assertEquals("TVA 19 %",DataTva.readReg(id).getInfo(2));
		assertEquals(125,DataMandat.readReg(id).getValue(1),0.01);
		// The copy takes 20 Stylo out of stock, both in the database and in the stock tab.
		assertEquals(stock-20,DataProduit.getQuantite("1"));
		assertEquals(String.valueOf(stock-20),liste(3).getValueAt(0,3));
		assertEquals(lignes[0]+1,liste(0).getRowCount());
		assertEquals(lignes[2]+1,liste(2).getRowCount());
		assertEquals("1",liste(2).getValueAt(lignes[2],2));
		assertNull(PageFacture.transact);
	}

	//Copier et envoyer, Copier et faxer : le fichier Word part au client; la page s'imprime
	@Test
	void envoyerFaxerImprimer()throws Exception
	{
		// The standard mail.smtp host and port properties point at the GreenMail server.
		System.setProperty("mail.smtp.host",greenMail.getSmtp().getBindTo());System.setProperty("mail.smtp.port",String.valueOf(greenMail.getSmtp().getPort()));
		// Index 1 sends by mail and index 2 by fax; each opens its window filled from the client's
		// stored details.
		for(int index=1;index<3;index++)
		{
			ActiveCopieFacture copie=ouvrir();
			SplitButton.indexSelect=index;
			edt(()->copie.actionOk());
			ActiveSend send=fenetre(index==1?ActiveSend.class:ActiveFaxe.class);
			assertEquals(index==1?"jean@exemple.fr":"0102030405",send.fieldAlerte[0].getTextFild());
			assertEquals(index==1?PageFacture.transact.getInfo(0):"Martin"+NBSP+"Jean",send.fieldAlerte[1].getTextFild());
			edt(()->send.actionOk());
		}
		MimeMessage[] messages=greenMail.getReceivedMessages();
		assertEquals(2,messages.length);
		// The fax arrives as a mail to the client's fax number at the fax.test domain.
		assertEquals("0102030405@fax.test",messages[1].getAllRecipients()[0].toString());
		MimeMultipart multi=(MimeMultipart)messages[0].getContent();
		// The second body part is the attachment, named .rtf and starting with the RTF header.
		assertTrue(multi.getBodyPart(1).getFileName().endsWith(".rtf"));
		assertTrue(new String(multi.getBodyPart(1).getInputStream().readAllBytes()).startsWith("{\\rtf1"));
		// 612 x 792 matches the page size of a default PageFormat in points; the image is painted
		// white.
		BufferedImage image=new BufferedImage(612,792,BufferedImage.TYPE_INT_RGB);
		Graphics g=image.getGraphics();g.setColor(Color.white);g.fillRect(0,0,612,792);
		// Page 0 is drawn onto the white image; any other index gives NO_SUCH_PAGE.
		assertEquals(Printable.PAGE_EXISTS,new PageFacture().print(g,new PageFormat(),0));
		assertEquals(Printable.NO_SUCH_PAGE,new PageFacture().print(image.getGraphics(),new PageFormat(),1));
		int encre=0;
		// Non-white pixels in a band starting at the default one-inch margin show that text was
		// drawn; -1 is opaque white.
		for(int x=72;x<300;x++)for(int y=72;y<96;y++)if(image.getRGB(x,y)!=-1)encre++;
		assertTrue(encre>50);
	}
}
