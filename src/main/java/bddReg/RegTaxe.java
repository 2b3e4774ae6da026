package bddReg;

//taxe d'une transaction : info 0 id transaction, 1 id taux, 2 nom du taux ; valeur 0 taux, 1 timbre (%)
public class RegTaxe
{
	String[] info={"","",""};
	float[] value=new float[2];
	public String getInfo(int index){return info[index];}
	public void setInfo(int index,String text){info[index]=text;}
	public float getValue(int index){return value[index];}
	public void setValue(int index,float valeur){value[index]=valeur;}
}
