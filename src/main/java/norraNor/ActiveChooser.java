/*
 * File open/save dialog restricted to the extensions in the static extension array, which must be
 * set before construction. showChooser reports through static fields: isApprove tells whether the
 * user confirmed, and nameFileChooser holds the chosen path.
 */
package norraNor;

import java.awt.Component;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import swing.DocumentView;

//dialogue ouvrir/enregistrer un fichier filtré sur l'extension
public class ActiveChooser extends JFileChooser
{
	private static final long serialVersionUID=1L;
	public static String[] extension;
	public static DocumentView currentView;
	public static boolean isApprove;
	public static String nameFileChooser;
	//création
	public ActiveChooser(boolean isOpen)
	{
		setFileFilter(new FileNameExtensionFilter("Filtrage (*."+extension[0]+")",extension));
		setAcceptAllFileFilterUsed(false);
		setFileView(currentView);
		setDialogTitle(isOpen?"Ouvrir un filtrage":"Enregistrer le filtrage");
	}
	//montrer le dialogue : isApprove et nameFileChooser (avec l'extension) à la fermeture
	public void showChooser(Component parent,boolean isOpen)
	{
		isApprove=(isOpen?showOpenDialog(parent):showSaveDialog(parent))==APPROVE_OPTION;
		if(!isApprove)return;
		nameFileChooser=getSelectedFile().getPath();
		// A name the filter rejects gets extension[0] appended: with extension[0] set to flt, a
		// typed report becomes report.flt.
		if(!getFileFilter().accept(getSelectedFile()))nameFileChooser+="."+extension[0];
	}
}
