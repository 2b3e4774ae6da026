/*
 * Loads the organisation defaults into the static regOrgane: VAT rates and payment methods ordered
 * by id, then the alert, VAT and payment integer values from the organe table. regOrgane stays
 * null until readOrgane runs after Base.open.
 */
package data;

import bddListe.ListeMetode;
import bddListe.ListeTaux;
import bddListe.Metode;
import bddListe.Taux;

import bddReg.RegAlerte;
import bddReg.RegOrgane;
import bddReg.RegPaie;
import bddReg.RegTva;

import java.sql.ResultSet;
import java.util.ArrayList;

//valeurs par défaut de l'organisation, chargées au lancement
public class DataOrgane
{
	public static RegOrgane regOrgane;
	public static void readOrgane()throws Exception
	{
		ListeTaux listeTaux=new ListeTaux();
		try(ResultSet rs=Base.query("SELECT id,nom,taux FROM taux ORDER BY id")){while(rs.next())listeTaux.add(new Taux(rs.getString(1),rs.getString(2),rs.getFloat(3)));}
		ListeMetode listeMetode=new ListeMetode();
		try(ResultSet rs=Base.query("SELECT nom,indexMetode FROM metode ORDER BY id")){while(rs.next())listeMetode.add(new Metode(rs.getString(1),rs.getInt(2)));}
		// The payment default is element 0 of the "paie" values, so at least one such row must
		// exist or the array access throws.
		regOrgane=new RegOrgane(new RegAlerte(valeurs("organe","alerte")),new RegTva(listeTaux,valeurs("organe","tva")),new RegPaie(listeMetode,valeurs("organe","paie")[0]));
	}
	//valeurs de ce nom, par indice
	static int[] valeurs(String table,String nom)throws Exception
	{
		// Each valeur text is parsed as an int in indice order, so rows "1","0" give {1,0};
		// non-numeric text throws NumberFormatException.
		ArrayList<String> liste=Base.liste("SELECT valeur FROM "+table+" WHERE nom=? ORDER BY indice",nom);
		int[] valeurs=new int[liste.size()];
		for(int i=0;i<valeurs.length;i++)valeurs[i]=Integer.parseInt(liste.get(i));
		return valeurs;
	}
}
