package bddReg;

//valeurs par défaut de l'organisation : alertes, TVA, paiement
public class RegOrgane
{
	RegAlerte alerte;
	RegTva tva;
	RegPaie paie;
	public RegOrgane(RegAlerte alerte,RegTva tva,RegPaie paie)
	{
		this.alerte=alerte;this.tva=tva;this.paie=paie;
	}
	public RegAlerte getAlerte(){return alerte;}
	public RegTva getTva(){return tva;}
	public RegPaie getPaie(){return paie;}
}
