/*
 * Runs DataClient and the default rows created by Base.open against an in-memory H2 database
 * shared by both tests. DB_CLOSE_DELAY=-1 keeps the database alive between connections.
 */
package data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bddListe.ListeMetode;
import bddReg.RegClient;
import bddReg.RegTva;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

//clients par nom affiché, lignes par défaut de la base
class DataClientTest
{
	@BeforeAll
	static void open()throws Exception
	{
		System.setProperty("norraNor.url","jdbc:h2:mem:client;DB_CLOSE_DELAY=-1");Base.open();
	}
	//nom + char 160 + prénom, coupé au dernier char 160
	@Test
	void clientRetrouveParNomAffiche()throws Exception
	{
		String text="De"+(char)160+"La"+(char)160+"Jean Paul";
		// Before the client exists, the lookup gives an empty string.
		assertEquals("",DataClient.getIdClient("De"+(char)160+"La","Jean Paul"));
		// The last name itself contains a char 160, so only splitting at the last one yields the
		// two parts looked up here.
		String id=DataClient.addClient(new RegClient(text));
		assertEquals(id,DataClient.getIdClient("De"+(char)160+"La","Jean Paul"));
		assertEquals(text,DataClient.getClient(id));
		assertEquals(text,DataClient.getListeNom().get(0));
	}
	//une seconde ouverture ne recrée pas les lignes
	@Test
	void lignesParDefaut()throws Exception
	{
		Base.open();DataOrgane.readOrgane();DataSetting.readSetting();
		ListeMetode liste=DataOrgane.regOrgane.getPaie().getListe();
		assertEquals(5,liste.size());
		for(int i=0;i<5;i++)assertEquals(i,liste.get(i).getIndex());
		assertEquals("Chèque",liste.get(1).getNom());
		RegTva regTva=DataOrgane.regOrgane.getTva();
		// The default VAT entry at index 0 has rate 19.
		assertEquals(19,regTva.getListe().get(regTva.getIndex(0)).getTaux());
		assertTrue(DataOrgane.regOrgane.getAlerte().isAlerte(0));
		assertTrue(DataSetting.setting.isAuto(0));assertTrue(DataSetting.setting.isDoublon(0));
	}
}
