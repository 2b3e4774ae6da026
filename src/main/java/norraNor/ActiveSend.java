/*
 * Modal dialog that sends the invoice by e-mail, optionally attaching the Word file
 * Worder.fileWord. It shows recipient and subject fields prefilled from static values, the
 * attachment name and a message area. Envoyer validates the address from getAdresse, which
 * subclasses such as the fax dialog rewrite, then builds and sends a MIME message through
 * jakarta.mail. Success closes the dialog and reports through Bureau.endProgress; failure opens an
 * error box over it.
 */
package norraNor;

import com.borland.jbcl.layout.XYConstraints;

import dialog.Dialog;
import dialog.DialogInstance;

import dlgInstance.InstanceErreur;

import jakarta.mail.Message;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import swing.ButtonSys;
import swing.FieldAlerte;
import swing.Panel;
import swing.Proper;

import window.Bureau;

import word.Worder;

//envoi de la facture par e-mail (serveur SMTP : mail.smtp.host, mail.smtp.port)
public class ActiveSend extends Dialog implements ActionListener
{
	private static final long serialVersionUID = 1L;
	public static String nMail="",obMail="";
	static final String [] textSend={"Adresse e-mail :*","Objet :","Pièce jointe :","Message :"};
	static final String [] textButton={"Envoyer","Annuler"},toolButton={"Envoyer la facture","Annuler l'envoi"};
	Panel panelButton=new Panel(xYLayout);
	JLabel[] titre=new JLabel[4];
	JLabel joint=new JLabel("Aucune");
	FieldAlerte[] fieldAlerte={new FieldAlerte(300),new FieldAlerte(300)};
	JTextArea textMessage=new JTextArea();
	ButtonSys[] button=new ButtonSys[2];
	File file;
	//construction
	void construct(String[] textTitre,String text0,String text1)throws Exception
	{
		for(int i=0;i<4;i++)
		{
			titre[i]=new JLabel(textTitre[i]);titre[i].setFont(Proper.fontText);titre[i].setForeground(Proper.textSelect);
			contentPane.add(titre[i],new XYConstraints(5,8+i*32,0,0));
		}
		for(int i=0;i<2;i++)
		{
			// The two fields receive text0 and then text1, which is swapped into text0 after the
			// first pass; null becomes empty text.
			fieldAlerte[i].setEdited(text0==null?"":text0);
			contentPane.add(fieldAlerte[i],new XYConstraints(110,5+i*32,300,32));
			text0=text1;
		}
		// Focus moves from the address to the subject, then into the message area.
		fieldAlerte[0].setFocus(fieldAlerte[1].field);
		fieldAlerte[1].setFocus(textMessage);
		if(file!=null)joint.setText(file.getName());
		for(int i=0;i<2;i++){button[i]=new ButtonSys(textButton[i]);button[i].setToolText(toolButton[i]);panelButton.add(button[i],new XYConstraints(245+i*85,8,80,22));}
		panelButton.setBorder(Proper.etchedPanel);
		button[0].addActionListener(this);
		button[1].addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){dispose();}});
		contentPane.setPreferredSize(new Dimension(420,250));
		contentPane.add(joint,new XYConstraints(110,72,300,0));
		contentPane.add(new JScrollPane(textMessage),new XYConstraints(110,104,300,100));
		contentPane.add(panelButton,new XYConstraints(-2,210,424,42));
	}
	//création : isJoint joint le fichier Word de la facture
	public ActiveSend(Frame parent,boolean isJoint)
	{
		this(parent,isJoint,208,textSend,nMail,obMail);
		setTitle("Envoyer la facture");
	}
	/**
	 * Shared with the fax subclass, which passes its own icon, labels and prefilled texts.
	 */
	ActiveSend(Frame parent,boolean isJoint,int indexIcon,String[] textTitre,String text0,String text1)
	{
		super(parent,indexIcon);
		// Makes processWindowEvent receive window events, so closing the window disposes it.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// The file is chosen before construct so the attachment label can show its name; without
		// isJoint it stays null and Aucune is shown.
		if(isJoint)file=Worder.fileWord;
		try{construct(textTitre,text0,text1);pack();}catch(Exception e){e.printStackTrace();}
	}
	//process close window : exit
	protected void processWindowEvent(WindowEvent e)
	{
		if(e.getID()==WindowEvent.WINDOW_CLOSING)dispose();
		super.processWindowEvent(e);
	}
	//action event
	public void actionPerformed(ActionEvent e)
	{
		actionOk();
	}
	//adresse du destinataire
	String getAdresse()
	{
		return fieldAlerte[0].getTextFild().trim();
	}
	//envoi puis fermeture; une erreur d'envoi garde le dialogue ouvert
	void actionOk()
	{
		if(!fieldAlerte[0].isText()){fieldAlerte[0].setAlerte("Vous devez entrer une valeur");fieldAlerte[0].startAlerte();return;}
		// The strict InternetAddress parse checks whatever getAdresse returns, so for the fax
		// subclass the number joined with @ and the gateway is what gets validated.
		try{new InternetAddress(getAdresse(),true);}
		catch(Exception e){fieldAlerte[0].setAlerte("Adresse invalide");fieldAlerte[0].startAlerte();return;}
		try
		{
			sendMail(getAdresse(),fieldAlerte[1].getTextFild(),textMessage.getText(),file);
			dispose();
			Bureau.endProgress("L'envoi de la facture est terminé avec succès.");
		}
		catch(Exception e)
		{
			// The error box reads these static texts when it is built, so they are set before it
			// is shown; this dialog is its owner and stays open for another try.
			InstanceErreur.message="L'envoi a échoué :\n"+e.getMessage();InstanceErreur.titre="Erreur d'envoi";
			DialogInstance.showInstanceErreur(this);
		}
	}
	//message SMTP avec le fichier joint; serveur des propriétés mail.smtp.* (localhost par défaut)
	public static void sendMail(String adresse,String objet,String text,File file)throws Exception
	{
		MimeMessage message=new MimeMessage(Session.getInstance(System.getProperties()));
		// With no argument the sender is taken from the session, that is from the system
		// properties.
		message.setFrom();
		message.setRecipients(Message.RecipientType.TO,InternetAddress.parse(adresse));
		message.setSubject(objet,"UTF-8");
		MimeBodyPart body=new MimeBodyPart();body.setText(text,"UTF-8");
		MimeMultipart multi=new MimeMultipart(body);
		// The message text is the first part; the attachment, if any, follows it.
		if(file!=null){MimeBodyPart part=new MimeBodyPart();part.attachFile(file);multi.addBodyPart(part);}
		message.setContent(multi);
		Transport.send(message);
	}
}
