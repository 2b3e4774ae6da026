// Stand-in for the datastore engine's table (no registry serves it): keeps its rows in memory, in order,
// and moves its buffer (the range its cursors read) to the current row.
package com.borland.datastore;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.RowVariant;
import com.borland.dx.dataset.StorageDataSet;

import java.util.ArrayList;
import java.util.Arrays;

class SegmentHeader extends StoreDescriptor
{
	static final int BLOC=4096;
	Cursor mainCursor,altCursor;
	TableInfo tableInfo=new TableInfo();
	StorageDataSet linkedDataSet;
	PageStore pageStore=new PageStore();
	RowLinker rowLinker=new RowLinker();
	boolean longRowIds;
	int rowIdOrdinal,tableType;
	long currentRow,suivant=1,taille;
	final KeyRange range=new KeyRange();
	ArrayList<byte[]> rows=new ArrayList<byte[]>();
	RowVariant[] valeurs;
	short statut;
	SegmentHeader(String name,Column[] columns)
	{
		this.name=name;
		tableInfo.schema.columns=columns;
		range.header=this;
	}
	static int sizeOf(SegmentHeader table){return rowIdSize(table!=null&&table.longRowIds);}
	static int rowIdSize(boolean longRowIds){return longRowIds?6:4;}
	long getRowCount(){return rows.size();}
	void prepareScan(boolean b)
	{
		rows.clear();
		currentRow=taille=blockCount=0;
	}
	//fermée : plus d'informations de table
	void release(){tableInfo=null;}
	long getRowHeader(){return suivant++;}
	void setRow(RowVariant[] values,short status)
	{
		valeurs=values;
		statut=status;
	}
	void insertRow(ViewCursor c)
	{
		c.setRowWithStatus(getRowHeader(),statut,valeurs);
		addRow(c,true);
	}
	//la ligne de c devient la dernière et la courante ; sans doublons admis, son numéro doit être nouveau
	void addRow(ViewCursor c,boolean doublons)
	{
		if(!doublons&&find(c.readRowNumber())>=0)throw new DataSetException("ligne "+c.readRowNumber()+" en double");
		byte[] row=Arrays.copyOf(c.rowBytes,c.position);
		rows.add(row);
		taille+=row.length;
		blockCount=(taille+BLOC-1)/BLOC;
		moveTo(rows.size()-1);
	}
	int find(long row)
	{
		for(int i=0;i<rows.size();i++)if(Packer.unpackAsciiLong(rows.get(i),0)==row)return i;
		return -1;
	}
	long getPosition(){return currentRow;}
	boolean seek(long row)
	{
		int i=find(row);
		if(i>=0)moveTo(i);
		return i>=0;
	}
	void goToInternalRow(long row)
	{
		if(!seek(row))throw new DataSetException("ligne "+row+" absente");
	}
	void moveTo(long index)
	{
		currentRow=index;
		range.charge(rows.get((int)index));
	}
	boolean nextRow()
	{
		if(currentRow+1>=rows.size())return false;
		moveTo(currentRow+1);
		return true;
	}
	void reposition(long index)
	{
		if(index<rows.size())moveTo(index);
	}
	static class TableInfo{Schema schema=new Schema();}
	static class Schema{Column[] columns;}
	static class PageStore{int getBlockSize(){return BLOC;}}
	//en mémoire, une ligne n'a rien à lier
	static class RowLinker{void link(ViewCursor c){}}
}
