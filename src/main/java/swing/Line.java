/*
 * A separator drawn as a Panel filled with the given colour; its size comes from the constraints
 * it is added with.
 */
package swing;

import java.awt.Color;

//ligne de séparation
public class Line extends Panel
{
	private static final long serialVersionUID = 1L;
	public Line(Color color)
	{
		super(color);
	}
}
