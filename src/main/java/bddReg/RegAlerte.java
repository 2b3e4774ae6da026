/*
 * Wraps alert flags read as integers; a flag is on when nonzero.
 */
package bddReg;

//alertes (0 : stock insuffisant)
public class RegAlerte
{
	int[] alerte;
	public RegAlerte(int[] alerte)
	{
		this.alerte=alerte;
	}
	public boolean isAlerte(int index){return alerte[index]!=0;}
}
