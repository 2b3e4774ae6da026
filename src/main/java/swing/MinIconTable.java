/*
 * Renders a column with one icon per model row, kept in a list filled by addItem in the model's
 * row order. Callers must add, remove or clear icons together with the rows so positions stay
 * aligned.
 */
package swing;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

//rendu d'une colonne : une icône par ligne du modèle
public class MinIconTable extends DefaultTableCellRenderer
{
	private static final long serialVersionUID = 1L;
	ArrayList<ImageIcon> liste=new ArrayList<ImageIcon>();
	public MinIconTable()
	{
		setHorizontalAlignment(CENTER);
	}
	public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column)
	{
		// The cell value is passed as null so no text is drawn; only the selection and focus look
		// comes from the default renderer.
		super.getTableCellRendererComponent(table,null,isSelected,hasFocus,row,column);
		// Converting the view row to the model row keeps the right icon when the table is sorted
		// or filtered; rows past the list get no icon.
		int index=table.convertRowIndexToModel(row);
		setIcon(index<liste.size()?liste.get(index):null);
		return this;
	}
	public void addItem(ImageIcon icon)
	{
		liste.add(icon);
	}
	public void removeItem(int index)
	{
		liste.remove(index);
	}
	public void clear()
	{
		liste.clear();
	}
	/**
	 * Returns the live list, so changes made through it change the rendering directly.
	 */
	public ArrayList<ImageIcon> getListe()
	{
		return liste;
	}
}
