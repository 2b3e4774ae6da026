package data;

import bddReg.RegInfoClient;

//accès aux informations des clients (e-mail, fax)
public class DataInfoClient
{
	public static void addInfoClient(RegInfoClient reg)throws Exception
	{
		Base.insert("INSERT INTO infoClient (idClient,email,fax) VALUES (?,?,?)",Base.id(reg.getInfo(0)),reg.getInfo(1),reg.getInfo(2));
	}
}
