package bddReg;

import bddListe.ListeTaux;

//taux de TVA et taux par défaut (index 0)
public class RegTva
{
	ListeTaux liste;
	int[] index;
	public RegTva(ListeTaux liste,int[] index)
	{
		this.liste=liste;this.index=index;
	}
	public ListeTaux getListe(){return liste;}
	public int getIndex(int indice){return index[indice];}
	public String getIdentifiant(int indice){return liste.get(indice).getIdentifiant();}
}
