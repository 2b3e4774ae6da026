package swing;

//une ligne de DownloadTableModel
public class Download
{
	Object[] items;
	public Download(Object[] items)
	{
		this.items=items;
	}
	//ligne avec le seul item dans la colonne index
	public Download(Object item,int index)
	{
		items=new Object[index+1];items[index]=item;
	}
	public Object getItem(int index)
	{
		return index<items.length?items[index]:null;
	}
}
