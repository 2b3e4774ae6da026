/*
 * Loads the auto and doublon flag arrays from the setting table into the static setting, through
 * DataOrgane.valeurs.
 */
package data;

import bddReg.RegSetting;

//réglages, chargés au lancement
public class DataSetting
{
	public static RegSetting setting;
	public static void readSetting()throws Exception
	{
		setting=new RegSetting(DataOrgane.valeurs("setting","auto"),DataOrgane.valeurs("setting","doublon"));
	}
}
