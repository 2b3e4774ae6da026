/*
 * A flat label that shows an icon and text with a hand cursor. It keeps its own ActionListeners in
 * listenerList, which a JLabel never fires on its own, so only the key bound by setAccelerator
 * fires them. Mouse clicks reach callers through their own MouseListeners.
 */
package swing;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.KeyStroke;

//petit bouton plat : la souris passe par les MouseListener, la touche de raccourci par les ActionListener
public class MinButton extends JLabel
{
	private static final long serialVersionUID = 1L;
	public MinButton(ImageIcon icon,String text)
	{
		super(text,icon,LEFT);
		setFont(Proper.fontText);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
	//info bulle
	public void setToolText(String text)
	{
		setToolTipText(text);
	}
	//touche de raccourci dans la fenêtre
	public void setAccelerator(KeyStroke key)
	{
		// WHEN_IN_FOCUSED_WINDOW makes the key work whichever component of the window has focus; a
		// second call maps another key to the same action, and both stay active.
		getInputMap(WHEN_IN_FOCUSED_WINDOW).put(key,"accelerator");
		getActionMap().put("accelerator",new AbstractAction()
		{
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e)
			{
				// Each listener gets an event whose source is this button and whose command is the
				// label's current text.
				for(ActionListener listener:listenerList.getListeners(ActionListener.class))listener.actionPerformed(new ActionEvent(MinButton.this,ActionEvent.ACTION_PERFORMED,getText()));
			}
		});
	}
	public void addActionListener(ActionListener listener)
	{
		// The listeners are kept where the accelerator action looks them up.
		listenerList.add(ActionListener.class,listener);
	}
	public boolean isEnabledButton()
	{
		return isEnabled();
	}
	public void setEnabledButton(boolean isEnabled)
	{
		setEnabled(isEnabled);
	}
}
