/*
 * The main window: a tabbed pane of four desktops, the help panel on the east side and a status
 * line at the bottom, plus a Tools menu that copies the selected invoice or shows the help. The
 * constructor stores the window in the static curr before building, and startProgresse and
 * endProgress work through curr, so a Bureau must exist first. Tab changes tell Help which tab is
 * shown, and openPrinte prints PageFacture.transact through the standard print dialog.
 */
package window;

import desktop.Desktop3;
import desktop.Desktop4;
import desktop.Desktop5;
import desktop.Desktop6;

import dialog.DialogActive;

import dlgInstance.InstanceMessage;

import help.Help;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterJob;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import norraNor.ActiveCopieFacture;

import page.PageFacture;

import stream.Images;

import swing.Proper;

//fenêtre principale : bureaux en onglets, support à côté, ligne d'état
public class Bureau extends JFrame
{
	private static final long serialVersionUID=1L;
	/**
	 * Stays null until the constructor runs.
	 */
	public static Bureau curr;
	JTabbedPane tabbed=new JTabbedPane();
	JLabel status=new JLabel("Prêt");
	JMenuBar menuBar=new JMenuBar();
	JMenu menu=new JMenu("Outils");
	JMenuItem itemCopie=new JMenuItem("Copier la facture");
	JMenuItem itemFiltre=new JMenuItem("Filtre avancé");
	Help help;
	//construction
	void construct()throws Exception
	{
		help=new Help(); //avant les bureaux : Desktop4 remplit les listes de Help4
		tabbed.addTab("Paiements",new Desktop3());
		tabbed.addTab("Factures",new Desktop4());
		tabbed.addTab("Clients",new Desktop5());
		tabbed.addTab("Stock",new Desktop6());
		// The tab index passes as is: 0 Paiements, 1 Factures, 2 Clients, 3 Stock, so Help must
		// expect this order.
		tabbed.addChangeListener(new ChangeListener(){public void stateChanged(ChangeEvent e){Help.setIndexHelp(tabbed.getSelectedIndex());}});
		// The advanced filter item only shows the help panel.
		itemFiltre.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){Help.setShowHelp(true);}});
		itemCopie.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){openCopie();}});
		menu.add(itemCopie);menu.add(itemFiltre);menuBar.add(menu);setJMenuBar(menuBar);
		status.setFont(Proper.fontText);
		// A 1-pixel top line in the panel border colour sets the status apart from the tabs, with
		// 2 and 6 pixels of inner padding.
		status.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1,0,0,0,Proper.panelBorder),BorderFactory.createEmptyBorder(2,6,2,6)));
		getContentPane().add(tabbed,BorderLayout.CENTER);
		getContentPane().add(help,BorderLayout.EAST);
		getContentPane().add(status,BorderLayout.SOUTH);
		setIconImage(new Images(73).image(16,16).getImage());
		setTitle("norraNor");
		setPreferredSize(new Dimension(1100,680));
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		// pack uses the 1100 x 680 preferred size, and a null reference centres the window on the
		// screen.
		pack();setLocationRelativeTo(null);
	}
	//création
	public Bureau()
	{
		curr=this;
		// A failed build is only printed; the window still exists, possibly half filled, and curr
		// already points to it.
		try{construct();}catch(Exception e){e.printStackTrace();}
	}
	//ligne d'état : début et fin d'un traitement
	public static void startProgresse(String text)
	{
		// Shows the text with a wait cursor over the frame until endProgress restores the default
		// cursor.
		curr.status.setText(text);curr.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}
	public static void endProgress(String text)
	{
		curr.status.setText(text);curr.setCursor(Cursor.getDefaultCursor());
	}
	//copier la facture sélectionnée dans les factures
	void openCopie()
	{
		// With no invoice selected, the message and title are set in InstanceMessage's static
		// fields before the dialog is shown, and no copy window opens.
		if(Desktop4.getFacture()==null)
		{
			InstanceMessage.message="Sélectionnez d'abord la facture à copier\ndans la liste des factures.";InstanceMessage.titre="Copier la facture";
			DialogActive.showInstanceMessage();return;
		}
		ActiveCopieFacture copie=new ActiveCopieFacture(this);
		// The copy window is owned by this window and centred on it.
		copie.setLocationRelativeTo(this);copie.setVisible(true);
	}
	//imprimer PageFacture.transact : dialogue d'impression, puis impression
	public static void openPrinte()
	{
		PrinterJob job=PrinterJob.getPrinterJob();
		// The job name joins info 1 and info 2 of the transaction with a space, so transact must
		// be set before this call.
		job.setJobName(PageFacture.transact.getInfo(1)+" "+PageFacture.transact.getInfo(2));
		job.setPrintable(new PageFacture());
		// Printing runs only if the user confirms the dialog; any failure is just printed to the
		// error stream.
		try{if(job.printDialog())job.print();}catch(Exception e){e.printStackTrace();}
	}
}
