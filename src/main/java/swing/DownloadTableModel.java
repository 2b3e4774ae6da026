/*
 * A table model that holds one Download per row and the column names given at construction. Each
 * cell is read from its row's item at the column index. Each change method first updates the list
 * and then fires the matching event, so an attached JTable redraws only the rows concerned.
 */
package swing;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

//modèle de table : une Download par ligne
public class DownloadTableModel extends AbstractTableModel
{
	private static final long serialVersionUID = 1L;
	String[] columns;
	ArrayList<Download> liste=new ArrayList<Download>();
	public DownloadTableModel(String... columns)
	{
		this.columns=columns;
	}
	public int getRowCount()
	{
		return liste.size();
	}
	public int getColumnCount()
	{
		return columns.length;
	}
	public String getColumnName(int column)
	{
		return columns[column];
	}
	public Object getValueAt(int row,int column)
	{
		// A row with fewer items than there are columns yields null for the missing cells, through
		// Download.getItem.
		return liste.get(row).getItem(column);
	}
	//classe de la colonne : celle de la première ligne (Boolean : case à cocher)
	public Class<?> getColumnClass(int column)
	{
		// An empty model or a null first cell gives Object.class; a Boolean in row 0 makes JTable
		// draw check boxes for the whole column.
		Object value=liste.isEmpty()?null:getValueAt(0,column);
		return value==null?Object.class:value.getClass();
	}
	//insérer à la ligne index
	public void addDownload(Download download,int index)
	{
		// index may equal the row count, which appends the row; the event comes after the list
		// change, so listeners see the new row.
		liste.add(index,download);fireTableRowsInserted(index,index);
	}
	public void setDownload(Download download,int index)
	{
		liste.set(index,download);fireTableRowsUpdated(index,index);
	}
	public void removeDownload(int index)
	{
		liste.remove(index);fireTableRowsDeleted(index,index);
	}
	public Download getDownload(int index)
	{
		return liste.get(index);
	}
	public void clearDownload()
	{
		liste.clear();fireTableDataChanged();
	}
}
