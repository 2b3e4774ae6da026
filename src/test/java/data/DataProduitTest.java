package data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

//produits : nom par code barre, stock, dernier prix
class DataProduitTest
{
	@BeforeAll
	static void open()throws Exception
	{
		System.setProperty("norraNor.url","jdbc:h2:mem:produit;DB_CLOSE_DELAY=-1");Base.open();
		Base.insert("INSERT INTO produit (nom,code) VALUES ('Comture.2','123'),('Bic','456'),('Vide','789')");
		Base.insert("INSERT INTO entre (idProduit,quantite,prixVente) VALUES (1,10,5),(1,5,6)");
	}
	@Test
	void getNomProduitParCode()throws Exception
	{
		assertEquals("Comture.2",DataProduit.getNomProduit("123"));
		assertEquals("",DataProduit.getNomProduit("999"));
	}
	//entrées moins les lignes enregistrées comme sorties du stock
	@Test
	void getQuantiteEntreesMoinsSorties()throws Exception
	{
		DataTransactTest.ligne("1","1",8);
		Base.insert("INSERT INTO sortie (idProduit,quantite,sortie) VALUES (1,3,FALSE)");
		assertEquals(11,DataProduit.getQuantite("1"));
		assertEquals(0,DataProduit.getQuantite("3"));
	}
	@Test
	void getPrixDernierPrixDeVente()throws Exception
	{
		assertEquals(0,DataSortie.getPrix("2"));
		DataTransactTest.ligne("2","2",10);DataTransactTest.ligne("2","2",12.5f);
		assertEquals(12.5f,DataSortie.getPrix("2"));
	}
}
