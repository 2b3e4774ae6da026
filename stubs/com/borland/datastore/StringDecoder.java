// Stand-in for the datastore engine's string decoder (no registry serves it): only passed through by the cursors.
package com.borland.datastore;

interface StringDecoder
{
}
