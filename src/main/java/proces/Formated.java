/*
 * Formats amounts as text, with a space between thousands and a comma before two decimals, and
 * reads such text back. valueDouble undoes montant by removing the spaces and turning the comma
 * into a point.
 */
package proces;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

//format des montants : 1 234,50
public class Formated
{
	//montant affiché
	public static String montant(double value)
	{
		DecimalFormatSymbols symbols=new DecimalFormatSymbols();
		symbols.setDecimalSeparator(',');symbols.setGroupingSeparator(' ');symbols.setMinusSign('-');
		DecimalFormat format=new DecimalFormat("#,##0.00",symbols);
		// Rounding at the second decimal goes half up rather than the DecimalFormat default of
		// half-even, so 0.125, which is exact in binary, shows as "0,13" and not "0,12".
		format.setRoundingMode(RoundingMode.HALF_UP);
		return format.format(value);
	}
	//valeur d'un montant affiché (inverse de montant)
	public static double valueDouble(String montant)
	{
		// Example: "1 234,50" becomes "1234.50" and then 1234.5; only the plain space that montant
		// writes is removed.
		return Double.parseDouble(montant.replace(" ","").replace(',','.'));
	}
}
