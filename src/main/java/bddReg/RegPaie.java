package bddReg;

import bddListe.ListeMetode;

//modes de paiement et mode par défaut
public class RegPaie
{
	ListeMetode liste;
	int index;
	public RegPaie(ListeMetode liste,int index)
	{
		this.liste=liste;this.index=index;
	}
	public ListeMetode getListe(){return liste;}
	public int getIndex(){return index;}
}
