/*
 * Information box showing the static titre and message, which must be assigned before
 * construction, with one OK button.
 */
package dlgInstance;

import dialog.DialogInstance;

import java.awt.Component;

//message d'information
public class InstanceMessage extends DialogInstance
{
	private static final long serialVersionUID = 1L;
	public static String message,titre;
	public InstanceMessage(Component owner)
	{
		super(owner,titre,message,"OptionPane.informationIcon");
		addButton("OK","Fermer");
	}
}
