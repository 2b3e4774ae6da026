/*
 * Small modal message boxes built from a look-and-feel icon, a text block and a right-aligned row
 * of buttons. Subclasses pass their texts to the constructor and call addButton for each choice.
 * The static show methods pack, centre and display one; because the dialog is application-modal
 * they return only once it has been closed, so a caller can read any result right after.
 */
package dialog;

import dlgInstance.InstanceConfirme;
import dlgInstance.InstanceErreur;
import dlgInstance.InstanceMessage;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import swing.ButtonSys;
import swing.Panel;
import swing.TextArea;

//base des dialogues d'instance : icône, message et boutons ; show... les ouvrent (modal)
public class DialogInstance extends JDialog
{
	private static final long serialVersionUID = 1L;
	Panel panelButton=new Panel(new FlowLayout(FlowLayout.RIGHT,5,0));
	//construction : owner, titre, message et icône du UIManager
	public DialogInstance(Component owner,String titre,String message,String icon)
	{
		// A null owner or a Window is used directly; any other component is replaced by the window
		// that contains it.
		super(owner==null || owner instanceof Window?(Window)owner:SwingUtilities.getWindowAncestor(owner),titre,ModalityType.APPLICATION_MODAL);
		TextArea textMessage=new TextArea(false);
		textMessage.setText(message);
		Panel panel=new Panel(new BorderLayout(15,15));
		panel.setBorder(BorderFactory.createEmptyBorder(15,15,10,15));
		panel.add(new JLabel(UIManager.getIcon(icon)),BorderLayout.WEST);
		panel.add(textMessage,BorderLayout.CENTER);
		panel.add(panelButton,BorderLayout.SOUTH);
		setContentPane(panel);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);setResizable(false);
	}
	//ajouter un bouton qui ferme le dialogue
	protected ButtonSys addButton(String text,String tool)
	{
		ButtonSys button=new ButtonSys(text);
		button.setToolText(tool);button.setPreferredSize(new Dimension(80,22));
		// Every button closes the dialog; subclasses add their own listeners on the returned
		// button for any extra effect.
		button.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){dispose();}});
		// The first button added becomes the root pane's default button, so Enter triggers it.
		if(panelButton.getComponentCount()==0)getRootPane().setDefaultButton(button);
		panelButton.add(button);
		return button;
	}
	//afficher : retourne à la fermeture
	static void showInstance(DialogInstance instance)
	{
		instance.pack();instance.setLocationRelativeTo(instance.getOwner());instance.setVisible(true);
	}
	public static void showInstanceConfirme(Component owner)
	{
		showInstance(new InstanceConfirme(owner));
	}
	public static void showInstanceErreur(Component owner)
	{
		showInstance(new InstanceErreur(owner));
	}
	public static void showInstanceMessage(Component owner)
	{
		showInstance(new InstanceMessage(owner));
	}
}
