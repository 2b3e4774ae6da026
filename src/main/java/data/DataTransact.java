/*
 * Accesses the transact table: per-type numbering, insertion that returns the generated id, and a
 * full listing. The desktops walk readListe and pass each row to readReg to build their tables.
 */
package data;

import bddReg.RegTransact;

import java.sql.ResultSet;
import java.sql.Timestamp;

//accès aux transactions
public class DataTransact
{
	//plus grand numéro de ce type, 0 si aucun
	public static long maxStock(int type)throws Exception
	{
		// With no transaction of this type, COALESCE gives 0 rather than null, so the Number cast
		// always has a value.
		return ((Number)Base.first("SELECT COALESCE(MAX(numero),0) FROM transact WHERE type=?",type)).longValue();
	}
	public static boolean isExiste(long numero,int type)throws Exception
	{
		return Base.first("SELECT id FROM transact WHERE numero=? AND type=?",numero,type)!=null;
	}
	//ajout, renvoie l'id créé
	public static String addTransact(RegTransact reg)throws Exception
	{
		// A null date is stored as SQL null, otherwise as a Timestamp. An empty client id becomes
		// null through Base.id.
		reg.setInfo(0,Base.insert("INSERT INTO transact (numero,dateTransact,montant,type,sortie,idClient) VALUES (?,?,?,?,?,?)",
			reg.getNumero(),reg.getDate()==null?null:new Timestamp(reg.getDate().getTime()),reg.getMontant(),reg.getType(),reg.isSortie(),Base.id(reg.getInfo(1))));
		return reg.getInfo(0);
	}
	//toutes les transactions
	public static ResultSet readListe()throws Exception
	{
		return Base.query("SELECT id,idClient,numero,dateTransact,montant,type,sortie FROM transact ORDER BY id");
	}
	public static RegTransact readReg(ResultSet rs)throws Exception
	{
		RegTransact reg=new RegTransact();
		reg.setInfo(0,rs.getString(1));reg.setInfo(1,Base.text(rs.getString(2)));
		// getTimestamp returns null for a null column, which keeps the date null, and
		// Desktop4.getDate then shows "".
		reg.setNumero(rs.getLong(3));reg.setDate(rs.getTimestamp(4));reg.setMontant(rs.getDouble(5));
		reg.setType(rs.getInt(6));reg.setSortie(rs.getBoolean(7));
		return reg;
	}
}
