/*
 * Drives the payment filter panel in the real main window. With no data it refuses to filter. On
 * the sample records it then checks the name search, each kind of condition, deleting conditions,
 * and saving and reopening a filter file.
 */
package help;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dlgInstance.InstanceMessage;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class Help3Test
{
	@Test
	@Timeout(60) //un dialogue modal resté ouvert fait échouer le test
	void filtrePaiements()throws Exception
	{
		Essai.open("help3");
		JDialog refus=Essai.modal(()->Help.curr.help3.actionAddCond()); //liste vide
		assertEquals("Filtrage impossible",InstanceMessage.titre);
		Essai.edt(refus::dispose);
		Essai.donnees();
		Help3 help=Help.curr.help3;
		JTable table=Essai.table(10);
		assertEquals(3,table.getRowCount()); //le Devis brouillon n'est pas un paiement
		// The name filter applies as the text changes.
		Essai.edt(()->help.fieldName.fild.setText("dup"));
		assertEquals(2,table.getRowCount());
		Essai.edt(()->help.fieldName.fild.setText(""));
		assertEquals(3,table.getRowCount());
		//chaque sorte de condition : champ, opération, valeur, lignes gardées
		Object[][] conditions={{0,0,0,2},{1,0,0,1},{2,2,"60",1},{3,0,0,1},{4,3,"100",2},{6,0,3,1}};
		for(Object[] c:conditions)
		{
			assertEquals(c[3],Essai.condition(help::actionAddCond,table,(Integer)c[0],(Integer)c[1],c[2]));
			Essai.edt(help::actionDeleteAll);
			assertEquals(3,table.getRowCount());
		}
		// Two stacked conditions keep one row.
		Essai.condition(help::actionAddCond,table,0,0,0);
		assertEquals(1,Essai.condition(help::actionAddCond,table,4,3,"100"));
		Essai.edt(help::actionDelete); //la condition sélectionnée : la dernière
		assertEquals(2,table.getRowCount());
		//enregistrer, tout effacer, ouvrir
		String file=File.createTempFile("paie",".mfl").getPath();
		Essai.edt(()->help.saveFilter(file));
		Essai.edt(help::actionDeleteAll);
		Essai.edt(()->help.openFilter(file));
		assertEquals(2,table.getRowCount());
		assertEquals("Etat = Entré",help.download.getDownload(0).getItem(1));
		// clearListe empties both the table and the name field.
		Essai.edt(()->{help.fieldName.fild.setText("mar");Help3.clearListe();});
		assertEquals(0,help.download.getRowCount());
		assertEquals("",help.fieldName.getText());
	}
}
