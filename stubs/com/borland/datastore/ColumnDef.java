// Stand-in for the datastore engine's column definition (no registry serves it): writes and reads one field.
// A field, by its first byte: -128 null; 0x20|n then n bytes; 0x10, a 2-byte length, then the bytes;
// 8|n then n bytes (compact number, 12 for a stored blob's reference); 0, text, 0 (text in a key).
package com.borland.datastore;

import com.borland.dx.dataset.RowVariant;
import com.borland.dx.dataset.Variant;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

class ColumnDef implements Cloneable
{
	//genres (typeFlags) : nombre, numéro de ligne, statut, entier compact, numéro interne, ligne (sans octet), texte, blob
	static final int NOMBRE=0x80,NUMERO=0x81,STATUT=0x82,COMPACT=0x83,IDENT=0x84,LIGNE=0x85,TEXTE=8,BLOB=0x10;
	int offset,offsetGen,resolvedIndex=-1,valueGen,fieldIndex,inlineLimit=64,keyOffset,keyLength,expectedType,ordinal,flags,typeFlags;
	byte[] keyBytes;
	DataBuffer fieldBuffer;
	Cursor cursor;
	boolean set;
	ColumnDef(int index,int typeFlags)
	{
		fieldIndex=ordinal=index;
		this.typeFlags=typeFlags;
	}
	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			throw new InternalError(e);
		}
	}
	void attach(Cursor c)
	{
		cursor=c;
		fieldBuffer=c.buffer;
	}
	int estimatedSize()
	{
		return typeFlags==TEXTE?16:typeFlags==STATUT?2:typeFlags==LIGNE?0:typeFlags==NOMBRE?9:5;
	}
	//octets en ligne : 0x20|n ou 0x10 et la longueur, puis les octets
	static int packBytes(byte[] b,int p,byte[] v)
	{
		int d=v.length<32?1:3;
		if(d==1)b[p]=(byte)(0x20|v.length);
		else
		{
			b[p]=0x10;
			Packer.packShort(b,p+1,v.length);
		}
		System.arraycopy(v,0,b,p+d,v.length);
		return d+v.length;
	}
	int fieldLength(byte[] b,int p)
	{
		if(typeFlags==LIGNE)return 0;
		if(typeFlags==STATUT)return 2;
		int h=b[p];
		if(h==-128)return 1;
		if((h&0x20)!=0)return 1+(h&0x1F);
		if((h&0x10)!=0)return 3+Packer.unpackLength(b,p);
		if((h&8)!=0)return 1+(h&7);
		int q=p+1;
		while(b[q]!=0)q++;
		return q+1-p;
	}
	int write(byte[] b,int p,Variant v)
	{
		set=true;
		if(typeFlags==LIGNE)return 0;
		if(v.getObject()==null)
		{
			b[p]=-128;
			return 1;
		}
		switch(typeFlags)
		{
			case NOMBRE:
				//signe inversé : les octets gardent l'ordre des valeurs
				long x=v.getAsLong()^Long.MIN_VALUE;
				b[p]=0x28;
				Packer.packInt(b,p+1,(int)(x>>32));
				Packer.packInt(b,p+5,(int)x);
				return 9;
			case NUMERO:
				return Packer.packAsciiLong(b,p,v.getAsLong(),true);
			case STATUT:
				Packer.packShort(b,p,(int)v.getAsLong());
				return 2;
			case COMPACT:
				return Packer.packCompactLong(b,p,v.getAsLong());
			case IDENT:
				int n=SegmentHeader.sizeOf(fieldBuffer.header);
				b[p]=(byte)(8|n);
				if(n==6)Packer.packLongRowId(b,p+1,v.getAsLong());
				else Packer.packInt(b,p+1,(int)v.getAsLong());
				return 1+n;
			case BLOB:
				//sans magasin de blobs, le blob reste dans la ligne
				int len=cursor.readBlob(b,p,fieldIndex,v.getInputStream());
				return len>0?len:packBytes(b,p,BlobStore2.lire(v.getInputStream()));
			default:
				return packBytes(b,p,v.getObject().toString().getBytes(StandardCharsets.UTF_8));
		}
	}
	int pack(byte[] b,int p,Variant v){return write(b,p,v);}
	//clé : un texte s'écrit entre deux 0, pour garder l'ordre des textes
	int packKey(byte[] b,int p,Variant v)
	{
		if(typeFlags!=TEXTE||v.getObject()==null)return write(b,p,v);
		byte[] t=v.getObject().toString().getBytes(StandardCharsets.UTF_8);
		b[p]=0;
		System.arraycopy(t,0,b,p+1,t.length);
		b[p+1+t.length]=0;
		return t.length+2;
	}
	//lit le champ en b[p] ; rend sa longueur
	int lire(byte[] b,int p,Variant v)
	{
		int n=fieldLength(b,p);
		if(typeFlags==LIGNE)v.setObject(Packer.unpackAsciiLong(b,0));
		else if(typeFlags!=STATUT&&b[p]==-128)v.setObject(null);
		else if(typeFlags==NOMBRE)v.setObject(((long)Packer.unpackInt(b,p+1)<<32|Packer.unpackInt(b,p+5)&0xFFFFFFFFL)^Long.MIN_VALUE);
		else if(typeFlags==NUMERO)v.setObject(Packer.unpackAsciiLong(b,p));
		else if(typeFlags==STATUT)v.setObject(Packer.unpackShort(b,p));
		else if(typeFlags==COMPACT||typeFlags==IDENT)v.setObject(Packer.unpackCompactLong(b,p));
		else if(isBlobRef(b,p))v.setObject(new ByteArrayInputStream(cursor.blobStore.blob(Packer.unpackBlobId(b,p))));
		else
		{
			int d=b[p]==0x10?3:1,len=b[p]==0?n-2:n-d;
			if(typeFlags==BLOB)v.setObject(new ByteArrayInputStream(b,p+d,len));
			else v.setObject(new String(b,p+d,len,StandardCharsets.UTF_8));
		}
		return n;
	}
	int readValue(int off,RowVariant v){return unpack(off,v);}
	int unpack(int off,Variant v)
	{
		fieldBuffer.provide(off,0);
		return lire(fieldBuffer.bytes,fieldBuffer.start,v);
	}
	long readLong(int off)
	{
		Variant v=new Variant();
		unpack(off,v);
		return v.getAsLong();
	}
	long unpackLong(int off){return readLong(off);}
	//laisse le tampon sur le champ et retient son début
	int lengthAt(int off)
	{
		fieldBuffer.provide(off,0);
		offset=off;
		return currentLength();
	}
	int storedLength(int off){return lengthAt(off);}
	int currentLength(){return fieldLength(fieldBuffer.bytes,fieldBuffer.start);}
	void copyBytes(byte[] b,int p,int len)
	{
		System.arraycopy(fieldBuffer.bytes,fieldBuffer.start,b,p,len);
	}
	//récrit le champ de src en b[p] comme un champ de clé de cette colonne, en out[q]
	int copyKeyFrom(ColumnDef src,byte[] b,int p,boolean f,byte[] out,int q)
	{
		Variant v=new Variant();
		src.lire(b,p,v);
		return packKey(out,q,v);
	}
	int copyFrom(ColumnDef src,byte[] b,int p,boolean f,byte[] out,int q){return copyKeyFrom(src,b,p,f,out,q);}
	int endOffset(){return offset+lengthAt(offset);}
	void setOffset(int off){offset=off;}
	boolean isNull()
	{
		if(typeFlags==LIGNE||typeFlags==STATUT)return false;
		fieldBuffer.provide(cursor.getFieldOffset(fieldIndex),0);
		return fieldBuffer.bytes[fieldBuffer.start]==-128;
	}
	boolean isBlob(){return typeFlags==BLOB;}
	boolean isBlob(byte[] b,int p){return isBlob()&&(b[p]&0x78)==8;}
	boolean isBlobRef(byte[] b,int p){return isBlob(b,p);}
	boolean isIndirect(){return typeFlags==LIGNE;}
	boolean isSet(){return set;}
	boolean isString(){return typeFlags==TEXTE;}
	int typeCode(byte[] b,int p)
	{
		int h=b[p]&0xFF;
		return (h&0x20)!=0?0x20:h&0xF8;
	}
}
