/*
 * A help topic made of a title label above a content panel that stacks items top to bottom. The
 * content starts hidden, and each left mouse press on the title toggles it and swaps the tree
 * collapsed or expanded icon. Items are added with addItem, either directly or wrapped in a small
 * XYLayout panel. setSelected colours the title and, when selecting, records the topic's index in
 * the static indexSpot shared by all topics.
 */
package swing;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;

//rubrique du support : un clic sur le titre ouvre ou ferme son contenu
public class SpotHelp extends Panel
{
	private static final long serialVersionUID = 1L;
	/**
	 * The index of the last topic selected in any SpotHelp; deselecting does not reset it.
	 */
	public static int indexSpot=0;
	int index;
	boolean isExpended=false;
	JLabel titre;
	Panel content=new Panel(Proper.backrndHelp);
	public SpotHelp(String text,int index,int level)
	{
		super(new BorderLayout(),Proper.backrndHelp);
		this.index=index;
		titre=new JLabel(text,UIManager.getIcon("Tree.collapsedIcon"),JLabel.LEFT);
		titre.setFont(Proper.fontTitre);titre.setForeground(Proper.textTotal);
		// The left indent grows 13 pixels per level: level 0 gives 5 and level 2 gives 31.
		titre.setBorder(BorderFactory.createEmptyBorder(3,5+level*13,3,5));
		titre.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Only the left button toggles, and it acts on press rather than on click.
		titre.addMouseListener(new MouseAdapter(){public void mousePressed(MouseEvent e){if(e.getButton()==MouseEvent.BUTTON1)changedExpended();}});
		content.setLayout(new BoxLayout(content,BoxLayout.Y_AXIS));
		content.setVisible(false);
		add(titre,BorderLayout.NORTH);add(content,BorderLayout.CENTER);
	}
	//ajouter un composant placé sur un XYLayout
	public void addItem(Component item,XYConstraints constraints)
	{
		// The wrapper uses the help background so it blends with the content.
		Panel panel=new Panel(new XYLayout(),Proper.backrndHelp);
		panel.add(item,constraints);
		addItem(panel);
	}
	//ajouter un composant sous les autres
	public void addItem(Component item)
	{
		// BoxLayout places children by their alignmentX; giving each one LEFT_ALIGNMENT keeps them
		// all flush left.
		if(item instanceof JComponent)((JComponent)item).setAlignmentX(LEFT_ALIGNMENT);
		content.add(item);
	}
	//ouvrir ou fermer
	public void changedExpended()
	{
		isExpended=!isExpended;
		content.setVisible(isExpended);
		titre.setIcon(UIManager.getIcon(isExpended?"Tree.expandedIcon":"Tree.collapsedIcon"));
		// Revalidating lets the parent layout resize the topic to the shown or hidden content.
		revalidate();
	}
	//rubrique sélectionnée : titre en couleur, indexSpot
	public void setSelected(boolean isSelected)
	{
		titre.setForeground(isSelected?Proper.textSelect:Proper.textTotal);
		if(isSelected)indexSpot=index;
	}
}
