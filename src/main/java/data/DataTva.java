/*
 * Reads and writes the tax row of a transaction. readReg gives an empty RegTaxe, with "" strings
 * and zero values, when the transaction has none.
 */
package data;

import bddReg.RegTaxe;

import java.sql.ResultSet;

//accès aux taxes des transactions
public class DataTva
{
	public static RegTaxe readReg(String idTransact)throws Exception
	{
		RegTaxe reg=new RegTaxe();
		try(ResultSet rs=Base.query("SELECT idTransact,idTaux,nom,taux,timbre FROM taxe WHERE idTransact=?",Base.id(idTransact)))
		{
			if(rs.next())
			{
				// Transaction id, rate id and rate name fill info 0 to 2.
				for(int i=0;i<3;i++)reg.setInfo(i,Base.text(rs.getString(i+1)));
				reg.setValue(0,rs.getFloat(4));reg.setValue(1,rs.getFloat(5));
			}
		}
		return reg;
	}
	public static void addTaxe(RegTaxe reg)throws Exception
	{
		Base.insert("INSERT INTO taxe (idTransact,idTaux,nom,taux,timbre) VALUES (?,?,?,?,?)",
			Base.id(reg.getInfo(0)),Base.id(reg.getInfo(1)),reg.getInfo(2),reg.getValue(0),reg.getValue(1));
	}
}
