// Stand-in for the datastore engine's change log (no registry serves it): keeps each logged write as a line.
package com.borland.datastore;

import java.util.ArrayList;

class ChangeLog
{
	Writer writer=new Writer();
	static class Writer
	{
		ArrayList<String> lignes=new ArrayList<String>();
		//écriture de 4 octets à l'indice off : ancienne et nouvelle valeur
		void logInt(RowRef r,int off,int old,int now)
		{
			lignes.add("int "+off+" "+old+" "+now);
		}
		//écriture du statut (2 octets) à l'indice off
		void logShort(RowRef r,int off,short v)
		{
			lignes.add("short "+off+" "+v);
		}
	}
}
