// Stand-in for the datastore engine's key range (no registry serves it): a key, whose part from prefixLength on
// is the buffer's bytes from offset, length bytes; a table's cursors use an empty one as their row buffer.
package com.borland.datastore;

class KeyRange extends DataBuffer
{
	int prefixLength,length;
	byte[] key;
	KeyRange(){}
	KeyRange(byte[] key,int prefixLength)
	{
		this.key=bytes=data=key;
		this.prefixLength=start=offset=prefixLength;
		length=key.length-prefixLength;
	}
	byte[] getKeyBytes(){return key;}
	int getKeyLength(){return key.length;}
}
