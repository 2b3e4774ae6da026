// Stand-in for the datastore engine's counts (no registry serves it): blocks used.
package com.borland.datastore;

class RowCounts
{
	long blockCount;
}
