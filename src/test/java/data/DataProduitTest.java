/*
 * Checks the stock quantity and last sale price of products against an in-memory H2 database. It
 * is seeded with three products and two stock entries for product 1.
 */
package data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import bddReg.RegSortie;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

//produits : stock, dernier prix
class DataProduitTest
{
	@BeforeAll
	static void open()throws Exception
	{
		System.setProperty("norraNor.url","jdbc:h2:mem:produit;DB_CLOSE_DELAY=-1");Base.open();
		Base.insert("INSERT INTO produit (nom,code) VALUES ('Comture.2','123'),('Bic','456'),('Vide','789')");
		Base.insert("INSERT INTO entre (idProduit,quantite,prixVente) VALUES (1,10,5),(1,5,6)");
	}
	static void ligne(String idTransact,String idProduit,float prix)throws Exception
	{
		RegSortie reg=new RegSortie();reg.setInfo(1,idTransact);reg.setInfo(2,idProduit);
		// Each helper line has quantity 4 and is marked as leaving stock.
		reg.setValue(0,prix);reg.setValue(1,20);reg.setQuantite(4);reg.setSortie(true);DataSortie.addSortie(reg);
	}
	//entrées moins les lignes enregistrées comme sorties du stock
	@Test
	void getQuantiteEntreesMoinsSorties()throws Exception
	{
		ligne("1","1",8);
		Base.insert("INSERT INTO sortie (idProduit,quantite,sortie) VALUES (1,3,FALSE)");
		// Product 1 has 10 + 5 entered, minus the helper's 4, giving 11. The row with sortie FALSE
		// is not subtracted.
		assertEquals(11,DataProduit.getQuantite("1"));
		assertEquals(0,DataProduit.getQuantite("3"));
	}
	@Test
	void getPrixDernierPrixDeVente()throws Exception
	{
		assertEquals(0,DataSortie.getPrix("2"));
		ligne("2","2",10);ligne("2","2",12.5f);
		// Of the two lines, the later one at 12.5 is returned.
		assertEquals(12.5f,DataSortie.getPrix("2"));
	}
}
