// Stand-in for the datastore engine's row writer (no registry serves it): receives a row's bytes.
package com.borland.datastore;

interface RowWriter
{
	void write(byte[] row,int length);
}
