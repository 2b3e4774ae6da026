/*
 * Drives the invoice filter panel on four sample transactions. Searching by number or amount
 * selects a row, and a failed search shows a message. Conditions filter the table, an invalid
 * amount keeps the dialog open, and filters are saved and reopened. The search lists follow a new
 * invoice and direct edits.
 */
package help;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bddReg.RegTransact;

import desktop.Desktop4;

import dlgInstance.InstanceMessage;

import java.io.File;

import javax.swing.JTable;

import norraNor.ActiveFilter;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class Help4Test
{
	@Test
	@Timeout(60) //un dialogue modal resté ouvert fait échouer le test
	void filtreFactures()throws Exception
	{
		Essai.open("help4");
		Essai.donnees();
		Help4 help=Help.curr.help4;
		JTable table=Essai.table(9);
		//rechercher par numéro, par montant, sans résultat
		Essai.edt(()->{help.fieldFind[0].fild.setText("2");help.actionFindFild(0);});
		assertEquals(1,table.getSelectedRow());
		Essai.edt(()->{help.fieldFind[1].fild.setText("297.5");help.actionFindFild(1);});
		assertEquals(3,table.getSelectedRow());
		Essai.edt(()->help.fieldFind[0].fild.setText("99"));
		// Running the search through modal catches the no-result dialog so it can be closed. The
		// exception is ignored because only the dialog title is checked.
		Essai.edt(Essai.modal(()->{try{help.actionFindFild(0);}catch(Exception e){}})::dispose);
		assertEquals("Résultat du recherche",InstanceMessage.titre);
		Essai.edt(()->help.fieldName.fild.setText("mar"));
		assertEquals(2,table.getRowCount());
		Essai.edt(()->help.fieldName.fild.setText(""));
		//Etat = Brouillonne, Type = Facture, Montant > 100, Statu = Impayée
		Object[][] conditions={{0,0,1,1},{1,0,4,2},{2,2,"100",2},{3,0,1,3}};
		for(Object[] c:conditions)
		{
			assertEquals(c[3],Essai.condition(help::actionAddCond,table,(Integer)c[0],(Integer)c[1],c[2]));
			Essai.edt(help::actionDeleteAll);
			assertEquals(4,table.getRowCount());
		}
		//un montant invalide laisse le dialogue ouvert, 0 est un montant : Montant = 0 ne garde aucune facture
		ActiveFilter filter=(ActiveFilter)Essai.modal(help::actionAddCond);
		Essai.edt(()->{filter.boxChamp.setSelectedIndex(2);filter.fieldValue.field.setText("abc");filter.actionOk();});
		assertTrue(filter.isShowing());
		Essai.edt(()->{filter.fieldValue.field.setText("0");filter.actionOk();});
		assertFalse(filter.isShowing());
		assertEquals(0,table.getRowCount());
		Essai.edt(help::actionDeleteAll);
		// Two stacked conditions keep one row; deleting the selected last one leaves three.
		Essai.condition(help::actionAddCond,table,3,0,1);
		assertEquals(1,Essai.condition(help::actionAddCond,table,1,0,4));
		Essai.edt(help::actionDelete);
		assertEquals(3,table.getRowCount());
		String file=File.createTempFile("fact",".rfl").getPath();
		// Saving and clearing happen in one event-thread call; reopening brings the three-row
		// filter back.
		Essai.edt(()->{help.saveFilter(file);help.actionDeleteAll();});
		assertEquals(4,table.getRowCount());
		Essai.edt(()->help.openFilter(file));
		assertEquals(3,table.getRowCount());
		//une nouvelle facture entre dans les listes de recherche
		RegTransact reg=Essai.facture(3,4,"Durand",20000,20000,"Espèces",true);
		Essai.edt(()->{help.actionDeleteAll();Desktop4.addFacture(reg);help.fieldFind[1].fild.setText("20000");help.actionFindFild(1);});
		assertEquals(4,table.getSelectedRow());
		Essai.edt(()->Help4.setItemFind(4,"30","300"));
		assertEquals("300",help.fieldFind[1].box.getItemAt(4));
		// setItemFind put '30' at index 4 of the number list. Removing entry 0 leaves four
		// entries, with '30' now at index 3.
		Essai.edt(()->Help4.removeItemFind(0));
		assertEquals(4,help.fieldFind[0].box.getItemCount());
		assertEquals("30",help.fieldFind[0].box.getItemAt(3));
		Essai.edt(Help4::clearListe);
		assertEquals(0,help.fieldFind[0].box.getItemCount()+help.fieldFind[1].box.getItemCount()+help.download.getRowCount());
	}
}
