// Stand-in for the datastore engine's store (no registry serves it): tells the table storage type from the others.
package com.borland.datastore;

class DataStore
{
	//type de stockage des tables : numéro de ligne, statut, champs
	static final int TABLE=-16384;
	static boolean isTableStorage(int storageType)
	{
		return storageType==TABLE;
	}
}
