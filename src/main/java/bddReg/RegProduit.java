package bddReg;

import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

//produit : info 0 id, 1 nom, 2 code barre ; photo enregistrée
public class RegProduit
{
	String[] info;
	byte[] photo;
	public RegProduit(String[] info,byte[] photo)
	{
		this.info=info;this.photo=photo;
	}
	public String getInfo(int index){return info[index];}
	//photo à la taille w x h, vide si aucune
	public ImageIcon getPhoto(int w,int h)
	{
		if(photo==null)return new ImageIcon(new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB));
		return new ImageIcon(new ImageIcon(photo).getImage().getScaledInstance(w,h,Image.SCALE_SMOOTH));
	}
}
