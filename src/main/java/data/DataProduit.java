package data;

import bddReg.RegProduit;

import java.sql.ResultSet;
import java.util.ArrayList;

//accès aux produits
public class DataProduit
{
	//nom du produit de ce code barre, "" si aucun
	public static String getNomProduit(String code)throws Exception
	{
		return Base.text(Base.first("SELECT nom FROM produit WHERE code=?",code));
	}
	public static String getIdProduit(String nom)throws Exception
	{
		return Base.text(Base.first("SELECT id FROM produit WHERE nom=?",nom));
	}
	public static boolean isExiste(String nom)throws Exception
	{
		return Base.first("SELECT id FROM produit WHERE nom=?",nom)!=null;
	}
	//quantité en stock : entrées moins les sorties enregistrées
	public static long getQuantite(String id)throws Exception
	{
		Integer idProduit=Base.id(id);
		return ((Number)Base.first("SELECT (SELECT COALESCE(SUM(quantite),0) FROM entre WHERE idProduit=?)"
			+"-(SELECT COALESCE(SUM(quantite),0) FROM sortie WHERE idProduit=? AND sortie)",idProduit,idProduit)).longValue();
	}
	public static RegProduit readReg(String id)throws Exception
	{
		try(ResultSet rs=Base.query("SELECT id,nom,code,photo FROM produit WHERE id=?",Base.id(id)))
		{
			rs.next();
			return new RegProduit(new String[]{rs.getString(1),rs.getString(2),Base.text(rs.getString(3))},rs.getBytes(4));
		}
	}
	//noms des produits
	public static ArrayList<String> getListeNom()throws Exception
	{
		return Base.liste("SELECT nom FROM produit ORDER BY nom");
	}
}
