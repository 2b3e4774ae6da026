// Stand-in for the datastore engine's row reference (no registry serves it): a row's identity in the change log.
package com.borland.datastore;

class RowRef
{
}
