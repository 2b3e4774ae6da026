// Example on the datastore stand-ins (no registry serves the engine): a table of ten columns, three rows added
// through a ViewCursor, then moved through, each field read back and printed.
package com.borland.datastore;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.RowVariant;

public class Exemple
{
	static final String[] noms={"code","nom","prenom","ville","produit","matiere","couleur","taille","quantite","prix"};
	static RowVariant[] ligne(Object... valeurs)
	{
		RowVariant[] ligne=new RowVariant[valeurs.length];
		for(int i=0;i<valeurs.length;i++)ligne[i]=new RowVariant(valeurs[i]);
		return ligne;
	}
	static void affiche(ViewCursor vue)
	{
		StringBuilder texte=new StringBuilder("ligne "+vue.getCurrentPosition()+" :");
		for(int i=0;i<noms.length;i++)texte.append(" "+noms[i]+"="+vue.getValue(i));
		System.out.println(texte);
	}
	public static void main(String[] args)
	{
		//construction table : numéro de ligne, statut, puis les dix colonnes
		ColumnDef[] defs=new ColumnDef[12];
		Column[] colonnes=new Column[10];
		defs[0]=new ColumnDef(0,ColumnDef.NUMERO);
		defs[1]=new ColumnDef(1,ColumnDef.STATUT);
		for(int i=0;i<10;i++)
		{
			colonnes[i]=new Column(noms[i]);
			defs[i+2]=new ColumnDef(i+2,i==0||i>7?ColumnDef.NOMBRE:ColumnDef.TEXTE);
		}
		SegmentHeader table=new SegmentHeader("ventes",colonnes);
		ViewCursor vue=new ViewCursor(table,0,12,defs,0,table.range,256,new BlobStore2(),null,null,DataStore.TABLE,2);
		table.mainCursor=table.altCursor=vue;
		vue.variants=ligne(new Object[10]);
		//ajout des lignes
		vue.add(ligne(1L,"Dupont","Jean","Paris","chaise","bois","rouge","M",4L,120L));
		vue.add(ligne(2L,"Martin","Anne","Lyon","table","chêne","blanc","L",1L,480L));
		vue.allocateRow(8);
		vue.setValues(ligne(3L,"Durand","Paul","Lille","lampe","métal","noir","S",2L,35L),vue.position,10);
		vue.add();
		//parcours
		System.out.println(vue.name()+" : "+vue.getRowCount()+" lignes");
		for(boolean suite=vue.first();suite;suite=vue.next())affiche(vue);
		vue.prior();
		affiche(vue);
	}
}
