/*
 * A transparent radio button in the shared text font that carries the index given at creation,
 * read back with getIndex.
 */
package swing;

import javax.swing.JRadioButton;

//bouton radio avec son index
public class Radio extends JRadioButton
{
	private static final long serialVersionUID = 1L;
	int index;
	public Radio(String text,int index)
	{
		super(text);
		this.index=index;
		setFont(Proper.fontText);setOpaque(false);
	}
	public int getIndex()
	{
		return index;
	}
}
