package bddListe;

//un taux de TVA : identifiant, nom, taux
public class Taux
{
	String identifiant,nom;
	float taux;
	public Taux(String identifiant,String nom,float taux)
	{
		this.identifiant=identifiant;this.nom=nom;this.taux=taux;
	}
	public String getIdentifiant(){return identifiant;}
	public String getNom(){return nom;}
	public float getTaux(){return taux;}
}
