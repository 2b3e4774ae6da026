package com.borland.datastore;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.RowVariant;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;
import com.borland.jb.util.FastStringBuffer;

import java.io.PrintStream;

class ViewCursor extends Cursor {
  int fetchLimit;
  SqlHelp sqlHelp;
  DataStoreConnection connection;
  StorageDataSet dataSet;
  SegmentHeader table;
  private byte lastByte;
  private boolean scanFlag;
  private int matchPos = -1;
  private int charState = -1;
  RowContext rowBuffer;
  boolean rowFlag;
  int tempInt;
  long tempPosition;
  long lastLong;
  private int writeOffset;
  int startIndex;
  int matchIndex;

  final boolean allBytesMarked() {
    int len = super.elements.length - 1;
    for (int x = 0; x < len; ++x) {
      if ((super.rowBytes[x] & 128) != 128) {
        return false;
      }
    }
    return true;
  }

  public String name() {
    return this.table.name;
  }

  final void setBlobStore(BlobStore2 store) {
    super.setBlobStore(store);
    if (this.table != null && this.table.mainCursor != this && this.table.altCursor != this) {
      this.table.mainCursor.setBlobStore(store);
      this.table.altCursor.setBlobStore(store);
    }

  }

  ViewCursor getOwner() {
    return this;
  }

  final int getFixedRowSize() {
    long bytes = this.table.blockCount;
    long rowCount = this.table.getRowCount();
    if (rowCount < 1L) {
      rowCount = 1L;
    }

    if (super.blobStore != null) {
      bytes += super.blobStore.getCounts().blockCount;
    }

    bytes = bytes * this.table.pageStore.getBlockSize() / rowCount;
    return bytes < super.rowDataSize ? super.rowDataSize : (int)bytes;
  }

  public void remap(boolean all) {
    if (super.original != null) {
      super.original.remap(all);
    } else if (super.tableObj != null) {
      super.tableObj.remap(all);
    }

  }

  public void discard() {
    if (super.original != null) {
      super.original.discard();
      this.uncache();
      this.close();
    }

  }

  public Cursor prepare() {
    if (super.original != null) {
      this.table.prepareScan(false);
      if (super.blobStore != null) {
        super.blobStore.reset();
      }

      Cursor source = super.original.prepare();
      if (source == null) {
        return null;
      }

      try {
        if (super.blobStore != null && super.blobStore.blobUser == null) {
          this.sqlHelp.setBlobUser(this);
        }

        if (source.first()) {
          int[] ordinals = source.getOrdinals(true, this.getColumns().length);
          if (this.fetchLimit > 0) {
            int limit = this.fetchLimit;
            do {
              source.copyTo(ordinals, this, super.rowBytes, 0, 8);
              this.add();
            } while(source.next() && --limit > 0);
          } else {
            do {
              source.copyTo(ordinals, this, super.rowBytes, 0, 8);
              this.add();
            } while(source.next());
          }
        }
      } finally {
        source.close();
      }
    }

    return this;
  }

  public final void uncache() {
    super.flags &= -3;
    if ((super.flags & 16) != 0) {
      super.flags &= -17;
      if (this.table.tableInfo != null) {
        try {
          this.close();
        } catch (DataSetException ex) {
          ;
        }
      }
    }

  }

  public final void cache() {
    super.flags |= 10;
  }

  public final boolean canReuse() {
    if (this.table.tableInfo != null && (super.flags & 16) != 0) {
      return super.blobStore != null ? super.blobStore.isReusable() : true;
    } else {
      return false;
    }
  }

  ViewCursor getBlobOwner() {
    return this;
  }

  public final void close() {
    if ((super.flags & 8) != 0 && (super.flags & 2) != 0) {
      super.flags |= 16;
    }

    if ((super.flags & 2) == 0) {
      super.close();
      if (this.dataSet != null) {
        if (this.table.linkedDataSet != null && (super.flags & 1) == 0) {
          this.dataSet.close();
        } else {
          this.table.release();
        }

      }
    }
  }

  public final void allocateRow(int size) {
    super.position = 0;
    this.writeRowHeader(this.table.getRowHeader(), 0, size);
  }

  Column[] cloneUniqueColumns(boolean unique) {
    return this.dataSet.cloneColumns();
  }

  public Column[] cloneColumns() {
    return this.dataSet.cloneColumns();
  }

  public Column[] getColumns() {
    return this.table.tableInfo.schema.columns;
  }

  final int getColumnOffset() {
    return super.columnOffset;
  }

  boolean isColumnSet(int column) {
    return super.elements[column].isSet();
  }

  final void registerBlobs(long row) {
    int count = super.elements.length;
    int offset = 0;

    for(int column = 0; column < count; ++column) {
      if (super.elements[column].isBlob(super.rowBytes, offset)) {
        int blobLength = Packer.getBlobLength(super.rowBytes, offset);
        super.blobStore.addBlob(row, column, blobLength);
      }

      offset += super.elements[column].fieldLength(super.rowBytes, offset);
    }

  }

  final void recordBlobRefs() {
    if (this.rowBuffer == null || this.rowBuffer.state == 1) {
      int offset;
      if (super.tableFlag) {
        offset = super.buffer.seekKey() + 2;
      } else {
        offset = 0;
      }

      int count = super.elements.length;

      for(int column = super.columnOffset; column < count; ++column) {
        offset += super.elements[column].storedLength(offset);
        if (super.elements[column].isBlob(super.buffer.data, super.buffer.offset)) {
          int blobLength = Packer.getBlobLength(super.buffer.data, super.buffer.offset);
          super.blobStore.addBlob(this.getRowNumber(0L), column, blobLength);
        }
      }

    }
  }

  final void setRowIndex(int mode, int column) {
    super.patternFlag = (mode & 8) != 0;
    if (column == -1) {
      super.partialOrdinal = -1;
    } else {
      super.partialOrdinal = column + super.columnOffset;
    }

  }

  final void packChangedRow() {
    super.hasBlobId = true;
    super.blobId = this.getRowNumber(0L);
    int count = this.rowBuffer.values.length;
    int changeStart = 0;
    int changeEnd = 0;
    RowVariant[] values = this.rowBuffer.values;
    int keyLength = super.buffer.seekKey();
    int sourceOffset = keyLength + 2;
    if (this.rowBuffer.hasRowId) {
      int packedLength = Packer.packAsciiLong(this.rowBuffer.data, 0, values[this.table.rowIdOrdinal].getAsLong(), true);
      System.arraycopy(super.buffer.data, super.buffer.offset + keyLength, this.rowBuffer.data, packedLength, 2);
      keyLength = packedLength;
    } else {
      System.arraycopy(super.buffer.data, super.buffer.offset, this.rowBuffer.data, 0, sourceOffset);
    }

    Packer.packShort(this.rowBuffer.data, keyLength, this.rowBuffer.status);
    int targetOffset = keyLength + 2;

    for(int index = 0; index < count; ++index) {
      int length = super.elements[super.columnOffset + index].storedLength(sourceOffset);
      RowVariant value = values[index];
      super.elements[super.columnOffset + index].offset = targetOffset;
      if (index > 7 && (index & 7) == 0) {
        super.segmentOffsets[index >> 3] = targetOffset;
      }

      if (!value.changed) {
        System.arraycopy(super.buffer.data, super.buffer.offset, this.rowBuffer.data, targetOffset, length);
        targetOffset += length;
      } else {
        if (changeStart == 0) {
          changeStart = sourceOffset;
        }

        if (super.elements[super.columnOffset + index].isBlob(super.buffer.data, super.buffer.offset)) {
          int blobLength = Packer.getBlobLength(super.buffer.data, super.buffer.offset);
          super.blobStore.replaceBlob(super.buffer.data, super.buffer.offset, super.blobId, super.columnOffset + index, blobLength);
        }

        targetOffset += super.elements[super.columnOffset + index].pack(this.rowBuffer.data, targetOffset, value);
        changeEnd = sourceOffset + length;
      }

      sourceOffset += length;
    }

    if (count > 7) {
      this.rowBuffer.segmentStart = sourceOffset;
      targetOffset = this.writeSegmentOffsets(this.rowBuffer.data, targetOffset);
    } else {
      this.rowBuffer.segmentStart = 0;
    }

    this.rowBuffer.length = targetOffset;
    this.rowBuffer.changeStart = changeStart;
    this.rowBuffer.changeEnd = changeEnd;
    super.hasBlobId = false;
  }

  final void restoreRow(byte[] row, int trailing) {
    RowSnapshot snapshot = this.rowBuffer.snapshot;
    int removed = snapshot.removedLength;
    byte[] inserted = snapshot.insertedBytes;
    int changeOffset = snapshot.changeOffset;
    byte[] segments = snapshot.segmentBytes;
    byte[] target = this.rowBuffer.data;
    int length = super.buffer.end() - trailing;
    this.rowBuffer.changeStart = changeOffset;
    this.rowBuffer.changeEnd = changeOffset + inserted.length + removed;
    this.rowBuffer.length = length - removed;
    if ((snapshot.flags & 8) != 0) {
      this.rowBuffer.statusChanged = true;
      this.rowBuffer.status = snapshot.status;
    }

    if (segments != null) {
      this.rowBuffer.segmentStart = this.rowBuffer.length - segments.length;
    } else {
      this.rowBuffer.segmentStart = 0;
    }

    super.buffer.seekKey();
    System.arraycopy(super.buffer.data, super.buffer.offset, target, 0, changeOffset);
    System.arraycopy(inserted, 0, target, changeOffset, inserted.length);
    int tail = changeOffset + inserted.length;
    System.arraycopy(super.buffer.data, super.buffer.offset + tail + removed, target, changeOffset + inserted.length, length - tail - removed);
    if (segments != null) {
      System.arraycopy(segments, 0, target, this.rowBuffer.segmentStart, segments.length);
      this.rowBuffer.segmentStart += removed;
    }

  }

  private final boolean variantsEqual(Variant first, Variant second) {
    return first.getType() == Variant.INPUTSTREAM ? first.getInputStream() == second.getInputStream() : first.equals(second);
  }

  final void resetWriteOffset() {
    this.writeOffset = 0;
  }

  final int getWriteOffset() {
    return this.writeOffset;
  }

  final void setWriteOffset(int offset) {
    this.writeOffset = offset;
  }

  final void setRowData(byte[] row) {
    System.arraycopy(row, 0, super.rowBytes, 0, row.length);
    super.position = row.length;
    super.endPos = row.length;
    super.loadedCount = super.elements.length;
  }

  final void linkRow(ViewCursor other) {
    other.table.rowLinker.link(other);
    super.endPos = super.buffer.rowIdOffset(super.rowBytes, super.position);
    super.loadedCount -= 2;
  }

  final void updateRowLength() {
    super.endPos = super.buffer.rowIdOffset(super.rowBytes, super.position);
  }

  final void writeRowNumber(long row) {
    if (this.table.longRowIds) {
      Packer.packLongRowId(super.rowBytes, super.buffer.rowIdOffset(super.rowBytes, super.position), row);
    } else {
      Packer.packInt(super.rowBytes, super.buffer.rowIdOffset(super.rowBytes, super.position), (int)row);
    }

  }

  final long readRowNumber2() {
    super.buffer.seekRowId();
    int offset = super.buffer.offset;
    return this.table.longRowIds ? Packer.unpackLongRowId(super.buffer.data, offset) : Packer.unpackInt(super.buffer.data, offset);
  }

  final boolean updateRowNumber(ChangeLog changeLog, RowPointer pointer, boolean positioned, long row, long insertedRow) {
    int offset;
    if (positioned) {
      super.buffer.seekRowId();
      offset = super.buffer.offset;
    } else {
      int column = super.elements.length - 2;
      this.newGen();
      int fieldOffset = this.getFieldOffset(column);
      super.buffer.seek(0, 0);
      offset = fieldOffset + super.buffer.offset;
    }

    long current;
    if (this.table.longRowIds) {
      current = Packer.unpackLongRowId(super.buffer.data, offset);
    } else {
      current = Packer.unpackInt(super.buffer.data, offset);
    }

    if (current < 0L) {
      return false;
    } else {
      long updated = row >= insertedRow ? row + 1L : row;
      if (current != updated) {
        if (changeLog != null) {
          if (this.table.longRowIds) {
            changeLog.writer.logInt(pointer.rowRef, offset + 2, (int)current, (int)updated);
            if (current >> 32 != updated >> 32) {
              changeLog.writer.logInt(pointer.rowRef, offset, (int)(current >> 16), (int)(updated >> 16));
            }
          } else {
            changeLog.writer.logInt(pointer.rowRef, offset, (int)current, (int)updated);
          }
        }

        if (this.table.longRowIds) {
          Packer.packLongRowId(super.buffer.data, offset, updated);
        } else {
          Packer.packInt(super.buffer.data, offset, (int)updated);
        }
      }

      return true;
    }
  }

  final void flushPending() {
  }

  final int measureColumn(int column) {
    super.buffer.seek(this.getFieldOffset(column), 1);
    return super.buffer.end() - super.buffer.offset;
  }

  final void writeBlob(int column, BlobStream stream, int length) {
    this.newGen();
    super.buffer.seek(this.getFieldOffset(column), 1);
    stream.writeTo(super.buffer, length);
  }

  final void writeRowTo(RowWriter writer) {
    writer.write(super.rowBytes, super.endPos);
  }

  private boolean resetScanState(boolean scanning) {
    this.charState = -1;
    this.matchPos = -1;
    this.scanFlag = scanning;
    this.lastByte = 0;
    return true;
  }

  private char readChar(byte[] bytes, int pos, int mode) {
    char value;
    switch(mode) {
      case 1:
        value = (char)(bytes[pos] & 255);
        break;
      case 2:
        value = (char)((bytes[pos] & 255) << 8);
        ++pos;
        value |= bytes[pos] & 255;
        break;
      case 3:
        value = (char)((this.lastByte & 255) << 8);
        value |= bytes[pos] & 255;
        break;
      default:
        value = '\u0000';
    }

    return value;
  }

  private final boolean matchBytes(boolean ignoreCase, byte[] data, int dataPos, byte[] key, int keyPos, int length) {
    byte dataByte;
    byte keyByte;
    if (ignoreCase) {
      ++length;

      while(true) {
        --length;
        if (length <= 0) {
          break;
        }

        ++keyPos;
        keyByte = key[keyPos];
        ++dataPos;
        dataByte = data[dataPos];
        if (keyByte != dataByte) {
          keyByte = key[keyPos];
          if (keyByte >= 97 && keyByte <= 122) {
            keyByte = (byte)(keyByte & '\uffdf');
          }

          dataByte = data[dataPos];
          if (dataByte >= 97 && dataByte <= 122) {
            dataByte = (byte)(dataByte & '\uffdf');
          }

          if (keyByte != dataByte) {
            return false;
          }
        }
      }
    } else if (super.storageType == -16377) {
      ++length;

      while(true) {
        --length;
        if (length <= 0) {
          break;
        }

        ++keyPos;
        keyByte = key[keyPos];
        ++dataPos;
        dataByte = data[dataPos];
        if (keyByte != dataByte) {
          if (key[keyPos] != 0 || key[keyPos + 1] != 0) {
            return false;
          }
          break;
        }
      }
    } else {
      char keyChar = '\u0000';
      char dataChar = '\u0000';
      ++keyPos;
      int keyStart = keyPos;
      ++dataPos;
      int dataStart = dataPos;

      while(keyPos - keyStart < length && dataPos - dataStart < length) {
        switch(this.charState) {
          case -1:
            if (key[keyPos] == -1) {
              ++keyPos;
              if (keyPos - keyStart >= length - 1) {
                return true;
              }

              keyChar = this.readChar(key, keyPos, 2);
              keyPos += 2;
              this.charState = 0;
            } else {
              keyChar = this.readChar(key, keyPos, 1);
              ++keyPos;
            }
            break;
          case 0:
            if (keyPos - keyStart >= length - 1) {
              return true;
            }

            keyChar = this.readChar(key, keyPos, 2);
            keyPos += 2;
            break;
          default:
            keyChar = '\u0000';
        }

        switch(this.matchPos) {
          case -1:
            if (data[dataPos] == -1) {
              if (keyChar < 255) {
                return false;
              }

              ++dataPos;
              if (dataPos - dataStart < length - 1) {
                dataChar = this.readChar(data, dataPos, 2);
                dataPos += 2;
                this.matchPos = 0;
              } else if (dataPos - dataStart == length - 1) {
                this.lastByte = data[dataPos];
                this.matchPos = 1;
                return true;
              } else {
                this.matchPos = 0;
                return true;
              }
            } else {
              if (keyChar >= 255) {
                return false;
              }

              dataChar = this.readChar(data, dataPos, 1);
              ++dataPos;
            }
            break;
          case 0:
            if (keyChar < 255) {
              return false;
            }

            if (dataPos - dataStart < length - 1) {
              dataChar = this.readChar(data, dataPos, 2);
              dataPos += 2;
            } else {
              this.lastByte = data[dataPos];
              this.matchPos = 1;
              return true;
            }
            break;
          case 1:
            if (keyChar < 255) {
              return false;
            }

            dataChar = this.readChar(data, dataPos, 3);
            ++dataPos;
            this.matchPos = 0;
            break;
          default:
            dataChar = '\u0000';
        }

        if (keyChar != dataChar && Character.toUpperCase(keyChar) != Character.toUpperCase(dataChar)) {
          return false;
        }
      }
    }

    return true;
  }

  final boolean matchColumn(ColumnDef column, int index, byte[] key, int keyPos, int length, boolean pattern) {
    super.buffer.seek(this.getFieldOffset(index), length);
    byte[] data = super.buffer.data;
    int offset = super.buffer.offset;
    if (column.isString() && pattern) {
      if (this.scanFlag) {
        this.resetScanState(false);
      }

      return this.matchBytes((column.flags & 4) != 0, data, offset - 1, key, keyPos - 1, length);
    } else {
      ++length;
      --offset;
      --keyPos;

      do {
        --length;
        if (length <= 0) {
          return true;
        }

        ++offset;
        byte dataByte = data[offset];
        ++keyPos;
        if (dataByte != key[keyPos]) {
          return false;
        }
      } while(true);
    }
  }

  // Returns -1 when the row does not match the cached key columns, 0 otherwise.
  final int compareRowKey(byte[] row, int pos, int rowEnd) {
    int scanned = 0;
    int blobPos = -1;
    int blobSlot = -1;
    int rowStart = pos;
    if (super.tableFlag) {
      pos += 1 + (row[pos] & 31) + 2;
    }

    int dataStart = pos;
    int skipped = 0;

    for(int slot = 0; slot < super.cacheIndexes.length; ++slot) {
      int column = super.cacheIndexes[slot];
      ColumnDef def = super.elements[column + super.columnOffset];
      if (column > 0) {
        if (super.tableFlag && column > 7 && column > skipped + 7) {
          skipped = column & -8;
          int segmentPos = rowEnd - (skipped >> 2);
          int high = (row[segmentPos] & 255) << 8;
          ++segmentPos;
          pos = (high | row[segmentPos] & 255) + rowStart;
        }

        while(skipped < column) {
          pos += super.elements[skipped + super.columnOffset].fieldLength(row, pos);
          ++skipped;
        }
      }

      int type = def.typeCode(row, pos);
      if (def.expectedType != type && def.ordinal != super.partialOrdinal && (type & 120) != 8) {
        return -1;
      }

      if ((type & 120) == 8) {
        int blobLength = Packer.getBlobLength(row, pos);
        if (blobLength != def.keyLength) {
          if (def.ordinal != super.partialOrdinal) {
            return -1;
          }

          if (blobLength < def.keyLength) {
            return -1;
          }
        }

        if (blobSlot == -1) {
          blobSlot = slot;
          blobPos = pos;
        }
      } else {
        int keyLength = def.keyLength;
        int keyPos = def.keyOffset - 1;
        byte[] key = def.keyBytes;
        int storedLength;
        int dataPos;
        if (type == 16) {
          storedLength = Packer.unpackLength(row, pos);
          dataPos = pos + 3 - 1;
        } else if (type == 0) {
          storedLength = keyLength;
          dataPos = pos;
        } else if (type == 144) {
          storedLength = keyLength;
          dataPos = pos - 1;
        } else {
          storedLength = row[pos] & 31;
          dataPos = pos;
        }

        if (def.isString()) {
          if (storedLength != keyLength && (def.ordinal != super.partialOrdinal || keyLength > storedLength)) {
            return -1;
          }

          if (def.isString() && super.patternFlag) {
            if (this.resetScanState(true) && !this.matchBytes((def.flags & 4) != 0, row, dataPos, key, keyPos, keyLength)) {
              return -1;
            }
          } else {
            ++keyLength;

            do {
              --keyLength;
              if (keyLength <= 0) {
                break;
              }

              ++dataPos;
              byte dataByte = row[dataPos];
              ++keyPos;
              if (dataByte != key[keyPos]) {
                return -1;
              }
            } while(true);
          }
        } else {
          if (storedLength != keyLength) {
            return -1;
          }

          ++keyLength;

          do {
            --keyLength;
            if (keyLength <= 0) {
              break;
            }

            ++dataPos;
            byte dataByte = row[dataPos];
            ++keyPos;
            if (dataByte != key[keyPos]) {
              return -1;
            }
          } while(true);
        }
      }
    }

    if (blobSlot != -1) {
      int blobOffset = blobPos;
      long rowKey = this.readRowKey(row, rowStart);
      int skippedColumn = super.cacheIndexes[blobSlot];

      for(int slot = blobSlot; slot < super.cacheIndexes.length; ++slot) {
        int column = super.cacheIndexes[slot];
        ColumnDef def = super.elements[column + super.columnOffset];
        if (slot > blobSlot) {
          if (super.tableFlag && column > 7 && column > skippedColumn + 7) {
            skippedColumn = column & -8;
            int segmentPos = rowEnd - (skippedColumn >> 2);
            int high = (row[segmentPos] & 255) << 8;
            ++segmentPos;
            blobOffset = (high | row[segmentPos] & 255) + rowStart;
          }

          while(skippedColumn < column) {
            blobOffset += super.elements[skippedColumn + super.columnOffset].fieldLength(row, blobOffset);
            ++skippedColumn;
          }
        }

        int ordinal = column + super.columnOffset;
        byte marker = row[blobOffset];
        if (def.isBlob(row, blobOffset)) {
          long blobId;
          int blobOrdinal;
          if (marker == 12) {
            blobId = Packer.unpackBlobId(row, blobOffset);
            blobOrdinal = -1;
          } else {
            blobId = rowKey;
            blobOrdinal = ordinal;
          }

          if (!super.blobStore.matchBlob(def, def.keyBytes, def.keyOffset, def.keyLength, blobId, blobOrdinal, super.patternFlag)) {
            return -1;
          }
        }
      }
    }

    return 0;
  }

  final int compareKeyPrefix(int start, byte[] key, int keyPos, int length) {
    this.startIndex = this.matchIndex;
    byte[] row = super.rowBytes;
    int pos = start;
    int end = start + length;
    if (end > super.endPos) {
      end = super.endPos;
    }

    while(pos < end) {
      if (row[pos] != key[keyPos]) {
        this.matchIndex = pos;
        return (row[pos] & 255) - (key[keyPos] & 255) > 0 ? 2 : 257;
      }

      ++pos;
      ++keyPos;
    }

    this.matchIndex = pos;
    if (start + length > super.endPos) {
      if (super.loadedCount < super.storedFieldCount) {
        return 768;
      }

      if (super.partialOrdinal != -1 && super.storageType == -16377) {
        return 768;
      }
    }

    return 513;
  }

  final int compareKey(KeyRange range) {
    return this.matchIndex >= range.prefixLength ? this.compareKeyPrefix(range.prefixLength, range.bytes, range.offset, range.length) : this.compareKeyPrefix(0, range.getKeyBytes(), 0, range.getKeyLength());
  }

  final void resetCompare() {
    this.startIndex = 0;
    this.matchIndex = 0;
  }

  final void setRowNumber(long row) {
    super.position = Packer.packRowKey(super.rowBytes, 0, row);
    super.endPos = super.position;
    super.loadedCount = 1;
  }

  final void copyColumnsFrom(ViewCursor source, int[] columns) {
    byte[] sourceBytes = source.rowBytes;
    int base = 0;
    super.loadedCount = columns.length;
    super.position = 0;

    for(int index = 0; index < super.loadedCount; ++index) {
      int column = columns[index];
      ColumnDef def = source.elements[column + source.columnOffset];
      super.position += super.elements[index].copyFrom(def, sourceBytes, base + def.offset, true, super.rowBytes, super.position);
    }

    if (super.loadedCount + 1 < super.storedFieldCount) {
      ++super.loadedCount;
      super.position += SegmentHeader.rowIdSize(this.table.longRowIds);
    }

    super.endPos = super.position;
    int keyLength = (sourceBytes[0] & 31) + 1;
    System.arraycopy(sourceBytes, 0, super.rowBytes, super.position, keyLength);
    super.rowBytes[super.position + keyLength] = super.rowBytes[super.position];
    super.position += keyLength + 1;
    if (super.loadedCount < super.storedFieldCount) {
      ++super.loadedCount;
      super.endPos = super.position;
    }

  }

  final void assignColumns(ViewCursor source, int[] columns) {
    super.position = this.buildKey(source, columns, columns.length, 0, true, super.rowBytes, 0);
    super.endPos = super.position;
  }

  final void copyRowFrom(ViewCursor source) {
    super.position = source.position;
    super.endPos = source.endPos;
    super.loadedCount = source.loadedCount;
    System.arraycopy(source.rowBytes, 0, super.rowBytes, 0, super.position);
  }

  final void appendBytes(byte[] bytes, int from, int length, int advance) {
    System.arraycopy(bytes, from, super.rowBytes, super.position, length);
    super.position += advance;
  }

  final void advanceWriteOffset(int count) {
    super.position += count;
  }

  final void clearPending() {
  }

  final void writeVariant(int column, Variant value) {
    int offset = 0;
    column += super.columnOffset;

    for(int index = 0; index < column; ++index) {
      offset += super.elements[index].fieldLength(super.rowBytes, offset);
    }

    super.elements[column].pack(super.rowBytes, offset, value);
  }

  final int writeColumnVariant(int column, byte[] bytes, int offset, Variant value) {
    return super.elements[column + super.columnOffset].pack(bytes, offset, value);
  }

  final void setVariants(int[] ordinals, Variant[] values) {
    super.cacheIndexes = super.cacheIndexes;
    super.position = 0;
    super.loadedCount = 0;

    for(int index = 0; index < ordinals.length; ++index) {
      Variant value = values[ordinals[index]];
      ColumnDef def = super.elements[index + super.columnOffset];
      def.offset = super.position;
      super.position += def.pack(super.rowBytes, super.position, value);
      if (index < super.storedFieldCount) {
        ++super.loadedCount;
        super.endPos = super.position;
      }
    }

  }

  final void packVariants(int[] indexes, byte[] target, Variant[] values, int first, int count, boolean complete) {
    try {
      super.packingKey = true;
      super.cacheIndexes = indexes;
      super.position = 0;
      if (target == null) {
        target = super.rowBytes;
      }

      super.loadedCount = 0;

      for(int index = 0; index < count; ++index) {
        Variant value = values[first + index];

        int column;
        ColumnDef def;
        if (indexes != null) {
          column = indexes[index];
          def = super.elements[column + super.columnOffset];
        } else {
          column = index;
          def = super.elements[column];
        }

        def.offset = super.position;
        super.position += def.packKey(target, super.position, value);
        if (column < super.storedFieldCount) {
          ++super.loadedCount;
          super.endPos = super.position;
        }
      }

      if (complete) {
        super.loadedCount = super.storedFieldCount;
      }
    } finally {
      super.packingKey = false;
    }

  }

  final void setRowVariants(long row, Variant[] values, int count) {
    super.hasBlobId = true;
    super.blobId = row;
    this.setValues(values, 0, count);
    super.hasBlobId = false;
  }

  final void setRowWithStatus(long row, short status, Variant[] values) {
    this.packAsciiLongAt(row, 0);
    Packer.packShort(super.rowBytes, super.endPos, status);
    super.hasBlobId = true;
    super.blobId = row;
    this.setValues(values, super.endPos + 2, values.length);
    super.hasBlobId = false;
  }

  final void setVariant(int column, Variant value) {
    super.elements[column + super.columnOffset].unpack(this.getFieldOffset(column + super.columnOffset), value);
  }

  final void updateVariant(int column, Variant value) {
    ColumnDef def = super.elements[column + super.columnOffset];
    def.unpack(def.offset, value);
  }

  final void updateColumnVariant(ColumnDef def, Variant value) {
    def.pack(super.buffer.data, super.buffer.offset, value);
  }

  final ColumnDef getColumnAt(int column) {
    ColumnDef def = super.elements[column + super.columnOffset];
    super.buffer.seek(def.offset, 0);
    return def;
  }

  final void dumpRow(PrintStream out, boolean all) {
    Variant value = new Variant();
    int offset = 0;
    int column = 0;

    do {
      offset += super.elements[column].unpack(offset, value);
      out.print(value.toString() + ":");
      ++column;
    } while(column < super.elements.length && (all || !super.hasExtraColumns || column < super.storedFieldCount));

    out.println("");
  }

  final String formatRow(boolean all, boolean typesOnly) {
    Variant value = new Variant();
    int offset = 0;
    FastStringBuffer buffer = new FastStringBuffer(32);
    int column = 0;

    do {
      if (typesOnly && column >= super.columnOffset && (this.table.tableType != -16383 || column > 2) && column != super.keyCount) {
        int start = offset;
        offset += super.elements[column].unpack(offset, value);
        if ((super.elements[column].typeFlags & 128) != 0) {
          buffer.append(":n");
        } else if (super.elements[column].typeFlags == 8) {
          buffer.append(":l");
          buffer.append(Integer.toString(super.elements[column].lengthAt(start)));
        } else {
          buffer.append(":h");
          buffer.append(Integer.toHexString(super.elements[column].typeFlags));
        }
      } else {
        offset += super.elements[column].unpack(offset, value);
        buffer.append(":");
        buffer.append(value.toString());
      }

      ++column;
    } while(column < super.elements.length && (all || !super.hasExtraColumns || column < super.storedFieldCount));

    return buffer.toString();
  }

  final boolean hasMoreRows() {
    return super.loadedCount < super.storedFieldCount;
  }

  final int getRowLength() {
    return super.position;
  }

  final boolean hasRowData() {
    return super.position != 0;
  }

  public boolean isTemp() {
    return (this.table.mainCursor.flags & 4) != 0;
  }

  final void clearRow() {
    super.position = 0;
    super.endPos = 0;
  }

  final int copyRowHeader(byte[] target, int at) {
    int length = super.buffer.seekKey() + 2;

    for(int index = 0; index < length; ++index) {
      target[at + index] = super.buffer.data[super.buffer.offset + index];
    }

    return length;
  }

  private final long readRowKey(byte[] row, int pos) {
    if (super.tableFlag) {
      return Packer.unpackAsciiLong(row, pos);
    } else if (super.storageType != 0 || super.keyCount <= 0) {
      return 0L;
    } else {
      int column;
      for(column = 0; column < super.keyCount; ++column) {
        pos += super.elements[column].fieldLength(row, pos);
      }

      return super.elements[column].unpackLong(pos);
    }
  }

  final void writeStatus(short status) {
    int offset = 1 + (super.rowBytes[0] & 31);
    Packer.packShort(super.rowBytes, offset, status);
  }

  final short readStatus() {
    int offset = 1 + (super.rowBytes[0] & 31);
    return Packer.unpackShort(super.rowBytes, offset);
  }

  final void writeStatusLogged(ChangeLog changeLog, RowRef ref, short status) {
    int offset = super.buffer.seekKey() + super.buffer.offset;
    if (changeLog != null) {
      changeLog.writer.logShort(ref, offset, status);
    }

    Packer.packShort(super.buffer.data, offset, status);
  }

  final short readRowStatus() {
    int keyLength = super.buffer.seekKey();
    return Packer.unpackShort(super.buffer.data, super.buffer.offset + keyLength);
  }

  public final void add(RowVariant[] values) {
    this.table.setRow(values, (short)8);
    this.table.insertRow(this);
  }

  public final void add(boolean post) {
    this.newGen();
    this.table.addRow(this, post);
  }

  public final void add() {
    this.newGen();
    this.table.addRow(this, true);
  }

  public long getThisInternalRow(int ordinal) {
    super.buffer.seekKey();
    return this.readRowKey(super.buffer.data, super.buffer.offset);
  }

  public long getCurrentPosition() {
    return this.table.getPosition();
  }

  public long getEstimatedRowCount() {
    return this.getRowCount();
  }

  public final long getRowCount() {
    return this.table.getRowCount();
  }

  final boolean seekRowNumber(long row) {
    this.newGen();
    return this.table.seek(row);
  }

  public void goToInternalRow(long row) {
    this.newGen();
    this.table.goToInternalRow(row);
  }

  public final boolean findPosition(long row) {
    this.newGen();
    if (row >= this.table.getRowCount()) {
      return false;
    } else {
      this.table.moveTo(row);
      return true;
    }
  }

  public final boolean prior() {
    this.newGen();
    long row = this.table.currentRow - 1L;
    if (row > -1L) {
      this.findPosition(row);
      return true;
    } else {
      return false;
    }
  }

  public final boolean next() {
    this.newGen();
    return this.table.nextRow();
  }

  public final boolean first() {
    if (this.table.getPosition() != 0L) {
      return this.findPosition(0L);
    } else {
      this.table.reposition(this.table.currentRow);
      if (this.table.getRowCount() > 0L) {
        return true;
      } else {
        return false;
      }
    }
  }

  private final void initCursor() {
    super.partialOrdinal = -1;
    this.allocateBuffer();
  }

  ViewCursor(ViewCursor source, DataBuffer dataBuffer) {
    this.initFrom(source, dataBuffer);
    this.table = source.table;
    this.initCursor();
    super.segGen = source.segGen + 1;
  }

  ViewCursor(SegmentHeader table, int kind, int fieldCount, ColumnDef[] columns, int offset, KeyRange range, int keyFields, BlobStore2 store, StringEncoder encoder, StringDecoder decoder, int options, int size) {
    this.setup(kind, fieldCount, columns, offset, range, keyFields, store, encoder, decoder, options, size);
    this.table = table;
    this.initCursor();
  }
}
