package norraNor;

import data.Base;
import data.DataOrgane;
import data.DataSetting;

import javax.swing.SwingUtilities;

import window.Bureau;

//démarrage : base de données, organisation, réglages, puis la fenêtre principale
public class Main
{
	public static void main(String[] args)throws Exception
	{
		Base.open();
		DataOrgane.readOrgane();DataSetting.readSetting();
		SwingUtilities.invokeLater(new Runnable(){public void run(){new Bureau().setVisible(true);}});
	}
}
