package com.borland.datastore;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.RowVariant;

//tables d'essai sur les stand-ins du moteur
class Tables
{
	static final int N=ColumnDef.NOMBRE,T=ColumnDef.TEXTE,B=ColumnDef.BLOB;
	//dix colonnes : les champs 8 et 9 passent par la table des segments
	static final int[] DIX={N,T,T,T,T,T,T,T,N,T};
	static RowVariant[] ligne(Object... valeurs)
	{
		RowVariant[] ligne=new RowVariant[valeurs.length];
		for(int i=0;i<valeurs.length;i++)ligne[i]=new RowVariant(valeurs[i]);
		return ligne;
	}
	static RowVariant[] ligne(long code,String nom,String fin)
	{
		return ligne(code,nom,"b","c","d","e","f","g",code*10,fin);
	}
	//table : numéro de ligne, statut, puis les colonnes des genres donnés
	static ViewCursor vue(int... genres)
	{
		ColumnDef[] defs=new ColumnDef[genres.length+2];
		Column[] colonnes=new Column[genres.length];
		defs[0]=new ColumnDef(0,ColumnDef.NUMERO);
		defs[1]=new ColumnDef(1,ColumnDef.STATUT);
		for(int i=0;i<genres.length;i++)
		{
			defs[i+2]=new ColumnDef(i+2,genres[i]);
			colonnes[i]=new Column("c"+i);
		}
		SegmentHeader table=new SegmentHeader("essai",colonnes);
		ViewCursor vue=new ViewCursor(table,0,defs.length,defs,0,table.range,256,new BlobStore2(),null,null,DataStore.TABLE,2);
		table.mainCursor=table.altCursor=vue;
		vue.variants=ligne(new Object[genres.length]);
		vue.sqlHelp=new SqlHelp();
		return vue;
	}
	//curseur de clé : un texte puis le numéro de ligne
	static ViewCursor cle()
	{
		ColumnDef[] defs={new ColumnDef(0,T),new ColumnDef(1,ColumnDef.COMPACT)};
		return new ViewCursor(null,0,2,defs,1,new KeyRange(),64,null,null,null,0,0);
	}
	static String lit(Cursor c,int n)
	{
		StringBuilder texte=new StringBuilder();
		for(int i=0;i<n;i++)texte.append(i>0?" ":"").append(c.getValue(i));
		return texte.toString();
	}
}
