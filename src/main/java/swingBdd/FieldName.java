package swingBdd;

import data.DataClient;
import data.DataProduit;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import swing.FieldFind;

//champ de nom : liste déroulante des clients ou des produits
public class FieldName extends FieldFind
{
	private static final long serialVersionUID = 1L;
	//vrai seulement pendant un choix dans la liste déroulante
	public boolean isActionBox=false;
	ArrayList<String> liste=new ArrayList<String>();
	//création
	public FieldName(int width)
	{
		this(width,-1);
	}
	//création avec l'icône find n° indexIcon
	public FieldName(int width,int indexIcon)
	{
		super(width,indexIcon);
		box.addPopupMenuListener(new PopupMenuListener(){
			public void popupMenuWillBecomeVisible(PopupMenuEvent e){isActionBox=true;}
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e){isActionBox=false;}
			public void popupMenuCanceled(PopupMenuEvent e){isActionBox=false;}});
	}
	//lecture des noms des clients
	public void readClient()throws Exception{liste=DataClient.getListeNom();}
	public void remplirClient(){remplir();}
	//lecture des noms des produits
	public void readProduit()throws Exception{liste=DataProduit.getListeNom();}
	//remplir la liste déroulante des noms lus
	public void remplir(){clearItem();for(String nom:liste)addItem(nom);}
	//le texte n'est aucun des noms lus
	public boolean isNew(){return !liste.contains(getText());}
	public void setEditedName(String nom){fild.setEditedClear(nom);}
	public void setEdited(String text){fild.setEditedClear(text);}
	public void setEditedClear(String text){fild.setEditedClear(text);}
	public String getText(){return fild.getTextFild();}
	public boolean isText(){return fild.isText();}
	public void setFocus(Component next){fild.setFocus(next);}
}
