// Stand-in for the datastore engine's SQL object (no registry serves it): what a cursor's remap is forwarded to.
package com.borland.datastore;

interface SqlObj
{
	void remap(boolean isExternalRequest);
}
