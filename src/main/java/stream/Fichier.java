package stream;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

//objets sérialisés dans un fichier
public class Fichier
{
	//enregistrer l'objet dans le fichier path
	public static void createObject(Object object,String path)throws Exception
	{
		try(ObjectOutputStream out=new ObjectOutputStream(new FileOutputStream(path)))
		{
			out.writeObject(object);
		}
	}
	//lire l'objet du fichier path
	public static Object readObjet(String path)throws Exception
	{
		try(ObjectInputStream in=new ObjectInputStream(new FileInputStream(path)))
		{
			return in.readObject();
		}
	}
}
