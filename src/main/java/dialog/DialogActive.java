package dialog;

import javax.swing.JDialog;

import norraNor.ActiveChooser;
import norraNor.ActiveFilter;

import window.Bureau;

//ouverture des dialogues, chacun avec la fenêtre principale pour parent
public class DialogActive
{
	static void showDialog(JDialog dialog)
	{
		dialog.setLocationRelativeTo(Bureau.curr);dialog.setVisible(true);
	}
	public static void showInstanceMessage()
	{
		DialogInstance.showInstanceMessage(Bureau.curr);
	}
	public static void showInstanceErreur()
	{
		DialogInstance.showInstanceErreur(Bureau.curr);
	}
	public static void showChooser(boolean isOpen)
	{
		new ActiveChooser(isOpen).showChooser(Bureau.curr,isOpen);
	}
	public static void showAddFilter3()
	{
		showDialog(new ActiveFilter(Bureau.curr,false));
	}
	public static void showAddFilter4()
	{
		showDialog(new ActiveFilter(Bureau.curr,true));
	}
}
