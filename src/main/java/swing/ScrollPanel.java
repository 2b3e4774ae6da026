package swing;

import java.awt.Color;

import javax.swing.JScrollPane;

//panneau de défilement : fond blanc si isBlanc
public class ScrollPanel extends JScrollPane
{
	private static final long serialVersionUID = 1L;
	public ScrollPanel(boolean isBlanc)
	{
		getViewport().setBackground(isBlanc?Color.white:Proper.backrndHelp);
	}
}
