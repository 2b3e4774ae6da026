// Stand-in for the datastore engine's row context (no registry serves it): a changed row's values and new image.
package com.borland.datastore;

import com.borland.dx.dataset.RowVariant;

class RowContext
{
	int state,segmentStart,length,changeStart,changeEnd;
	RowVariant[] values;
	boolean hasRowId,statusChanged;
	byte[] data;
	short status;
	RowSnapshot snapshot;
}
