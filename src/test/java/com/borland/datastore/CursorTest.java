/*
 * Exercises ViewCursor on tables built by Tables: packing and adding rows with their status,
 * moving between rows, reading fields through the segment table or through remembered offsets,
 * copying rows and columns into other cursors and byte arrays, and building and comparing keys.
 * Field numbers count only the user columns. elements indexes are two higher because the row
 * number and status definitions come first, so field 9 is elements[11].
 */
package com.borland.datastore;

import static com.borland.datastore.Tables.*;
import static org.junit.jupiter.api.Assertions.*;

import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.RowVariant;
import com.borland.dx.dataset.Variant;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class CursorTest
{
	@Test
	void ecritEtAjouteDesLignes()
	{
		ViewCursor c=vue(DIX);
		c.allocateRow(8);
		c.setValues(ligne(1,"a","fin"),c.position,10);
		//table des segments : début du champ 8 sur les 2 derniers octets
		assertEquals(c.elements[10].offset,Packer.unpackShort(c.rowBytes,c.position-2));
		c.add();
		assertEquals(8,c.readRowStatus());
		assertEquals(1,c.getRowNumber(0));
		assertEquals("1 a b c d e f g 10 fin",lit(c,10));
		// Status 3 set by setRowWithStatus makes add(false) throw, while add(true) stores the row
		// and keeps that status.
		c.setRowWithStatus(1,(short)3,ligne(2,"x","y"));
		assertThrows(DataSetException.class,()->c.add(false));
		c.add(true);
		assertEquals(3,c.readRowStatus());
		// Adding from values brings the status back to 8, and the current row reads number 2.
		c.add(ligne(3,"z","bout"));
		assertEquals(3,c.getRowCount());
		assertEquals(8,c.readRowStatus());
		assertEquals(2,c.getRowNumber(0));
		assertEquals("3 z b c d e f g 30 bout",lit(c,10));
	}

	@Test
	void parcourtLesLignes()
	{
		ViewCursor c=vue(DIX);
		for(int i=1;i<=3;i++)c.add(ligne(i,"n"+i,"f"+i));
		assertEquals(3,c.getRowCount());
		assertTrue(c.first());
		assertEquals("1 f1",c.getValue(0)+" "+c.getValue(9));
		assertTrue(c.next());
		assertTrue(c.next());
		assertEquals("f3",c.getValue(9).toString());
		// next returns false at the end and stays on the last row, so prior lands on position 1.
		assertFalse(c.next());
		assertTrue(c.prior());
		assertEquals(1,c.getCurrentPosition());
		assertEquals("n2",c.getValue(1).toString());
		// findPosition counts from 0. Position 3 is past the last row, so it returns false and
		// leaves the cursor on the first row.
		assertTrue(c.findPosition(0));
		assertFalse(c.findPosition(3));
		assertEquals("n1",c.getValue(1).toString());
		assertFalse(c.prior());
		c.goToInternalRow(3);
		assertEquals("f3",c.getValue(9).toString());
		// seekRowNumber finds a row by its stored number; 9 matches none.
		assertTrue(c.seekRowNumber(2));
		assertEquals("n2 f2",c.getValue(1)+" "+c.getValue(9));
		assertFalse(c.seekRowNumber(9));
	}

	@Test
	void litUnChamp()
	{
		ViewCursor c=vue(DIX);
		c.add(ligne(1,"a","fin"));
		c.add(ligne(2,"b",null));
		c.first();
		//champ 9 par la table des segments, puis par les débuts retenus
		int off=c.getFieldOffset(11);
		c.newGen();
		c.getRowOffsets();
		assertEquals(off,c.elements[11].offset);
		assertEquals(off,c.getFieldOffset(11));
		assertEquals("fin",c.getValue(9).toString());
		//même génération : la valeur lue reste
		c.table.moveTo(1);
		assertEquals("fin",c.getValue(9).toString());
		// A new generation drops the remembered value, so field 9 of the current second row,
		// stored as null, is read.
		c.newGen();
		assertNull(c.getValue(9).getObject());
		RowVariant[] valeurs=ligne(new Object[10]);
		// writeRowVariants fills the array with every value of the current row.
		c.writeRowVariants(valeurs);
		assertEquals("2 b b c d e f g 20 null",String.join(" ",Arrays.stream(valeurs).map(Variant::toString).toList()));
		// formatRow starts with the row number and the status. It then gives either each value or,
		// with the second flag, a code per field.
		assertEquals(":2:8:2:b:b:c:d:e:f:g:20:null",c.formatRow(true,false));
		assertEquals(":2:8:n:l2:l2:l2:l2:l2:l2:l2:n:l1",c.formatRow(true,true));
		ByteArrayOutputStream sortie=new ByteArrayOutputStream();
		c.dumpRow(new PrintStream(sortie,true),true);
		assertEquals("2:8:2:b:b:c:d:e:f:g:20:null:",sortie.toString().trim());
	}

	@Test
	void copieDesLignes()
	{
		ViewCursor src=vue(DIX);
		for(int i=1;i<=3;i++)src.add(ligne(i,"n"+i,"f"+i));
		src.first();
		ViewCursor dest=vue(T,N);
		// Fields 9 then 0 of the source row are packed into dest's row buffer from offset 0,
		// matching dest's text then number columns.
		src.copyTo(new int[]{9,0},dest,dest.rowBytes,0,8);
		dest.add();
		assertEquals("f1 1",lit(dest,2));
		src.getRowOffsets();
		byte[] b=new byte[64];
		assertEquals(3,src.copyTo(1,b,0));
		assertEquals("n1",new String(b,1,2));
		// When the target is large enough, copyRow returns end minus the header start minus 4. A
		// 10-byte target is too small and gives -1.
		assertEquals(src.buffer.end-src.buffer.seekHeader()-4,src.copyRow(b,0,64));
		assertEquals(-1,src.copyRow(b,0,10));
		//clé : texte entre deux 0, puis le numéro de ligne compact
		ViewCursor cle=cle();
		cle.assignColumns(src,new int[]{1});
		assertArrayEquals(new byte[]{0,'n','1',0,12,0,0,0,1},Arrays.copyOf(cle.rowBytes,cle.endPos));
		src.setRowWithStatus(7,(short)8,ligne(4,"xy","z"));
		cle.copyColumnsFrom(src,new int[]{1});
		assertArrayEquals(new byte[]{0,'x','y',0,0x21,'7',0x21},Arrays.copyOf(cle.rowBytes,cle.endPos));
		//vue remplie depuis son curseur d'origine, avec et sans limite
		ViewCursor vue=vue(DIX);
		// prepare fills the view from its original cursor, copying the three rows with status 8,
		// and returns the view itself.
		vue.original=src;
		assertSame(vue,vue.prepare());
		assertEquals(3,vue.getRowCount());
		vue.first();
		assertEquals("1 n1 b c d e f g 10 f1",lit(vue,10));
		assertEquals(8,vue.readRowStatus());
		// fetchLimit 2 caps how many rows prepare copies.
		vue.fetchLimit=2;
		vue.prepare();
		assertEquals(2,vue.getRowCount());
		//la limite reste pour la fois suivante
		vue.prepare();
		assertEquals(2,vue.getRowCount());
	}

	@Test
	void construitEtCompareDesCles()
	{
		ViewCursor src=vue(DIX);
		src.add(ligne(1,"Durand","fin"));
		src.add(ligne(2,"Dupont","fin"));
		ViewCursor k2=cle();
		k2.assignColumns(src,new int[]{1});
		src.first();
		ViewCursor k1=cle();
		k1.position=k1.endPos=k1.buildKey(src,new int[]{1},1,0,true,k1.rowBytes,0);
		byte[] cle1=Arrays.copyOf(k1.rowBytes,k1.endPos),cle2=Arrays.copyOf(k2.rowBytes,k2.endPos);
		//une colonne en plus après la clé : le champ 9 recopié tel quel
		ViewCursor k3=cle();
		int n=k3.buildKey(src,new int[]{1,9},1,1,false,k3.rowBytes,0);
		assertArrayEquals(new byte[]{0,'D','u','r','a','n','d',0,0x23,'f','i','n'},Arrays.copyOf(k3.rowBytes,n));
		// resetCompare comes before each comparison. Calling compareKey twice with no reset in
		// between gives the same result.
		k1.resetCompare();
		assertEquals(2,k1.compareKeyPrefix(0,cle2,0,cle2.length));
		KeyRange r=new KeyRange(cle1,3);
		k1.resetCompare();
		assertEquals(513,k1.compareKey(r));
		assertEquals(513,k1.compareKey(r));
		k2.resetCompare();
		assertEquals(257,k2.compareKey(r));
		//ligne comparée aux valeurs cherchées, sans la casse pour le nom
		src.next();
		src.setRowIndex(8,-1);
		src.cacheIndexes=new int[]{1,9};
		cherche(src.elements[3],"DUPONT");
		cherche(src.elements[11],"fin");
		// Flag 4 on the name column lets the searched 'DUPONT' match the stored value.
		src.elements[3].flags=4;
		byte[] row=src.buffer.data;
		assertEquals(0,src.compareRowKey(row,0,row.length));
		src.setRowIndex(0,-1);
		assertEquals(-1,src.compareRowKey(row,0,row.length));
		byte[] key=new byte[16];
		n=src.elements[3].pack(key,0,new Variant("dupont"));
		// The same packed value matches when the last argument is true and fails when it is false.
		assertTrue(src.matchColumn(src.elements[3],3,key,0,n,true));
		assertFalse(src.matchColumn(src.elements[3],3,key,0,n,false));
	}

	//curseur neuf, sans recherche avant : le premier motif lit les octets un à un
	@Test
	void premierMotifSurUnCurseurNeuf()
	{
		ViewCursor src=vue(DIX);
		src.add(ligne(1,"Martin","fin"));
		src.first();
		byte[] key=new byte[16];
		int n=src.elements[3].pack(key,0,new Variant("MartiX"));
		// 'MartiX' and 'Martin' differ only in their last byte, and that is enough for the match
		// to fail.
		assertFalse(src.matchColumn(src.elements[3],3,key,0,n,true));
	}

	/**
	 * Sets the value searched in a column: its bytes, their count and the expected type 0x20.
	 */
	static void cherche(ColumnDef def,String valeur)
	{
		def.keyBytes=valeur.getBytes();
		def.keyLength=def.keyBytes.length;
		def.expectedType=0x20;
	}
}
