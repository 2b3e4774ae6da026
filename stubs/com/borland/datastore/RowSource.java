// Stand-in for the datastore engine's row source (no registry serves it): a type the cursors name and never use.
package com.borland.datastore;

interface RowSource
{
}
