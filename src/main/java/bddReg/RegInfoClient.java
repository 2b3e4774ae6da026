package bddReg;

//informations du client : info 0 id client, 1 e-mail, 2 fax
public class RegInfoClient
{
	String[] info={"","",""};
	public RegInfoClient(String idClient)
	{
		info[0]=idClient;
	}
	public String getInfo(int index){return info[index];}
}
