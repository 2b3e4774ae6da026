package bddReg;

//paiement d'une transaction : info 0 id transaction, 1 mode, 2 info paiement ; valeur 0 total, 1 versé
public class RegMandat
{
	String[] info={"","",""};
	double[] value=new double[2];
	int index;
	public String getInfo(int index){return info[index];}
	public void setInfo(int index,String text){info[index]=text;}
	public double getValue(int index){return value[index];}
	public void setValue(int index,double valeur){value[index]=valeur;}
	public int getIndex(){return index;}
	public void setIndex(int index){this.index=index;}
}
