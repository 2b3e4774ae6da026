// Stand-in for the datastore engine's exception (no registry serves it): thrown for what a cursor does not support.
package com.borland.datastore;

import com.borland.dx.dataset.DataSetException;

class DataStoreException extends DataSetException
{
	private static final long serialVersionUID=1L;
	DataStoreException(String message)
	{
		super(message);
	}
	static void notSupported()
	{
		throw new DataStoreException("opération non supportée");
	}
}
