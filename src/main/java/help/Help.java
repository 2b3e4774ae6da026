package help;

import java.awt.CardLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;

import swing.Panel;
import swing.Proper;

//support à côté des bureaux : Help3 sous les paiements, Help4 sous les factures
public class Help extends Panel
{
	private static final long serialVersionUID=1L;
	public static Help curr;
	static boolean isShow=false;
	Help3 help3;
	Help4 help4;
	CardLayout cardLayout=new CardLayout();
	int indexHelp=0;
	//création
	public Help()
	{
		super(Proper.backrndHelp);
		curr=this;isShow=false;
		setLayout(cardLayout);
		help3=new Help3();help4=new Help4();
		add(help3,"0");add(help4,"1");
		setBorder(BorderFactory.createMatteBorder(0,1,0,0,Proper.panelBorder));
		setPreferredSize(new Dimension(290,0));
		setVisible(false);
	}
	//montrer ou cacher le support
	public static void setShowHelp(boolean isShowHelp)
	{
		isShow=isShowHelp;
		curr.setVisible(isShow && curr.indexHelp<2);
	}
	//contenu du bureau index (0 paiements, 1 factures, autres : aucun)
	public static void setIndexHelp(int index)
	{
		curr.indexHelp=index;
		if(index<2)curr.cardLayout.show(curr,String.valueOf(index));
		setShowHelp(isShow);
	}
}
