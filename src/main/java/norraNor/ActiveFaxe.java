package norraNor;

import java.awt.Frame;

//envoi de la facture par fax : message à <numéro>@<passerelle>, passerelle de la propriété norraNor.fax
public class ActiveFaxe extends ActiveSend
{
	private static final long serialVersionUID = 1L;
	public static String nFax="",nomFax="";
	static final String [] textFaxe={"N° de fax :*","Destinataire :","Pièce jointe :","Message :"};
	//création : isJoint joint le fichier Word de la facture
	public ActiveFaxe(Frame parent,boolean isJoint)
	{
		super(parent,isJoint,209,textFaxe,nFax,nomFax);
		setTitle("Faxer la facture");
		button[0].setToolText("Faxer la facture");
	}
	//adresse de la passerelle fax : numéro sans espaces
	String getAdresse()
	{
		return super.getAdresse().replace(" ","")+"@"+System.getProperty("norraNor.fax","localhost");
	}
}
