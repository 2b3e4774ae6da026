package data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bddReg.RegMandat;
import bddReg.RegSortie;
import bddReg.RegTaxe;
import bddReg.RegTransact;

import java.sql.ResultSet;
import java.util.Date;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

//transactions, lignes, taxes et paiements
class DataTransactTest
{
	@BeforeAll
	static void open()throws Exception
	{
		System.setProperty("norraNor.url","jdbc:h2:mem:transact;DB_CLOSE_DELAY=-1");Base.open();
	}
	static String add(long numero,int type)throws Exception
	{
		RegTransact reg=new RegTransact();reg.setNumero(numero);reg.setType(type);reg.setDate(new Date(1000));
		return DataTransact.addTransact(reg);
	}
	static RegSortie ligne(String idTransact,String idProduit,float prix)throws Exception
	{
		RegSortie reg=new RegSortie();reg.setInfo(1,idTransact);reg.setInfo(2,idProduit);
		reg.setValue(0,prix);reg.setValue(1,20);reg.setQuantite(4);reg.setSortie(true);DataSortie.addSortie(reg);
		return reg;
	}
	//numérotation propre à chaque type
	@Test
	void maxStockParType()throws Exception
	{
		assertEquals(0,DataTransact.maxStock(1));
		add(41,1);add(7,1);add(90,2);
		assertEquals(41,DataTransact.maxStock(1));
	}
	@Test
	void isExisteParNumeroEtType()throws Exception
	{
		add(5,5);
		assertTrue(DataTransact.isExiste(5,5));
		assertFalse(DataTransact.isExiste(5,6));
		assertFalse(DataTransact.isExiste(6,5));
	}
	//sans client : id client "" relu ""
	@Test
	void readRegRendLaTransaction()throws Exception
	{
		String id=add(3,3);
		ResultSet rs=DataTransact.readListe();RegTransact reg=null;
		while(rs.next())if((reg=DataTransact.readReg(rs)).getInfo(0).equals(id))break;
		assertEquals(3,reg.getNumero());assertEquals(3,reg.getType());assertEquals("",reg.getInfo(1));
		assertEquals(1000,reg.getDate().getTime());assertFalse(reg.isSortie());
	}
	//seules les lignes de la transaction, dans l'ordre
	@Test
	void readListeRendLesLignes()throws Exception
	{
		String id=add(1,4);
		ligne(add(2,4),"1",1);
		RegSortie[] lignes={ligne(id,"1",10.5f),ligne(id,"2",12)};
		ResultSet rs=DataSortie.readListe(id);
		for(RegSortie ligne:lignes)
		{
			assertTrue(rs.next());RegSortie reg=DataSortie.readReg(rs);
			for(int i=0;i<3;i++)assertEquals(ligne.getInfo(i),reg.getInfo(i));
			assertEquals(ligne.getValue(0),reg.getValue(0));assertEquals(20,reg.getValue(1));
			assertEquals(4,reg.getQuantite());assertEquals(ligne.getTotal(),reg.getTotal());
		}
		assertFalse(rs.next());
	}
	@Test
	void taxeEtMandatRelus()throws Exception
	{
		String id=add(9,4);
		RegTaxe taxe=new RegTaxe();taxe.setInfo(0,id);taxe.setInfo(1,"3");taxe.setInfo(2,"TVA 19 %");
		taxe.setValue(0,19);taxe.setValue(1,1);DataTva.addTaxe(taxe);
		RegMandat mandat=new RegMandat();mandat.setInfo(0,id);mandat.setInfo(1,"Chèque");mandat.setInfo(2,"N° 12");
		mandat.setValue(0,1201.9);mandat.setValue(1,600);mandat.setIndex(1);DataMandat.addMandat(mandat);
		RegTaxe regTaxe=DataTva.readReg(id);RegMandat regMandat=DataMandat.readReg(id);
		for(int i=0;i<3;i++){assertEquals(taxe.getInfo(i),regTaxe.getInfo(i));assertEquals(mandat.getInfo(i),regMandat.getInfo(i));}
		assertEquals(19,regTaxe.getValue(0));assertEquals(1,regTaxe.getValue(1));
		assertEquals(1201.9,regMandat.getValue(0));assertEquals(600,regMandat.getValue(1));assertEquals(1,regMandat.getIndex());
	}
}
