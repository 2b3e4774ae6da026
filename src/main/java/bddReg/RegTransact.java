/*
 * Mutable record of one transaction row: id and client id as strings, number, date, amount, type
 * and the sortie flag. DataTransact.readReg fills it and DataTransact.addTransact writes it.
 */
package bddReg;

import java.util.Date;

//transaction (facture) : info 0 id, 1 id client
public class RegTransact
{
	/**
	 * An empty client id means no client, and Base.id turns it into a null parameter.
	 */
	String[] info={"",""};
	long numero;
	Date date;
	double montant;
	int type;
	boolean sortie;
	public String getInfo(int index){return info[index];}
	public void setInfo(int index,String text){info[index]=text;}
	public long getNumero(){return numero;}
	public void setNumero(long numero){this.numero=numero;}
	public Date getDate(){return date;}
	public void setDate(Date date){this.date=date;}
	public double getMontant(){return montant;}
	public void setMontant(double montant){this.montant=montant;}
	public int getType(){return type;}
	public void setType(int type){this.type=type;}
	public boolean isSortie(){return sortie;}
	public void setSortie(boolean sortie){this.sortie=sortie;}
}
