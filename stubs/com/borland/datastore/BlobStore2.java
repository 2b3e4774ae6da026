// Stand-in for the datastore engine's blob store (no registry serves it): keeps blobs in memory by number
// and by (row, column); a stored blob's field is its reference (see Packer.getBlobLength).
package com.borland.datastore;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

class BlobStore2 extends BlobStore
{
	ArrayList<byte[]> blobs=new ArrayList<byte[]>();
	//(ligne, colonne) : numéro du blob, longueur enregistrée
	HashMap<Long,Integer> places=new HashMap<Long,Integer>(),tailles=new HashMap<Long,Integer>();
	boolean released;
	static long cle(long row,int column){return row<<16|column;}
	static byte[] lire(InputStream in)
	{
		try
		{
			return in.readAllBytes();
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
	byte[] blob(long id){return blobs.get((int)id-1);}
	void clear()
	{
		blobs.clear();
		places.clear();
		tailles.clear();
	}
	void reset(){clear();}
	boolean isReusable(){return !released;}
	long storeBlob(long row,int field,InputStream in)
	{
		byte[] v=lire(in);
		blobs.add(v);
		places.put(cle(row,field),blobs.size());
		tailles.put(cle(row,field),v.length);
		return (long)blobs.size()<<16|v.length&0xFFFF;
	}
	int storeInline(byte[] b,int p,InputStream in)
	{
		return ColumnDef.packBytes(b,p,lire(in));
	}
	int copyBlob(ColumnDef src,byte[] b,int p,Cursor dest,int destField,byte[] out,int q)
	{
		return dest.writeBlob(out,q,destField,new ByteArrayInputStream(blob(Packer.unpackBlobId(b,p))));
	}
	//un bloc par blob, plus un par BLOC octets
	RowCounts getCounts()
	{
		RowCounts counts=new RowCounts();
		for(int t:tailles.values())counts.blockCount+=1+t/SegmentHeader.BLOC;
		return counts;
	}
	void addBlob(long row,int column,int length)
	{
		tailles.put(cle(row,column),length);
	}
	void replaceBlob(byte[] b,int p,long row,int column,int length)
	{
		blobs.set((int)Packer.unpackBlobId(b,p)-1,null);
		places.remove(cle(row,column));
		tailles.remove(cle(row,column));
	}
	//ordinal -1 : par numéro de blob, sinon par (ligne, ordinal) ; prefix : la clé commence le blob
	boolean matchBlob(ColumnDef def,byte[] key,int keyOff,int keyLen,long id,int ordinal,boolean prefix)
	{
		Integer n=ordinal<0?Integer.valueOf((int)id):places.get(cle(id,ordinal));
		byte[] v=n==null?null:blob(n);
		if(v==null||v.length<keyLen||!prefix&&v.length!=keyLen)return false;
		return Arrays.equals(v,0,keyLen,key,keyOff,keyOff+keyLen);
	}
}
