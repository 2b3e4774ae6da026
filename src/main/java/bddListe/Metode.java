package bddListe;

//un mode de paiement : nom, index (0 espèces, 1 chèque, 2 carte, 3 versement, autres crédit)
public class Metode
{
	String nom;
	int index;
	public Metode(String nom,int index)
	{
		this.nom=nom;this.index=index;
	}
	public String getNom(){return nom;}
	public int getIndex(){return index;}
}
