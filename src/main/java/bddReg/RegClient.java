package bddReg;

//client : info 0 id, 1 nom, 2 prénom
public class RegClient
{
	String[] info={"","",""};
	//nom affiché : nom + char 160 + prénom, coupé au dernier char 160
	public RegClient(String text)
	{
		int indexSper=text.lastIndexOf(160);
		info[1]=indexSper==-1?text:text.substring(0,indexSper);
		info[2]=indexSper==-1?"":text.substring(indexSper+1);
	}
	public String getInfo(int index){return info[index];}
	public void setInfo(int index,String text){info[index]=text;}
}
