package swing;

import javax.swing.JTextArea;

//bloc de texte : non modifiable et transparent si isEdit est false
public class TextArea extends JTextArea
{
	private static final long serialVersionUID = 1L;
	public TextArea(boolean isEdit)
	{
		setEditable(isEdit);setFocusable(isEdit);setOpaque(isEdit);
		setFont(Proper.fontText);
	}
}
