// Stand-in for the data set library's value (no registry serves it): null, a number, a text or a stream.
package com.borland.dx.dataset;

import java.io.InputStream;
import java.util.Objects;

public class Variant
{
	public static final int INPUTSTREAM=12;
	Object value;
	public Variant(){}
	public Variant(Object value){this.value=value;}
	public void setObject(Object value){this.value=value;}
	public Object getObject(){return value;}
	//12 pour un flux, 0 sinon
	public int getType(){return value instanceof InputStream?INPUTSTREAM:0;}
	public InputStream getInputStream(){return (InputStream)value;}
	public long getAsLong(){return ((Number)value).longValue();}
	public boolean equals(Object o){return o instanceof Variant&&Objects.equals(value,((Variant)o).value);}
	public int hashCode(){return Objects.hashCode(value);}
	public String toString(){return value instanceof InputStream?"<blob>":String.valueOf(value);}
}
