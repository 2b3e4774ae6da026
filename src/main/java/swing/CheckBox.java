/*
 * A check box in the shared text font, not opaque, so the parent's background shows through.
 */
package swing;

import javax.swing.JCheckBox;

//case à cocher
public class CheckBox extends JCheckBox
{
	private static final long serialVersionUID = 1L;
	public CheckBox(String text)
	{
		super(text);
		setFont(Proper.fontText);setOpaque(false);
	}
}
