// Stand-in for the datastore engine's row pointer (no registry serves it): holds the reference logged for its row.
package com.borland.datastore;

class RowPointer
{
	RowRef rowRef=new RowRef();
}
