// Stand-in for the datastore engine's blob stream (no registry serves it): writes blob bytes into a buffer.
package com.borland.datastore;

interface BlobStream
{
	void writeTo(DataBuffer buf,int length);
}
