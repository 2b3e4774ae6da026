package swing;

import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

//table à sélection simple
public class Table extends JTable
{
	private static final long serialVersionUID = 1L;
	public Table(TableModel model)
	{
		super(model);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setFont(Proper.fontText);
		getTableHeader().setReorderingAllowed(false);
	}
	//hauteur visible dans le défilement
	public void setHeightVisible(int height)
	{
		setPreferredScrollableViewportSize(new Dimension(getPreferredScrollableViewportSize().width,height));
	}
	//sélectionner la ligne (vue) et la montrer, rien hors de la table
	public void setSelectionRow(int row)
	{
		if(row<0 || row>=getRowCount())return;
		setRowSelectionInterval(row,row);
		scrollRectToVisible(getCellRect(row,0,true));
	}
}
