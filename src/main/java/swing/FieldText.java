package swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;
import javax.swing.text.PlainDocument;

//champ de texte : texte d'exemple, focus suivant et lecture des nombres
public class FieldText extends JTextField
{
	private static final long serialVersionUID = 1L;
	public PlainDocument document=new PlainDocument();
	String facultatif="";
	Component next;
	//création
	public FieldText()
	{
		setDocument(document);
		//touche Entrée : focus au composant suivant
		addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){if(next!=null)focus(next);}});
	}
	//focus au composant (au champ d'un FieldAlerte)
	static void focus(Component next)
	{
		if(next instanceof FieldAlerte)((FieldAlerte)next).grabFocusFiled();else next.requestFocus();
	}
	//texte d'exemple affiché dans le champ vide
	public void setFacultatif(String text){facultatif=text;repaint();}
	public void setFocus(Component next){this.next=next;}
	public boolean isText(){return !getTextFild().equals("");}
	public String getTextFild(){return getText().trim();}
	public void setEditedClear(String text){setText(text);setCaretPosition(0);}
	//nombre positif écrit en chiffres, NaN sinon
	double valeur()
	{
		String text=getTextFild();
		try{return text.matches("[0-9.]+([eE][+-]?[0-9]+)?")?Double.parseDouble(text):Double.NaN;}catch(NumberFormatException e){return Double.NaN;}
	}
	//réel > 0
	public boolean isFloat(){float v=(float)valeur();return v>0 && v<Float.POSITIVE_INFINITY;}
	//entier > 0
	public boolean isLong(){return getTextFild().matches("[0-9]+") && getLong()>0;}
	//réel de 0 à 100
	public boolean isFloat100(){double v=valeur();return v>=0 && v<=100;}
	//réel >= 0
	public boolean isDoubleZero(){double v=valeur();return v>=0 && v<Double.POSITIVE_INFINITY;}
	public float getFloat(){return (float)getDouble();}
	public long getLong(){try{return Long.parseLong(getTextFild());}catch(NumberFormatException e){return 0;}}
	public double getDouble(){double v=valeur();return Double.isNaN(v)?0:v;}
	//dessin du texte d'exemple
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		if(document.getLength()==0 && !facultatif.equals(""))
		{
			g.setColor(Color.GRAY);g.setFont(getFont().deriveFont(Font.ITALIC));FontMetrics fm=g.getFontMetrics();
			g.drawString(facultatif,getInsets().left+2,(getHeight()+fm.getAscent()-fm.getDescent())/2);
		}
	}
}
