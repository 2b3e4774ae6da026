/*
 * Frame for a side help page: a title bar with a 16-pixel icon on the left and the Fermer link on
 * the right, above a scrollable area. Subclasses put their content into contentPane and give exit
 * its action; both are reachable from subclasses.
 */
package help;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import stream.Images;

import swing.LienHelp;
import swing.Panel;
import swing.Proper;

//contenu du support : titre, lien de fermeture et panneau du contenu
public class HelpContent extends Panel
{
	private static final long serialVersionUID=1L;
	protected Panel contentPane=new Panel(Proper.backrndHelp);
	protected LienHelp exit=new LienHelp("Fermer");
	Panel panelTitre=new Panel(new BorderLayout(),Proper.backrndHelp);
	//création
	public HelpContent(String title,int indexIcon)
	{
		super(new BorderLayout(),Proper.backrndHelp);
		JLabel titre=new JLabel(title,new Images(indexIcon).image(16,16),JLabel.LEFT);
		titre.setFont(Proper.fontTitre);
		// A one-pixel line under the title separates it from the content, inside 4 by 6 pixel
		// padding.
		panelTitre.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0,0,1,0,Proper.panelBorder),BorderFactory.createEmptyBorder(4,6,4,6)));
		panelTitre.add(titre,BorderLayout.WEST);panelTitre.add(exit,BorderLayout.EAST);
		JScrollPane scrolPane=new JScrollPane(contentPane);
		scrolPane.setBorder(null);
		add(panelTitre,BorderLayout.NORTH);add(scrolPane,BorderLayout.CENTER);
	}
}
