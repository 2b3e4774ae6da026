// Stand-in for the data set library's column (no registry serves it): a name and its case-blind hash.
package com.borland.dx.dataset;

import java.util.Locale;

public class Column
{
	String name;
	public Column(String name)
	{
		this.name=name;
	}
	public String getColumnName(){return name;}
	public void setColumnName(String name){this.name=name;}
	//égal pour deux noms égaux sans tenir compte de la casse
	public int getHash(){return name.toUpperCase(Locale.ROOT).hashCode();}
	public Column cloneColumn(){return new Column(name);}
}
