package proces;

import java.math.BigDecimal;
import java.math.RoundingMode;

//fonctions sur les nombres
public class Fonction
{
	//texte du nombre avec decimals chiffres après le point (lu par Float.parseFloat), "" pour 0
	public static String afterFloat(float value,int decimals)
	{
		if(value==0)return "";
		return new BigDecimal(Float.toString(value)).setScale(decimals,RoundingMode.HALF_UP).toPlainString();
	}
}
