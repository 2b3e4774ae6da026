// Stand-in for the utility library's string buffer (no registry serves it): appends text.
package com.borland.jb.util;

public class FastStringBuffer
{
	StringBuilder texte;
	public FastStringBuffer(int capacity){texte=new StringBuilder(capacity);}
	public FastStringBuffer append(String s){texte.append(s);return this;}
	public String toString(){return texte.toString();}
}
