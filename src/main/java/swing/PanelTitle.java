/*
 * A panel on an XYLayout, framed by an etched border whose title sits at the top left in the
 * shared bold title font and link colour.
 */
package swing;

import com.borland.jbcl.layout.XYLayout;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

//panneau avec titre sur un XYLayout
public class PanelTitle extends Panel
{
	private static final long serialVersionUID = 1L;
	public PanelTitle(String title)
	{
		super(new XYLayout());
		setBorder(BorderFactory.createTitledBorder(Proper.etchedPanel,title,TitledBorder.LEFT,TitledBorder.TOP,Proper.fontTitre,Proper.textTotal));
	}
}
