/*
 * Indeterminate please-wait window for long tasks, shown only if the task outlasts a delay.
 * openProgress arms a one-shot Swing timer; when it fires, showProgress creates the window over
 * the active window unless closeProgress ran in the meantime. The class lock guards isClose and
 * curr, which the three methods share across threads.
 */
package norraNor;

import java.awt.BorderLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import swing.Panel;
import swing.Proper;

//fenêtre de progression : ouverte par proces.Delay, fermée par closeProgress
public class ActiveProgress extends JDialog
{
	private static final long serialVersionUID = 1L;
	static ActiveProgress curr;
	static boolean isClose=true;
	//construction
	ActiveProgress(Window owner,boolean isModal)
	{
		super(owner,"Veuillez patienter",isModal?ModalityType.APPLICATION_MODAL:ModalityType.MODELESS);
		JProgressBar progress=new JProgressBar();
		progress.setIndeterminate(true);
		JLabel text=new JLabel("Traitement en cours...");
		text.setFont(Proper.fontText);
		Panel panel=new Panel(new BorderLayout(0,8));
		panel.setBorder(BorderFactory.createEmptyBorder(12,15,15,15));
		panel.add(text,BorderLayout.NORTH);panel.add(progress,BorderLayout.CENTER);
		setContentPane(panel);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);setResizable(false);
		setSize(280,95);setLocationRelativeTo(owner);
	}
	//ouvrir après delay ms sans bloquer l'appelant
	public static void openProgress(int delay,final boolean isModal)
	{
		// Cleared before the timer starts, so a closeProgress that arrives before the timer fires
		// cancels the showing.
		synchronized(ActiveProgress.class){isClose=false;}
		Timer timer=new Timer(delay,new ActionListener(){public void actionPerformed(ActionEvent e){showProgress(isModal);}});
		timer.setRepeats(false);timer.start();
	}
	//afficher (EDT), sauf si closeProgress est déja passé
	static void showProgress(boolean isModal)
	{
		ActiveProgress progress;
		synchronized(ActiveProgress.class)
		{
			if(isClose)return;
			progress=curr=new ActiveProgress(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(),isModal);
		}
		// Shown outside the lock: a modal setVisible blocks until the window is disposed, and
		// holding the lock there would stop closeProgress from running.
		progress.setVisible(true);
	}
	//fermer la fenêtre, ou annuler son ouverture
	public static void closeProgress()
	{
		final ActiveProgress progress;
		// curr is taken and cleared under the lock, so only one dispose is queued per window.
		synchronized(ActiveProgress.class){isClose=true;progress=curr;curr=null;}
		//fermée sur l'EDT après son setVisible
		if(progress!=null)SwingUtilities.invokeLater(new Runnable(){public void run(){progress.dispose();}});
	}
}
