/*
 * Entry points that build each application dialog with the main window Bureau.curr as parent and
 * show it centred on that window. Dialogs built on Dialog are modal, so showDialog and the methods
 * calling it directly return only after the dialog closes. showSend and showFaxe instead queue the
 * work and return at once, so their callers do not wait for the dialog.
 */
package dialog;

import java.awt.EventQueue;

import javax.swing.JDialog;

import norraNor.ActiveAddSorties;
import norraNor.ActiveChooser;
import norraNor.ActiveEditCopie;
import norraNor.ActiveFaxe;
import norraNor.ActiveFilter;
import norraNor.ActiveSend;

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
		// ActiveChooser reads its static extension and currentView in its constructor, so both
		// must be set before this call; the outcome comes back in its static isApprove and
		// nameFileChooser.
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
	public static void showAddCopie()
	{
		showDialog(new ActiveAddSorties(Bureau.curr));
	}
	public static void showEditCopie()
	{
		showDialog(new ActiveEditCopie(Bureau.curr));
	}
	//appelés hors du fil Swing après l'enregistrement : le dialogue s'ouvre dans le fil Swing
	public static void showSend(final boolean isJoint)
	{
		EventQueue.invokeLater(new Runnable(){public void run(){showDialog(new ActiveSend(Bureau.curr,isJoint));}});
	}
	public static void showFaxe(final boolean isJoint)
	{
		EventQueue.invokeLater(new Runnable(){public void run(){showDialog(new ActiveFaxe(Bureau.curr,isJoint));}});
	}
}
