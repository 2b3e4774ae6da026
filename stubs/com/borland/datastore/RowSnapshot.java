// Stand-in for the datastore engine's undo record (no registry serves it): what restoreRow puts back.
package com.borland.datastore;

class RowSnapshot
{
	//octets en moins à changeOffset, octets remis à leur place, table des segments, statut (flags & 8)
	int removedLength,changeOffset,flags;
	byte[] insertedBytes,segmentBytes;
	short status;
}
