package bddReg;

//ligne de facture : info 0 id, 1 id transaction, 2 id produit ; valeur 0 prix, 1 remise (%)
public class RegSortie
{
	String[] info={"","",""};
	float[] value=new float[2];
	long quantite;
	boolean sortie;
	public String getInfo(int index){return info[index];}
	public void setInfo(int index,String text){info[index]=text;}
	public float getValue(int index){return value[index];}
	public void setValue(int index,float valeur){value[index]=valeur;}
	public long getQuantite(){return quantite;}
	public void setQuantite(long quantite){this.quantite=quantite;}
	public boolean isSortie(){return sortie;}
	public void setSortie(boolean sortie){this.sortie=sortie;}
	//prix x quantité moins la remise
	public double getTotal()
	{
		double montant=value[0]*quantite;
		return montant-(montant*value[1])/100;
	}
}
