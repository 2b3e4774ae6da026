// Stand-in for the data set library's data set (no registry serves it): its columns, open until closed.
package com.borland.dx.dataset;

public class StorageDataSet
{
	Column[] columns;
	boolean open=true;
	public StorageDataSet(Column[] columns){this.columns=columns;}
	public void close(){open=false;}
	public boolean isOpen(){return open;}
	public Column[] cloneColumns()
	{
		Column[] clones=new Column[columns.length];
		for(int i=0;i<columns.length;i++)clones[i]=columns[i].cloneColumn();
		return clones;
	}
}
