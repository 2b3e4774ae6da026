/*
 * Places a FieldText, or the component holding it, on a 20-pixel top row, with a hidden red alert
 * label on a 12-pixel row below it. Callers set the message with setAlerte and show it with
 * startAlerte, which also focuses the field. Typing in the field or calling setEdited hides it
 * again. Most other methods pass straight to the field. setCodeBarre installs a document filter
 * that keeps the field to at most thirteen digits.
 */
package swing;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

//champ de saisie avec un message d'alerte sous le champ
public class FieldAlerte extends Panel
{
	private static final long serialVersionUID = 1L;
	public FieldText field;
	JLabel alerte=new JLabel();
	//création
	public FieldAlerte(int width)
	{
		// With no container, the field itself is placed in the top row.
		this(width,new FieldText(),null);
	}
	//création autour d'un champ (haut : le composant qui le contient, null pour le champ seul)
	protected FieldAlerte(int width,FieldText field,Component haut)
	{
		super(new XYLayout());
		this.field=field;setOpaque(false);
		alerte.setFont(Proper.fontText);alerte.setForeground(Proper.textSelect);alerte.setVisible(false);
		// When haut is given, only haut is added, so the field must already sit inside it; the key
		// listener still goes on the field.
		add(haut==null?field:haut,new XYConstraints(0,0,width,20));
		add(alerte,new XYConstraints(0,20,width,12));
		//la saisie cache l'alerte
		field.addKeyListener(new KeyAdapter(){public void keyTyped(KeyEvent e){hideAlerte();}});
	}
	public void setFacultatif(String text){field.setFacultatif(text);}
	public void setFocus(Component next){field.setFocus(next);}
	public boolean isText(){return field.isText();}
	public String getTextFild(){return field.getTextFild();}
	public void setEdited(String text){field.setEditedClear(text);hideAlerte();}
	public void setAlerte(String text){alerte.setText(text);}
	//affiche l'alerte et donne le focus au champ
	public void startAlerte(){alerte.setVisible(true);field.grabFocus();}
	public void hideAlerte(){alerte.setVisible(false);}
	/**
	 * Disabling also hides the alert; enabling leaves it hidden.
	 */
	public void setEnabledFild(boolean isEnabled){field.setEnabled(isEnabled);if(!isEnabled)hideAlerte();}
	public void grabFocusFiled(){field.grabFocus();}
	//code barre EAN : 13 chiffres au plus
	public void setCodeBarre()
	{
		field.document.setDocumentFilter(new DocumentFilter()
		{
			public void replace(FilterBypass fb,int offset,int length,String text,AttributeSet attr)throws BadLocationException
			{
				// The new length is the current length minus the replaced characters plus the
				// inserted ones. With 12 digits and one selected, typing "34" gives 12-1+2=13 and
				// is accepted; with 13 digits and no selection, one more gives 14 and is refused.
				// Text holding any non-digit is dropped whole, and null text passes so deletions
				// go through.
				if(text==null || text.matches("[0-9]*") && fb.getDocument().getLength()-length+text.length()<=13)super.replace(fb,offset,length,text,attr);
			}
			// Insertions go through replace with a zero length, so both paths share one check.
			public void insertString(FilterBypass fb,int offset,String text,AttributeSet attr)throws BadLocationException{replace(fb,offset,0,text,attr);}
		});
	}
}
