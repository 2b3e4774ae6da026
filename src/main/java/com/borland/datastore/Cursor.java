/*
 * Holds one row's bytes for a datastore cursor and finds, reads and writes its fields through
 * per-column ColumnDef entries. Rows are built in rowBytes by writeRowHeader, setValues,
 * loadRowBytes or copyTo, while stored rows are read through the attached DataBuffer.
 * getFieldOffset and getValue cache offsets and values in each ColumnDef under the generation
 * number segGen, and newGen bumps it to invalidate them all at once. Table-storage rows carry a
 * header and, from 8 columns on, a trailing table of 2-byte offsets to every eighth field. setup
 * or initFrom must run first, since they supply elements, the buffer and the storage type.
 */
package com.borland.datastore;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.RowVariant;
import com.borland.dx.dataset.Variant;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public abstract class Cursor {
  public SqlObj tableObj;
  public Cursor original;
  public int segGen=1; // generation checked by the offset and value caches of each ColumnDef
  /**
   * Byte size used to build the row; allocateBuffer adds one byte per column to it, and
   * getEstimatedRowSize compares fixed sizes against it.
   */
  int rowDataSize;
  /** true if the storage type is a table storage type */
  boolean tableFlag;
  /** number of stored fields */
  int storedFieldCount;
  boolean hasExtraColumns;
  /**
   * Number of leading key fields; when positive, getRowNumber reads the row number from the field
   * right after them.
   */
  int keyCount;
  byte[] rowBytes; // local copy of the raw bytes of the current row
  /**
   * Write position in rowBytes, advanced by the row-building methods.
   */
  int position;
  /**
   * End of the stored part of rowBytes; set by packAsciiLongAt, setValues and the load methods.
   */
  int endPos;
  /**
   * Fields currently held in rowBytes; setValues counts stored fields for non-table rows, and the
   * load methods set it to storedFieldCount.
   */
  int loadedCount;
  int storageType;
  long estimatedRowCount = -1;
  /**
   * Bit 0x10 marks a cached cursor and bit 4 a temporary one, as read by isCached and isTemp.
   */
  int flags;
  StringDecoder stringDecoder;
  StringEncoder stringEncoder;
  /**
   * When set, readBlob stores blobs under blobId rather than inline.
   */
  boolean hasBlobId;
  long blobId;
  SqlHelp sqlHelp;
  boolean hasBlobStore;
  BlobStore2 blobStore;
  /**
   * Number of leading elements before the first data column; field indexes are shifted by it to
   * reach elements.
   */
  int columnOffset;
  int rowMode;
  ColumnDef[] elements;
  /**
   * Per-field values for getValue, indexed by field number without columnOffset.
   */
  RowVariant[] variants;

  public void remap(boolean isExternalRequest) {
    if (tableObj != null)
      tableObj.remap(isExternalRequest);
  }

  public void discard() {}

  /**
   * Join setup is passed to the original cursor when there is one; otherwise it is unsupported.
   */
  public void addJoinMap() {
    if (original != null) original.addJoinMap(); else throwUnsupported();
  }

  public void addJoinPart(Cursor part) {
    if (original != null) original.addJoinPart(part); else throwUnsupported();
  }

  /**
   * Subclasses may override to prepare the cursor before use.
   */
  public Cursor prepare() {
    return this;
  }

  public void emptyBlob() {
    if (blobStore != null)
      blobStore.clear();
  }

  void setBlobStore(BlobStore2 blobStore) {
    this.blobStore = blobStore;
    hasBlobStore = true;
  }

  int getFixedRowSize() {
    return -1;
  }

  ViewCursor getViewCursor() {
    return null;
  }

  int spareInt;

  int partialOrdinal;

  boolean patternFlag;

  boolean packingKey;

  int[] cacheIndexes;

  final static int TABLE_CURSOR_TYPE = 11;
  final static int CALC_ROW_TYPE = 9;
  final static int NUMBERED_ROW_TYPE = 2;
  DataBuffer buffer;
  boolean dirty;

  /**
   * Start positions of each eighth field in a table row; slot k holds the offset of field 8k, and
   * slot 0 is never filled.
   */
  int[] segmentOffsets;

  public final boolean isCached() {
    return (flags & 0x10) != 0;
  }

  public boolean isClosed() {
    return true;
  }

  public boolean isTemp() {
    return (flags & 4) != 0;
  }

  public void uncache() {}

  public void cache() {}

  public boolean canReuse() {
    return false;
  }

  public int getEstimatedRowSize() {
    // The base getFixedRowSize returns -1, so unless a subclass overrides it, the estimate is the
    // sum of per-column estimates.
    int rSize = getFixedRowSize();
    if ((rSize > 0) && (rSize < getRowDataSize()))
      return rSize;
    int size = 0;
    for (int i = 0; i < elements.length; i++)
      size += elements[i].estimatedSize();
    return size;
  }

  public String name() {
    return "";
  }

  public void setEstimatedRowCount(long c) {
    estimatedRowCount = c;
  }

  public long getEstimatedRowCount() {
    return estimatedRowCount;
  }

  /**
   * packs the row number followed by the 2-byte status
   */
  final void writeRowHeader(long rowNumber, int dx, int status) {
    // endPos takes the value packAsciiLong returns; the 2-byte status goes at endPos + dx, and
    // position advances by endPos + 2.
    packAsciiLongAt(rowNumber, dx);
    Packer.packShort(rowBytes, endPos + dx, status);
    position+=endPos+2;
  }

  final void packAsciiLongAt(long rowNumber, int dx) {
    endPos = Packer.packAsciiLong(rowBytes, dx, rowNumber, true);
    loadedCount = 1;
  }

  /**
   * @return int updated byte pointer
   */
  final int writeFields(byte[] b, int position, int fldLength) {
    // Advances position by elements[i].fieldLength measured at each successive position, so the
    // result is the end of the first fldLength fields.
    for (int i=0; i<fldLength; i++) {
      position += elements[i].fieldLength(b, position);
    }
    return position;
  }

  final void setValues(Variant[] values, int startPos, int fldCnt) {
    // Each value is encoded at position, and the element's offset is recorded before the write so
    // later reads need no walk.
    position = startPos;
    if (!tableFlag) loadedCount = 0;
    for (int i = 0; i < fldCnt; i++) {
      Variant varData = values[i];
      ColumnDef cElement = elements[i + columnOffset];
      cElement.offset = position;
      // Records the start of every eighth field from field 8 on. The table is then appended after
      // the fields, so it must be complete before writeSegmentOffsets runs.
      if (tableFlag && i > 7) {
        if ((i & 7) == 0) {
          segmentOffsets[i >> 3] = position;
        }
      }
      position += cElement.write(rowBytes, position, varData);
      if (i < storedFieldCount) {
        // For non-table rows, endPos ends up after the last stored field, and fields beyond
        // storedFieldCount are written but not counted.
        if (!tableFlag) {
          loadedCount++;
          endPos = position;
        }
      }
    }
    // With at least 8 fields the offset table follows the fields; for example 20 fields fill slots
    // 1 and 2 and add 4 bytes.
    if (tableFlag && fldCnt > 7) {
      position = writeSegmentOffsets(rowBytes, position);
    }
  }

  /** writes each segment offset except the first as 2 bytes, last segment first */
  final int writeSegmentOffsets(byte[] b, int startPos) {
    // Walks indexes length-1 down to 1; with 3 slots it writes slot 2 then slot 1, so segment k
    // ends up 2k bytes before the row's end, which getFieldOffset relies on.
    int indx = segmentOffsets.length;
    int segOffset;
    while (true) {
      if (--indx <= 0) {
        break;
      }
      segOffset = segmentOffsets[indx];
      b[startPos++] = (byte) (segOffset >> 8);
      b[startPos++] = (byte) segOffset;
    }
    return startPos;
  }

  public final void newGen() {
    // Bumping the generation makes every ColumnDef's offsetGen and valueGen stale, forcing offsets
    // and values to be recomputed.
    segGen++;
  }

  public final void getRowOffsets() {
    getRowOffsets(elements.length - columnOffset);
  }

  final byte[] getRowBytes() {
    return rowBytes;
  }

  /**
   * Builds a destination row from the chosen source fields, copying bytes as they are, moving
   * blobs between stores when needed, and rebuilding the destination's segment table; returns the
   * end position in b.
   */
  public int copyTo(int[] ordinals, Cursor dest, byte[] b, int offset, int rowSize) {
    int length = ordinals.length;
    ColumnDef[] elements = this.elements;
    ColumnDef[] destElements = dest.elements;
    dest.allocateRow(rowSize);
    int pos = dest.position;
    for (int i = 0; i < length; i++) {
      ColumnDef e = elements[ordinals[i] + columnOffset];
      DataBuffer buff = e.fieldBuffer;
      int len;
      if (e.isNull()) {
        // A null field is written as the single byte -128.
        b[pos] = -128;
        len = 1;
      } else {
        buff.provide(e.cursor.getFieldOffset(e.fieldIndex), 0);
        len = e.fieldLength(buff.bytes, buff.start);
        if (e.isBlob()) {
          if (e.isBlobRef(buff.bytes, buff.start)) {
            // Blob references are shared as they are only when both cursors use the same blob
            // store; otherwise copyBlob copies the blob into the destination.
            if (dest.hasBlobStore && dest.blobStore == e.cursor.blobStore) {
              System.arraycopy(buff.bytes, buff.start, b, pos, len);
            } else {
              len = e.cursor.blobStore.copyBlob(e, buff.bytes, buff.start, dest, dest.columnOffset + i, b, pos);
            }
          } else if (len > 14 && len > destElements[dest.columnOffset + i].inlineLimit) {
            // too long to stay inline in the destination, so it is stored as a blob there
            byte prefix = buff.bytes[buff.start];
            // Leading header bytes flagged by 0x20 (one byte) or 0x10 (three bytes) are skipped so
            // that only the value is streamed into the blob.
            int skip;
            if ((prefix & 0x20) != 0) {
              skip = 1;
            } else if ((prefix & 0x10) != 0) {
              skip = 3;
            } else {
              skip = 0;
            }
            len = dest.writeBlob(b, pos, dest.columnOffset + i, new ByteArrayInputStream(buff.bytes, buff.start + skip, len - skip));
          } else {
            System.arraycopy(buff.bytes, buff.start, b, pos, len);
          }
        } else if (len == 0 && e.isIndirect()) {
          // A zero-length indirect field keeps its value at the buffer header, measured by the
          // owning cursor's first element.
          buff.seekHeader();
          len = e.cursor.elements[0].fieldLength(buff.bytes, buff.start);
          System.arraycopy(buff.bytes, buff.start, b, pos, len);
        } else {
          System.arraycopy(buff.bytes, buff.start, b, pos, len);
        }
      }
      // Same rule as in setValues: destination fields 8, 16, … record their start for the trailing
      // offset table.
      if (dest.tableFlag && i > 7 && (i & 7) == 0) {
        dest.segmentOffsets[i >> 3] = pos;
      }
      pos += len;
    }
    dest.position = pos;
    if (dest.tableFlag && length > 7) {
      dest.position = dest.writeSegmentOffsets(dest.rowBytes, dest.position);
    }
    return pos;
  }

  public int copyRow(byte[] b, int offset, int available) {
    int start = offset;
    int length = elements.length;
    // Copies each data column's current bytes; returns -1 as soon as a field exceeds the remaining
    // space, leaving earlier fields already copied into b.
    for (int i = columnOffset; i < length; i++) {
      ColumnDef e = elements[i];
      e.fieldBuffer.provide(e.cursor.getFieldOffset(e.fieldIndex), 0);
      int len = e.currentLength();
      if (len > available) {
        return -1;
      }
      e.copyBytes(b, offset, len);
      offset += len;
      available -= len;
    }
    return offset - start;
  }

  public int copyTo(int fldIndex, byte[] b, int offset) {
    ColumnDef e = elements[fldIndex + columnOffset];
    // Length is measured at the element's cached offset, while bytes are copied from the buffer's
    // current start.
    int len = e.lengthAt(e.offset);
    System.arraycopy(buffer.bytes, buffer.start, b, offset, len);
    return len;
  }

  /**
   * Writes a key for the source's current row into b: the key fields, then either the packed row
   * number or the extra fields that follow the key ordinals; loadedCount counts every part
   * written.
   */
  final int buildKey(Cursor source, int[] ordinals, int fieldCount, int extraCount, boolean withRowNumber, byte[] b, int pos) {
    this.loadedCount = fieldCount;
    source.provideFieldBytes(0, 0);
    long rowNumber = source.getRowNumber(0L);
    int i;
    for (i = 0; i < fieldCount; i++) {
      ColumnDef e = source.elements[ordinals[i] + source.columnOffset];
      pos += this.elements[i].copyKeyFrom(e, e.fieldBuffer.bytes, e.fieldBuffer.start + e.offset, false, b, pos);
    }
    // When at least two more stored fields remain, pos skips the size of the buffer header without
    // writing it, and that counts as one field.
    if (this.loadedCount + 1 < storedFieldCount) {
      this.loadedCount++;
      pos += SegmentHeader.sizeOf(buffer.header);
    }
    if (withRowNumber) {
      pos += Packer.packCompactLong(b, pos, rowNumber);
      this.loadedCount++;
    } else if (extraCount > 0) {
      this.loadedCount += extraCount;
      ColumnDef[] elements = source.elements;
      // i continues from fieldCount: the extra ordinals follow the key ordinals.
      for (; i < fieldCount + extraCount; i++) {
        ColumnDef e = elements[ordinals[i] + source.columnOffset];
        DataBuffer buff = e.fieldBuffer;
        int fldPos = e.offset + buff.start;
        int len = e.fieldLength(buff.bytes, fldPos);
        // A blob reference from a different blob store is copied into this cursor's store, so the
        // key never points into another store.
        if (e.isBlobRef(buff.bytes, fldPos) && (!hasBlobStore || blobStore != e.cursor.blobStore)) {
          len = e.cursor.blobStore.copyBlob(e, buff.bytes, fldPos, this, columnOffset + i, b, pos);
        } else if (len == 0 && e.isIndirect()) {
          buff.seekHeader();
          len = e.cursor.elements[0].fieldLength(buff.bytes, buff.start);
          System.arraycopy(buff.bytes, buff.start, b, pos, len);
        } else {
          System.arraycopy(buff.bytes, fldPos, b, pos, len);
        }
        pos += len;
      }
    }
    return pos;
  }

  public int compact() {
    return -1;
  }

  public void provideFieldBytes(int offset, int length) {
    buffer.provide(offset, length);
  }

  protected void getRowOffsets(int len) {
    // Table rows begin after the header plus the 2-byte status written by writeRowHeader.
    int dx = !tableFlag ? 0 : buffer.seekHeader() + 2;
    for (int i = 0; i < len; i++) {
      ColumnDef e = elements[i + columnOffset];
      e.offsetGen = segGen;
      // Each element records len as the resolved index, so getFieldOffset sees every offset as
      // already known for this generation.
      e.resolvedIndex = len;
      e.setOffset(dx);
      dx += e.lengthAt(dx);
    }
  }

  final void writeRowVariants(RowVariant[] values) {
    // Reads values in order, advancing dx by the length each readValue consumed, and stamps them
    // with the current generation.
    int dx = !tableFlag ? 0 : buffer.seekHeader() + 2;
    for (int i = 0; i < values.length; i++) {
      ColumnDef e = elements[i + columnOffset];
      e.valueGen = segGen;
      dx += e.readValue(dx, values[i]);
    }
  }

  public Variant getValue(int fldIndex) {
    // The cached variant is reused only while valueGen matches the owning cursor's segGen;
    // otherwise it is reread at that cursor's field offset.
    ColumnDef e = elements[fldIndex + columnOffset];
    Cursor colCursor = e.cursor;
    if (e.valueGen != colCursor.segGen) {
      e.valueGen = colCursor.segGen;
      RowVariant tmp = variants[fldIndex];
      e.readValue(colCursor.getFieldOffset(e.fieldIndex), tmp);
      return tmp;
    }
    return variants[fldIndex];
  }

  /**
   * Finds a field's byte offset, resuming from the nearest cached position when possible:
   * elements[mark] stores the last resolved index for its 8-field segment and the generation it
   * was resolved in.
   */
  final int getFieldOffset(int index) {
    ColumnDef e = elements[index];
    int mark = 0;
    boolean isThisGen = true;
    if (tableFlag && (index > columnOffset)) {
      // For table rows mark is the first field of the segment, for example field 17 gives 16, so
      // the walk can start at that segment's stored offset.
      mark = (index - columnOffset) & ~7;
    }
    ColumnDef ref = elements[mark];
    if (ref.offsetGen != segGen) isThisGen = false;
    // Recomputation happens only when the cache is stale or resolved to an earlier field;
    // otherwise the cached offset is returned.
    if (!isThisGen || ref.resolvedIndex < index) {
      int fld;
      int offset;
      if (tableFlag) {
        if (isThisGen) {
          fld = ref.resolvedIndex;
          offset = elements[fld++].endOffset();
        } else {
          fld = 0;
          offset = 0;
          buffer.provide(0, 0);
          if (mark > 0) {
            // 2-byte segment offset as written by writeSegmentOffsets
            int offsPos = buffer.end - (mark >> 2);
            // For mark 16 this reads bytes end-4 and end-3, the big-endian offset of field 16.
            offset = (buffer.bytes[offsPos] & 0xff) << 8 | (buffer.bytes[++offsPos] & 0xff);
            fld = mark + columnOffset;
          } else if (index >= columnOffset) {
            offset = buffer.seekHeader() + 2;
            fld = columnOffset;
          } else if (index == 1) {
            offset = buffer.seekHeader();
            fld = 1;
          }
        }
      } else {
        // Calculated rows keep fixed offsets and skip the walk.
        if (isCalc()) return e.offset;
        if (isThisGen && ref.resolvedIndex > -1) {
          fld = ref.resolvedIndex;
          offset = elements[fld].offset;
        } else {
          ref.fieldBuffer.provide(0, 0);
          offset = 0;
          fld = 0;
        }
      }
      // Adds field lengths from the starting field up to the target; for example, starting at
      // field 16 with offset 120 and a 10-byte field 16, field 17 lands at 130.
      while (fld < index) {
        offset += elements[fld++].lengthAt(offset);
      }
      e.setOffset(offset);
      ref.resolvedIndex = index;
      ref.offsetGen = segGen;
    }
    return e.offset;
  }

  final int readBlob(byte[] b, int offset, int fieldIndex, InputStream in) {
    // A stored blob is replaced in the row by its compact id, and 5 is returned as the field
    // length; without any blob store nothing is written and 0 is returned.
    if (hasBlobId) {
      Packer.packCompactLong(b, offset, blobStore.storeBlob(blobId, fieldIndex, in));
      return 5;
    } else if (hasBlobStore)
      return blobStore.storeInline(b, offset, in);
    return 0;
  }

  final int writeBlob(byte[] b, int offset, int fieldIndex, InputStream in) {
    // A temporary cursor with no blob store first registers with its blob owner's helper.
    if (blobStore == null && isTemp()) {
      ViewCursor view = getBlobOwner();
      view.sqlHelp.setBlobUser(this);
    }
    if (hasBlobStore) {
      return blobStore.storeInline(b, offset, in);
    }
    // Without an inline store, the blob is stored under the row number read from the start of
    // rowBytes, and 5 is returned as the field length.
    Packer.packCompactLong(b, offset, blobStore.storeBlob(readRowNumber(), fieldIndex, in));
    return 5;
  }

  final long getRowNumber(long defaultNumber) {
    // Row number sources in order: the table header, the row id for the two storage types tested
    // here, the field after the key fields, and finally the caller's default.
    if (tableFlag) {
      buffer.seekHeader();
      return Packer.unpackAsciiLong(buffer.bytes, buffer.start);
    }
    if ((storageType == -16377 || storageType == -16381) && buffer.hasRowId) {
      buffer.seekRowId();
      return Packer.unpackCompactLong(buffer.bytes, buffer.start - 1);
    }
    if (keyCount > 0) {
      buffer.provide(0, 0);
      int i, offset = 0;
      for (i = 0; i < keyCount; i++) {
        offset += elements[i].lengthAt(offset);
      }
      return elements[i].readLong(offset);
    }
    return defaultNumber;
  }

  long readRowNumber() {
    return Packer.unpackAsciiLong(rowBytes, 0);
  }

  public RowVariant getRowVariant(int index) {
    return variants[index];
  }

  public ColumnDef getKeyElement(int index) {
    return elements[index + columnOffset];
  }

  final RowVariant[] getRowVariants() {
    return variants;
  }
  final ColumnDef[] getElements() {
    return elements;
  }

  RowSource getRowSource() {
    return null;
  }
  SegmentHeader getSegmentHeader() {
    return null;
  }
  final void throwUnsupported() {
    DataStoreException.notSupported();
  }

  ViewCursor getBlobOwner() {
    throwUnsupported();
    return null;
  }

  public final void closeBlob() {
    // After release, blobStore is null, so a second call does nothing.
    if (sqlHelp != null && blobStore != null) {
      sqlHelp.releaseBlobStore(blobStore);
      blobStore = null;
    }
  }

  public void close() {
    closeBlob();
  }

  public void dump() {}

  public void allocateRow(int newRowDataSize) {}

  public int[] getOrdinals(boolean overRide, int size) {
    // Default ordinals are 0 to size-1, selecting fields in order.
    int[] ords = new int[size];
    for (int i = 0; i < ords.length; i++) {
      ords[i] = i;
    }
    return ords;
  }

  /**
   * Renames columns whose names clash (ignoring case) with a later column by
   * appending an increasing number to the original name.
   */
  final Column[] makeColumnNamesUnique(Column[] cols) {
    if (cols.length > 1) {
      int i, col, last = cols.length;
      for (i = 0; i < last; i++) {
        Column column = cols[i];
        String colName = column.getColumnName(), curName = colName;
        for (int colStart = i + 1, j = 0; true; ) {
          String prevName = curName;
          int curHash = column.getHash();
          for (col = colStart; col < last; col++) {
            if ((curHash == cols[col].getHash()) && (prevName.equalsIgnoreCase(cols[col].getColumnName()))) {
              // The column itself is skipped once the search restarts from 0.
              if (col == i)
                continue;
              curName = colName + (++j);
              column.setColumnName(curName);
              colStart = 0; // search all columns again
              break;
            }
          }
          // curName is replaced only on a rename, so an unchanged reference means that pass found
          // no clash.
          if (curName == prevName)
            break;
        }
      }
    }
    return cols;
  }

  Column[] cloneUniqueColumns(boolean makeUnique) {
    return makeColumnNamesUnique(cloneColumns());
  }

  public Column[] cloneColumns() {
    // Relies on getColumns, which the base class leaves unsupported.
    Column[] cols = getColumns(), clones = new Column[cols.length];
    for (int i = 0; i < cols.length; i++) {
      clones[i] = cols[i].cloneColumn();
    }
    return clones;
  }

  public Column[] getColumns() {
    throwUnsupported();
    return null;
  }

  public void add(RowVariant[] fields) {
    throwUnsupported();
  }
  public void add() {
    throwUnsupported();
  }

  public long getThisInternalRow(int referenceGeneration) {
    throwUnsupported();
    return 0;
  }

  public void add(boolean disregardeUniqueness) {
    throwUnsupported();
  }

  public long getRowCount() {
    return -1;
  }

  public void goToInternalRow(long rowIndex) {
    throwUnsupported();
  }

  public long getCurrentPosition() {
    throwUnsupported();
    return -1;
  }

  public boolean findPosition(long position) {
    throwUnsupported();
    return false;
  }

  public boolean prior() {
    throwUnsupported();
    return false;
  }

  public boolean next() {
    throwUnsupported();
    return false;
  }
  public boolean first() {
    throwUnsupported();
    return false;
  }

  final void loadBytes(int startPos, byte[] buff, int position, int length) {
    // The pre-adjustments let the pre-increment loop copy exactly length bytes from buff[position]
    // on; for example length 3 runs three times, copying indexes position to position+2.
    position--; length++;
    this.position = startPos;
    while (--length > 0) {
      rowBytes[this.position++] = buff[++position];
    }
    loadedCount = storedFieldCount;
    endPos = this.position;
  }

  /**
   * @param copyOnlyBinaryData boolean
   * @param buff byte[]
   * @param position int
   * @param length int
   */
  final void loadRowBytes(boolean copyOnlyBinaryData, byte[] buff, int position, int length) {
    // When buff is rowBytes itself nothing is copied, and position keeps its previous value.
    if (buff != rowBytes) {
      if (length > 20) {
        System.arraycopy(buff, position, rowBytes, 0, length);
        this.position = length;
      } else {
        this.position = 0;
        while (this.position < length) {
          rowBytes[this.position++] = buff[position++];
        }
      }
    }
    loadedCount = storedFieldCount;
    if (tableFlag) {
      // For table rows endPos comes from the low five bits of the first byte plus one.
      endPos = 1 + (rowBytes[0] & 0x1F);
    } else if (!hasExtraColumns || !copyOnlyBinaryData || (storageType == -16377)) {
      endPos = this.position;
    } else {
      // Otherwise endPos is found by adding the lengths of the stored fields, which leaves out the
      // extra columns.
      endPos = 0;
      for (int i = 0; i < storedFieldCount; i++) {
        endPos += elements[i].fieldLength(rowBytes, endPos);
      }
    }
  }
  final void loadFrom(ViewCursor source, boolean copyOnlyBinaryData) {
    // The whole source row is provided before its bytes are loaded.
    int len = source.buffer.length();
    source.buffer.provide(0, len);
    loadRowBytes(copyOnlyBinaryData, source.buffer.bytes, source.buffer.start, len);
  }

  final void attachBuffer(DataBuffer buff) {
    buffer = buff;
    // Every element is attached to this cursor, including those before columnOffset.
    for (int i = 0; i < elements.length; i++)
      elements[i].attach(this);
  }

  final DataBuffer getBuffer() {
    return buffer;
  }

  final int getRowDataSize() {
    return rowDataSize;
  }

  final void allocateBuffer() {
    rowBytes = new byte[rowDataSize + elements.length];
  }

  void initFrom(Cursor source, DataBuffer primaryBuffer) {
    // Copies the layout and codecs of source but attaches primaryBuffer; setup clones the source's
    // elements.
    setup(source.rowMode, source.storedFieldCount, source.elements, source.keyCount, primaryBuffer, source.rowDataSize, source.blobStore, source.stringEncoder, source.stringDecoder, source.storageType, source.columnOffset);
  }

  public int getColumnCount() {
    return getColumns().length;
  }

  public String[] getKeyColumnNames() {
    return null;
  }

  final int getStoredFieldCount() {
    return storedFieldCount;
  }

  void setup(int jdbcMode, int storedColumnCount, ColumnDef[] columnDefs, int keyFieldCount,
             DataBuffer fsBuffer, int dataSize, BlobStore2 blobStore,
             StringEncoder encoder, StringDecoder decoder, int stType, int columnOffset) {
    rowMode = jdbcMode;
    storedFieldCount = storedColumnCount;
    elements = new ColumnDef[columnDefs.length];
    for (int i = 0; i < columnDefs.length; i++) {
      // Cloning gives this cursor its own offset and value caches.
      elements[i] = (ColumnDef) columnDefs[i].clone();
    }
    this.columnOffset = columnOffset;
    this.blobStore = blobStore;
    this.stringEncoder = encoder;
    this.stringDecoder = decoder;
    keyCount = keyFieldCount;
    storageType = stType;
    tableFlag = DataStore.isTableStorage(storageType);
    // An offset table is allocated only for table rows with at least 8 data columns; 20 columns
    // give (20 >> 3) + 1 = 3 slots.
    if (tableFlag && (columnDefs.length - columnOffset) > 7) {
      segmentOffsets = new int[((columnDefs.length - columnOffset)>>3)+1];
    }
    hasExtraColumns = storedColumnCount < columnDefs.length;
    rowDataSize = dataSize;
    dirty = false;
    attachBuffer(fsBuffer);
  }

  protected void init(Cursor source) {
    // Shares the source's arrays and buffer rather than copying them, so cached offsets and values
    // are shared with it.
    elements = source.elements;
    variants = source.variants;
    buffer = source.buffer;
    stringEncoder = source.stringEncoder;
    stringDecoder = source.stringDecoder;
    columnOffset = source.columnOffset;
  }

  void assignElements(ColumnDef[] elements, RowVariant[] variants, DataBuffer buffer, StringEncoder encoder, StringDecoder decoder) {
    this.elements = elements;
    this.variants = variants;
    this.buffer = buffer;
    this.stringEncoder = encoder;
    this.stringDecoder = decoder;
    attachBuffer(buffer);
  }

  /**
   * Unlike assignElements, this neither replaces the buffer nor reattaches the elements.
   */
  void setElements(ColumnDef[] elements, RowVariant[] variants, StringEncoder encoder, StringDecoder decoder) {
    this.elements = elements;
    this.variants = variants;
    this.stringEncoder = encoder;
    this.stringDecoder = decoder;
  }

  public boolean isCalc() {
    return false;
  }

  public boolean hasDuplicates() {
    return true;
  }

  public boolean isMergeCursor() {
    return false;
  }

  public boolean isJoinData() {
    return false;
  }

  public final boolean isTable() {
    return tableFlag;
  }
}
