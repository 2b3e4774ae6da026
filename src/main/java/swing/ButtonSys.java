/*
 * A dialog button in the shared text font, with 2-pixel side margins and no top or bottom margin.
 */
package swing;

import java.awt.Insets;

import javax.swing.JButton;

//bouton simple des dialogues
public class ButtonSys extends JButton
{
	private static final long serialVersionUID = 1L;
	public ButtonSys(String text)
	{
		super(text);
		setMargin(new Insets(0,2,0,2));setFont(Proper.fontText);
	}
	//info bulle
	public void setToolText(String text)
	{
		setToolTipText(text);
	}
}
