/*
 * A date spinner edited as dd/MM/yyyy. Enter in its text field moves the focus to the component
 * given by setFocus. The chosen value is read as a local day in the system time zone, which is
 * compared with today or stamped with the current clock time.
 */
package swing;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

//champ de date jj/mm/aaaa
public class FieldDate extends JSpinner
{
	private static final long serialVersionUID = 1L;
	Component next;
	//création
	public FieldDate()
	{
		super(new SpinnerDateModel());
		setEditor(new JSpinner.DateEditor(this,"dd/MM/yyyy"));
		// The date editor's text field receives the keys, so the Enter listener goes on it rather
		// than on the spinner.
		JFormattedTextField text=((JSpinner.DefaultEditor)getEditor()).getTextField();
		//touche Entrée : focus au composant suivant
		text.addKeyListener(new KeyAdapter(){public void keyPressed(KeyEvent e){if(e.getKeyCode()==KeyEvent.VK_ENTER && next!=null)FieldText.focus(next);}});
	}
	public void setDate(Date date){setValue(date);}
	/**
	 * With next left null, Enter does nothing.
	 */
	public void setFocus(Component next){this.next=next;}
	//jour choisi
	LocalDate jour(){return LocalDate.ofInstant(((Date)getValue()).toInstant(),ZoneId.systemDefault());}
	/**
	 * Only a later calendar day counts; any time today returns false.
	 */
	public boolean isAfterToDay(){return jour().isAfter(LocalDate.now());}
	//jour choisi à l'heure actuelle
	public Timestamp getDateTime(){return Timestamp.valueOf(jour().atTime(LocalTime.now()));}
}
