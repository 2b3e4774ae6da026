/*
 * Reads and writes the single payment row of a transaction. readReg returns an empty RegMandat,
 * with "" strings and zero values, when no row matches.
 */
package data;

import bddReg.RegMandat;

import java.sql.ResultSet;

//accès aux paiements des transactions
public class DataMandat
{
	public static RegMandat readReg(String idTransact)throws Exception
	{
		RegMandat reg=new RegMandat();
		try(ResultSet rs=Base.query("SELECT idTransact,nom,info,total,paye,indexMetode FROM mandat WHERE idTransact=?",Base.id(idTransact)))
		{
			if(rs.next())
			{
				// Columns 1 to 3 (transaction id, method name, payment info) map to info 0 to 2,
				// and nulls become "".
				for(int i=0;i<3;i++)reg.setInfo(i,Base.text(rs.getString(i+1)));
				reg.setValue(0,rs.getDouble(4));reg.setValue(1,rs.getDouble(5));reg.setIndex(rs.getInt(6));
			}
		}
		return reg;
	}
	public static void addMandat(RegMandat reg)throws Exception
	{
		Base.insert("INSERT INTO mandat (idTransact,nom,info,total,paye,indexMetode) VALUES (?,?,?,?,?,?)",
			Base.id(reg.getInfo(0)),reg.getInfo(1),reg.getInfo(2),reg.getValue(0),reg.getValue(1),reg.getIndex());
	}
}
