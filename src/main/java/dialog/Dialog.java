/*
 * Base for the application's modal dialogs: subclasses fill contentPane, which the shared xYLayout
 * places with absolute XYConstraints. Each one is a fixed-size window with a 16-pixel icon and a
 * Fichier menu.
 */
package dialog;

import com.borland.jbcl.layout.XYLayout;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import stream.Images;

import swing.Panel;

//dialogue modal : contentPane sur xYLayout, menu Fichier > Fermer
public class Dialog extends JDialog
{
	private static final long serialVersionUID = 1L;
	public XYLayout xYLayout=new XYLayout();
	public Panel contentPane=new Panel(xYLayout);
	public JMenuItem itemClose=new JMenuItem("Fermer");
	public Dialog(Frame parent,int indexIcon)
	{
		super(parent,true);
		setContentPane(contentPane);
		setIconImage(new Images(indexIcon).image(16,16).getImage());
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(false);
		//menu : fermer comme la croix de la fenêtre
		JMenuBar menuBar=new JMenuBar();JMenu menu=new JMenu("Fichier");
		menu.add(itemClose);menuBar.add(menu);setJMenuBar(menuBar);
		// Posting WINDOW_CLOSING instead of calling dispose() sends the menu through
		// processWindowEvent, so DISPOSE_ON_CLOSE and any subclass override apply just as for the
		// close box.
		itemClose.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){dispatchEvent(new WindowEvent(Dialog.this,WindowEvent.WINDOW_CLOSING));}});
	}
}
