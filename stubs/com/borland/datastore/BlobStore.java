// Stand-in for the datastore engine's blob store base (no registry serves it): names the cursor using the store.
package com.borland.datastore;

class BlobStore
{
	Cursor blobUser;
}
