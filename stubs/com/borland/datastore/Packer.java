// Stand-in for the datastore engine's packer (no registry serves it): writes and reads numbers in row bytes,
// big-endian, each pack with its unpack.
package com.borland.datastore;

final class Packer
{
	private Packer(){}
	//numéro de ligne : 0x20|n puis ses n chiffres (un champ de n+1 octets, dans l'ordre des valeurs positives)
	static int packAsciiLong(byte[] b,int p,long v,boolean f)
	{
		String s=Long.toString(v);
		b[p]=(byte)(0x20|s.length());
		for(int i=0;i<s.length();i++)b[p+1+i]=(byte)s.charAt(i);
		return 1+s.length();
	}
	static long unpackAsciiLong(byte[] b,int p)
	{
		int n=b[p]&0x1F,i=b[p+1]=='-'?2:1;
		long v=0;
		for(;i<=n;i++)v=v*10+b[p+i]-'0';
		return b[p+1]=='-'?-v:v;
	}
	static int packRowKey(byte[] b,int p,long row)
	{
		return packAsciiLong(b,p,row,true);
	}
	static void packShort(byte[] b,int p,int v)
	{
		b[p]=(byte)(v>>8);
		b[p+1]=(byte)v;
	}
	static short unpackShort(byte[] b,int p)
	{
		return (short)(b[p]<<8|b[p+1]&0xFF);
	}
	static void packInt(byte[] b,int p,int v)
	{
		packShort(b,p,v>>16);
		packShort(b,p+2,v);
	}
	static int unpackInt(byte[] b,int p)
	{
		return unpackShort(b,p)<<16|unpackShort(b,p+2)&0xFFFF;
	}
	static void packLongRowId(byte[] b,int p,long v)
	{
		packShort(b,p,(int)(v>>32));
		packInt(b,p+2,(int)v);
	}
	static long unpackLongRowId(byte[] b,int p)
	{
		return (long)unpackShort(b,p)<<32|unpackInt(b,p+2)&0xFFFFFFFFL;
	}
	//entier compact : 8|n puis n octets ; n=4 de 0 à 2^31-1 (5 octets, premier octet 12), 7 sinon
	static int packCompactLong(byte[] b,int p,long v)
	{
		int n=v>=0&&v<=Integer.MAX_VALUE?4:7;
		b[p]=(byte)(8|n);
		for(int i=1;i<=n;i++)b[p+i]=(byte)(v>>8*(n-i));
		return 1+n;
	}
	static long unpackCompactLong(byte[] b,int p)
	{
		int n=b[p]&7;
		long v=0;
		for(int i=1;i<=n;i++)v=v<<8|b[p+i]&0xFF;
		return n==0?0:v<<64-8*n>>64-8*n;
	}
	//référence de blob : entier compact du numéro du blob (16 bits hauts) et de sa longueur (16 bits bas)
	static int getBlobLength(byte[] b,int p)
	{
		return (int)(unpackCompactLong(b,p)&0xFFFF);
	}
	static long unpackBlobId(byte[] b,int p)
	{
		return unpackCompactLong(b,p)>>16;
	}
	//champ 0x10 : longueur sur les 2 octets suivants
	static int unpackLength(byte[] b,int p)
	{
		return unpackShort(b,p+1)&0xFFFF;
	}
}
