package bddReg;

//réglages : auto 0 remplir prix et remise, doublon 0 confirmer une date future
public class RegSetting
{
	int[] auto,doublon;
	public RegSetting(int[] auto,int[] doublon)
	{
		this.auto=auto;this.doublon=doublon;
	}
	public boolean isAuto(int index){return auto[index]!=0;}
	public boolean isDoublon(int index){return doublon[index]!=0;}
}
