/*
 * Checks ViewCursor row metadata and storage: row numbers and statuses, including changes written
 * through a log, rows that end with an internal row number, blob references and their store,
 * packing a changed row and restoring it from a snapshot, unique column names, and caching,
 * closing, remapping and discarding. Each test builds its own cursors with the Tables helpers.
 */
package com.borland.datastore;

import static com.borland.datastore.Tables.*;
import static org.junit.jupiter.api.Assertions.*;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.RowVariant;
import com.borland.dx.dataset.StorageDataSet;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ViewCursorTest
{
	@Test
	void numerosEtStatuts()
	{
		ViewCursor c=vue(DIX);
		c.add(ligne(1,"a","fin"));
		assertEquals(1,c.getRowNumber(0));
		c.writeStatus((short)5);
		assertEquals(5,c.readStatus());
		ChangeLog log=new ChangeLog();
		// The status change is also written to log, whose entries are checked further down.
		c.writeStatusLogged(log,new RowRef(),(short)6);
		assertEquals(6,c.readRowStatus());
		c.setRowNumber(12);
		assertEquals(12,c.readRowNumber());
		//ligne finie par son numéro interne (8|4 puis 4 octets)
		ColumnDef[] defs={new ColumnDef(0,T),new ColumnDef(1,ColumnDef.IDENT)};
		SegmentHeader table=new SegmentHeader("index",null);
		ViewCursor r=new ViewCursor(table,0,2,defs,0,table.range,64,null,null,null,-16377,0);
		r.setValues(ligne("x",5L),0,2);
		r.writeRowNumber(7);
		r.add();
		assertEquals(7,r.readRowNumber2());
		// With hasRowId set, getRowNumber reads the internal number at the end of the row.
		r.buffer.hasRowId=true;
		assertEquals(7,r.getRowNumber(0));
		// updateRowNumber turns 7 into 8. The log then holds the short status write from above and
		// this int write from 7 to 8.
		assertTrue(r.updateRowNumber(log,new RowPointer(),true,7,3));
		assertEquals(8,r.readRowNumber2());
		assertEquals(List.of("short 2 6","int 3 7 8"),log.writer.lignes);
		// With longRowIds, the stored -2 reads back unchanged and updateRowNumber returns false.
		table.longRowIds=true;
		r.setValues(ligne("y",-2L),0,2);
		r.add();
		assertEquals(-2,r.readRowNumber2());
		assertFalse(r.updateRowNumber(log,new RowPointer(),true,1,0));
	}

	@Test
	void blobs() throws Exception
	{
		ViewCursor c=vue(T,B);
		BlobStore2 store=c.blobStore;
		c.add(ligne("photo",new ByteArrayInputStream("abc".getBytes())));
		//référence du blob rangé : 5 octets, premier octet 12
		assertEquals(12,c.buffer.data[c.getFieldOffset(3)]);
		assertArrayEquals("abc".getBytes(),c.getValue(1).getInputStream().readAllBytes());
		byte[] b=new byte[16];
		// The returned reference is 5 bytes long and records a data length of 3.
		assertEquals(5,c.writeBlob(b,0,3,new ByteArrayInputStream("xyz".getBytes())));
		assertEquals(3,Packer.getBlobLength(b,0));
		// Block counts show emptyBlob leaving none, then registerBlobs and recordBlobRefs adding
		// one each.
		c.emptyBlob();
		assertEquals(0,store.getCounts().blockCount);
		c.registerBlobs(7);
		assertEquals(1,store.getCounts().blockCount);
		c.recordBlobRefs();
		assertEquals(2,store.getCounts().blockCount);
		//curseur temporaire sans magasin : sa vue lui en donne un, qui garde le blob dans la ligne
		c.blobStore=null;
		c.flags|=4;
		assertEquals(4,c.writeBlob(b,0,3,new ByteArrayInputStream("xyz".getBytes())));
		// Kept in the row, the value takes 4 bytes and starts with 0x23, instead of a 5-byte
		// reference.
		assertEquals(0x23,b[0]);
		assertSame(c,c.blobStore.blobUser);
		store=c.blobStore;
		((Cursor)c).sqlHelp=new SqlHelp();
		// closeBlob detaches the store and leaves it not reusable. A second call, with no store
		// left, must not throw.
		c.closeBlob();
		assertNull(c.blobStore);
		assertFalse(store.isReusable());
		c.closeBlob();
	}

	@Test
	void ligneChangeePuisRemise()
	{
		ViewCursor c=vue(DIX);
		c.add(ligne(1,"a","fin"));
		byte[] avant=c.table.rows.get(0);
		RowContext ctx=new RowContext();
		ctx.values=ligne(1,"a","fin");
		ctx.values[1]=new RowVariant("Zorro");
		ctx.values[9]=new RowVariant("z");
		ctx.values[1].changed=ctx.values[9].changed=true;
		ctx.data=new byte[256];
		ctx.status=8;
		c.rowBuffer=ctx;
		// packChangedRow writes the new row into ctx.data. Packing the same values with
		// setRowWithStatus must give the same bytes.
		c.packChangedRow();
		c.setRowWithStatus(1,(short)8,ctx.values);
		byte[] apres=Arrays.copyOf(c.rowBytes,c.position);
		assertArrayEquals(apres,Arrays.copyOf(ctx.data,ctx.length));
		//remise : les octets d'avant à partir du premier champ changé, et l'ancienne table des segments
		c.add(true);
		RowSnapshot s=new RowSnapshot();
		s.changeOffset=ctx.changeStart;
		// These are the old bytes from the first changed field up to, but not including, the old
		// 2-byte segment table, which the snapshot carries separately.
		s.insertedBytes=Arrays.copyOfRange(avant,ctx.changeStart,avant.length-2);
		// removedLength is how much longer the new row is than the old one.
		s.removedLength=apres.length-avant.length;
		s.segmentBytes=Arrays.copyOfRange(avant,avant.length-2,avant.length);
		s.flags=8;
		s.status=3;
		ctx.snapshot=s;
		c.restoreRow(null,0);
		assertArrayEquals(avant,Arrays.copyOf(ctx.data,ctx.length));
		assertTrue(ctx.statusChanged);
		assertEquals(3,ctx.status);
	}

	//numéro interne plus long que l'en-tête d'avant : l'ancienne ligne lue après son propre en-tête
	@Test
	void ligneAvecNumeroInternePlusLong()
	{
		ViewCursor c=vue(DIX);
		c.add(ligne(1,"a","fin"));
		byte[] avant=c.table.rows.get(0);
		RowContext ctx=new RowContext();
		ctx.values=ligne(1,"a","fin");
		// The larger number makes the new header longer, so the snapshot has no changeOffset and
		// holds the whole old row without its segment table.
		ctx.values[0]=new RowVariant(12345678901L);
		ctx.values[1]=new RowVariant("Zorro");
		ctx.values[0].changed=ctx.values[1].changed=true;
		ctx.data=new byte[256];
		ctx.status=8;
		ctx.hasRowId=true;
		c.rowBuffer=ctx;
		c.packChangedRow();
		c.setRowWithStatus(12345678901L,(short)8,ctx.values);
		byte[] apres=Arrays.copyOf(c.rowBytes,c.position);
		assertArrayEquals(apres,Arrays.copyOf(ctx.data,ctx.length));
		//remise de toute la ligne, en-tête compris
		c.add(true);
		RowSnapshot s=new RowSnapshot();
		s.insertedBytes=Arrays.copyOf(avant,avant.length-2);
		s.removedLength=apres.length-avant.length;
		s.segmentBytes=Arrays.copyOfRange(avant,avant.length-2,avant.length);
		ctx.snapshot=s;
		c.restoreRow(null,0);
		assertArrayEquals(avant,Arrays.copyOf(ctx.data,ctx.length));
	}

	@Test
	void nomsDeColonnesUniques()
	{
		Column[] cols={new Column("A"),new Column("a"),new Column("b")};
		Cursor c=new Cursor()
		{
			public Column[] getColumns(){return cols;}
		};
		// Only cloneUniqueColumns renames. 'a' clashes with 'A' regardless of case, so 'A' becomes
		// 'A1', and the source array keeps its names.
		assertEquals("A1 a b",noms(c.cloneUniqueColumns(true)));
		assertEquals("A a b",noms(c.cloneColumns()));
		assertEquals("A a b",noms(cols));
		ViewCursor v=vue(T);
		v.dataSet=new StorageDataSet(cols);
		assertEquals("A a b",noms(v.cloneUniqueColumns(true)));
		assertEquals("A a b",noms(v.cloneColumns()));
	}

	static String noms(Column[] cols)
	{
		return String.join(" ",Arrays.stream(cols).map(Column::getColumnName).toList());
	}

	@Test
	void cacheEtFermeture()
	{
		ViewCursor c=vue(N,T,B);
		c.dataSet=new StorageDataSet(null);
		assertEquals(5+2+9+16+5,c.getEstimatedRowSize());
		assertFalse(c.isTemp());
		c.flags|=4;
		assertTrue(c.isTemp());
		// A cached cursor can still be reused after close; uncache ends that and clears tableInfo.
		c.cache();
		c.close();
		assertTrue(c.canReuse());
		c.uncache();
		assertFalse(c.canReuse());
		assertNull(c.table.tableInfo);
		//vue jetée : son origine aussi, et le jeu de données lié fermé
		ViewCursor v=vue(T);
		boolean[] remap={false};
		// tableObj records what remap receives, which shows that remap(true) on the view reaches
		// its original with true.
		c.tableObj=all->remap[0]=all;
		v.original=c;
		v.remap(true);
		assertTrue(remap[0]);
		v.dataSet=v.table.linkedDataSet=new StorageDataSet(null);
		v.discard();
		assertFalse(v.dataSet.isOpen());
	}
}
