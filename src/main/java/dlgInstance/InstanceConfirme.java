/*
 * Yes/No confirmation built from the static texts, which must be set first. isYes is cleared on
 * each construction and set only by Oui, so Non or closing the window leaves it false.
 */
package dlgInstance;

import dialog.DialogInstance;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//confirmation Oui/Non : isYes vrai si Oui
public class InstanceConfirme extends DialogInstance
{
	private static final long serialVersionUID = 1L;
	public static String message,toolOui,toolNon,titre;
	public static boolean isYes;
	public InstanceConfirme(Component owner)
	{
		super(owner,titre,message,"OptionPane.questionIcon");
		isYes=false;
		addButton("Oui",toolOui).addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){isYes=true;}});
		addButton("Non",toolNon);
	}
}
