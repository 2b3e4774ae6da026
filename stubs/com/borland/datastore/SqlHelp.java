// Stand-in for the datastore engine's SQL helper (no registry serves it): hands out and takes back blob stores.
package com.borland.datastore;

class SqlHelp
{
	void setBlobUser(Cursor c)
	{
		if(c.blobStore==null)c.setBlobStore(new BlobStore2());
		c.blobStore.blobUser=c;
	}
	void releaseBlobStore(BlobStore2 store)
	{
		store.clear();
		store.blobUser=null;
		store.released=true;
	}
}
