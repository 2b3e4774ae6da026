/*
 * A button with an arrow beside it; the arrow opens a menu that holds every text, and the first
 * text is also the button label. Clicking the button or any menu entry stores its index in the
 * static indexSelect and then fires the panel's own ActionListeners. Because indexSelect is
 * static, every split button shares it, so listeners should read it during their call.
 */
package swing;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

//bouton avec menu : indexSelect donne l'entrée choisie
public class SplitButton extends Panel
{
	private static final long serialVersionUID = 1L;
	/**
	 * Holds the last entry chosen on any SplitButton.
	 */
	public static int indexSelect=0;
	ButtonSys button;
	JButton arrow=new BasicArrowButton(SwingConstants.SOUTH);
	JPopupMenu menu=new JPopupMenu();
	public SplitButton(String[] texts,int width)
	{
		super(new XYLayout());
		// texts needs at least one element; the first one is both the button label and menu entry
		// 0.
		button=new ButtonSys(texts[0]);
		button.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){actionSelect(0);}});
		for(int i=0;i<texts.length;i++)
		{
			// The final copy of i gives each menu listener its own index.
			final int index=i;JMenuItem item=new JMenuItem(texts[i]);
			item.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){actionSelect(index);}});
			menu.add(item);
		}
		// The menu opens just under the main button, aligned with its left edge.
		arrow.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){menu.show(button,0,button.getHeight());}});
		// The main button takes the width less 18 pixels, and the arrow fills those 18.
		add(button,new XYConstraints(0,0,width-18,22));
		add(arrow,new XYConstraints(width-18,0,18,22));
	}
	//lancer l'entrée index
	void actionSelect(int index)
	{
		indexSelect=index;
		// The event carries no command string; a panel never fires these listeners itself, so this
		// is their only source.
		for(ActionListener listener:listenerList.getListeners(ActionListener.class))listener.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,null));
	}
	public JButton getButton()
	{
		return button;
	}
	public void setEnabledButton(boolean isEnabled)
	{
		button.setEnabled(isEnabled);arrow.setEnabled(isEnabled);
	}
	public void addActionListener(ActionListener listener)
	{
		listenerList.add(ActionListener.class,listener);
	}
}
