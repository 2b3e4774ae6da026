package swing;

import java.awt.Color;
import java.awt.LayoutManager;

import javax.swing.JPanel;

//panneau de base : layout et couleur de fond
public class Panel extends JPanel
{
	private static final long serialVersionUID = 1L;
	public Panel(LayoutManager layout)
	{
		super(layout);
	}
	public Panel(Color color)
	{
		setBackground(color);
	}
	public Panel(LayoutManager layout,Color color)
	{
		super(layout);setBackground(color);
	}
}
