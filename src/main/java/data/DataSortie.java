/*
 * Reads and writes invoice lines in the sortie table. readListe returns an open ResultSet whose
 * rows readReg turns into RegSortie records. The last-price and last-discount lookups give 0 when
 * the product has no line.
 */
package data;

import bddReg.RegSortie;

import java.sql.ResultSet;

//accès aux lignes des factures
public class DataSortie
{
	//dernier prix de vente du produit, 0 si aucun
	public static float getPrix(String idProduit)throws Exception
	{
		return Base.toFloat(Base.first("SELECT prix FROM sortie WHERE idProduit=? ORDER BY id DESC LIMIT 1",Base.id(idProduit)));
	}
	//dernière remise du produit, par son nom
	public static float getRemise(String nomProduit)throws Exception
	{
		// The discount is found by product name through a join and taken from the line with the
		// highest id.
		return Base.toFloat(Base.first("SELECT s.remise FROM sortie s JOIN produit p ON p.id=s.idProduit WHERE p.nom=? ORDER BY s.id DESC LIMIT 1",nomProduit));
	}
	//lignes d'une transaction
	public static ResultSet readListe(String idTransact)throws Exception
	{
		return Base.query("SELECT id,idTransact,idProduit,prix,remise,quantite,sortie FROM sortie WHERE idTransact=? ORDER BY id",Base.id(idTransact));
	}
	/**
	 * Reads only the current row: the caller advances rs, and the column order must match the
	 * SELECT in readListe.
	 */
	public static RegSortie readReg(ResultSet rs)throws Exception
	{
		RegSortie reg=new RegSortie();
		for(int i=0;i<3;i++)reg.setInfo(i,Base.text(rs.getString(i+1)));
		reg.setValue(0,rs.getFloat(4));reg.setValue(1,rs.getFloat(5));
		reg.setQuantite(rs.getLong(6));reg.setSortie(rs.getBoolean(7));
		return reg;
	}
	public static void addSortie(RegSortie reg)throws Exception
	{
		// The generated id is stored back into info 0 of the same record.
		reg.setInfo(0,Base.insert("INSERT INTO sortie (idTransact,idProduit,prix,remise,quantite,sortie) VALUES (?,?,?,?,?,?)",
			Base.id(reg.getInfo(1)),Base.id(reg.getInfo(2)),reg.getValue(0),reg.getValue(1),reg.getQuantite(),reg.isSortie()));
	}
}
