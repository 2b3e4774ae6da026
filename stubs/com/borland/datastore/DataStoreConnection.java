// Stand-in for the datastore engine's connection (no registry serves it): a type the cursors name and never use.
package com.borland.datastore;

interface DataStoreConnection
{
}
