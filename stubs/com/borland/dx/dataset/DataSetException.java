// Stand-in for the data set library's exception (no registry serves it): unchecked.
package com.borland.dx.dataset;

public class DataSetException extends RuntimeException
{
	private static final long serialVersionUID=1L;
	public DataSetException(String message)
	{
		super(message);
	}
}
