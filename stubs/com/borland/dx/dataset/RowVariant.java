// Stand-in for the data set library's row value (no registry serves it): a value that knows it was edited.
package com.borland.dx.dataset;

public class RowVariant extends Variant
{
	public boolean changed;
	public RowVariant(){}
	public RowVariant(Object value){super(value);}
}
