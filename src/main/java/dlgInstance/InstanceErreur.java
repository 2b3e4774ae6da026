/*
 * Error box showing the static titre and message, which must be assigned before construction, with
 * one OK button.
 */
package dlgInstance;

import dialog.DialogInstance;

import java.awt.Component;

//message d'erreur
public class InstanceErreur extends DialogInstance
{
	private static final long serialVersionUID = 1L;
	public static String message,titre;
	public InstanceErreur(Component owner)
	{
		super(owner,titre,message,"OptionPane.errorIcon");
		addButton("OK","Fermer");
	}
}
