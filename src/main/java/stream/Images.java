package stream;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

//image n° index lue dans images/<index>.png
public class Images
{
	int index;
	public Images(int index)
	{
		this.index=index;
	}
	//image à la taille w x h
	public ImageIcon image(int w,int h)
	{
		URL url=Images.class.getResource("/images/"+index+".png");
		return new ImageIcon(new ImageIcon(url).getImage().getScaledInstance(w,h,Image.SCALE_SMOOTH));
	}
}
