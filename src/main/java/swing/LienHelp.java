/*
 * A help link label in the shared text font and link colour, with a hand cursor.
 */
package swing;

import java.awt.Cursor;

import javax.swing.JLabel;

//lien du support : ses MouseListener agissent sur mousePressed
public class LienHelp extends JLabel
{
	private static final long serialVersionUID = 1L;
	public LienHelp(String text)
	{
		super(text);
		setFont(Proper.fontText);setForeground(Proper.textTotal);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
	//info bulle
	public void setToolText(String text)
	{
		setToolTipText(text);
	}
	public void setEnabledLien(boolean isEnabled)
	{
		setEnabled(isEnabled);
		// A disabled link is greyed and gets the default cursor, so it no longer looks clickable.
		setCursor(Cursor.getPredefinedCursor(isEnabled?Cursor.HAND_CURSOR:Cursor.DEFAULT_CURSOR));
	}
}
