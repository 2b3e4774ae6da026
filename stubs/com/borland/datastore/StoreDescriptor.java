// Stand-in for the datastore engine's store descriptor (no registry serves it): the table's name.
package com.borland.datastore;

class StoreDescriptor extends RowCounts
{
	String name;
}
