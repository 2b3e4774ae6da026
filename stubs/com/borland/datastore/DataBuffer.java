// Stand-in for the datastore engine's row buffer (no registry serves it): holds the current row at index 0,
// so a row offset is an index; bytes/data and start/offset are one array and one index under two names.
package com.borland.datastore;

class DataBuffer
{
	byte[] bytes,data;
	int start,offset,end;
	boolean hasRowId;
	SegmentHeader header;
	//ligne courante
	void charge(byte[] row)
	{
		bytes=data=row;
		end=row.length;
		aller(0);
	}
	void aller(int off)
	{
		start=offset=off;
	}
	void provide(int off,int len){aller(off);}
	void seek(int off,int len){aller(off);}
	//longueur de l'en-tête (numéro de ligne)
	int seekHeader()
	{
		aller(0);
		return 1+(bytes[0]&0x1F);
	}
	int seekKey(){return seekHeader();}
	//le numéro interne finit la ligne : 8|n puis ses n octets, start sur ces octets
	void seekRowId(){aller(rowIdOffset(bytes,end));}
	int length(){return end;}
	int end(){return end;}
	int rowIdOffset(byte[] row,int len)
	{
		return len-SegmentHeader.sizeOf(header);
	}
}
