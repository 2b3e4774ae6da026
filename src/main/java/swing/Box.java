/*
 * A combo box of strings in the shared text font; setItems replaces every entry and then selects
 * one by its position.
 */
package swing;

import javax.swing.JComboBox;

//liste déroulante de textes
public class Box extends JComboBox<String>
{
	private static final long serialVersionUID = 1L;
	public Box()
	{
		setFont(Proper.fontText);
	}
	//remplir et sélectionner
	public void setItems(String[] items,int selected)
	{
		removeAllItems();
		for(String item:items)addItem(item);
		// selected must be a valid position in items, or -1 to leave nothing selected.
		setSelectedIndex(selected);
	}
}
