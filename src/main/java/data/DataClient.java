package data;

import bddReg.RegClient;

import java.util.ArrayList;

//accès aux clients ; nom affiché : nom + char 160 + prénom
public class DataClient
{
	public static String getClient(String id)throws Exception
	{
		return Base.text(Base.first("SELECT nom||CHAR(160)||prenom FROM client WHERE id=?",Base.id(id)));
	}
	public static boolean isClientTaxe(String nom,String prenom)throws Exception
	{
		return Boolean.TRUE.equals(Base.first("SELECT taxe FROM client WHERE nom=? AND prenom=?",nom,prenom));
	}
	//id du client, "" si aucun
	public static String getIdClient(String nom,String prenom)throws Exception
	{
		return Base.text(Base.first("SELECT id FROM client WHERE nom=? AND prenom=?",nom,prenom));
	}
	//ajout, renvoie l'id créé
	public static String addClient(RegClient reg)throws Exception
	{
		reg.setInfo(0,Base.insert("INSERT INTO client (nom,prenom) VALUES (?,?)",reg.getInfo(1),reg.getInfo(2)));
		return reg.getInfo(0);
	}
	//noms affichés des clients
	public static ArrayList<String> getListeNom()throws Exception
	{
		return Base.liste("SELECT nom||CHAR(160)||prenom FROM client ORDER BY nom,prenom");
	}
}
