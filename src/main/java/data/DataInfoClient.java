package data;

import bddReg.RegInfoClient;

import java.sql.ResultSet;

//accès aux informations des clients (e-mail, fax)
public class DataInfoClient
{
	//e-mail et fax du client, "" si aucun
	public static String[] readInfo(String idClient)throws Exception
	{
		try(ResultSet rs=Base.query("SELECT email,fax FROM infoClient WHERE idClient=?",Base.id(idClient)))
		{
			return rs.next()?new String[]{Base.text(rs.getString(1)),Base.text(rs.getString(2))}:new String[]{"",""};
		}
	}
	public static void addInfoClient(RegInfoClient reg)throws Exception
	{
		Base.insert("INSERT INTO infoClient (idClient,email,fax) VALUES (?,?,?)",Base.id(reg.getInfo(0)),reg.getInfo(1),reg.getInfo(2));
	}
}
