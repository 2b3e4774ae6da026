package swing;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import stream.Images;

//champ de recherche : liste déroulante dont la sélection suit le texte saisi, icône find cliquable
public class FieldFind extends Panel
{
	private static final long serialVersionUID = 1L;
	public FieldText fild=new FieldText();
	public JComboBox<String> box;
	public JLabel find=new JLabel();
	boolean isSync=false;
	//création : isFind affiche l'icône de recherche
	public FieldFind(int width,boolean isFind)
	{
		this(width,isFind?89:-1);
	}
	//création : icône n° indexIcon, aucune pour -1
	protected FieldFind(int width,int indexIcon)
	{
		super(new XYLayout());
		setOpaque(false);
		//la sélection n'accepte que les éléments de la liste
		box=new JComboBox<String>(new DefaultComboBoxModel<String>(){
			private static final long serialVersionUID = 1L;
			public void setSelectedItem(Object item){int index=getIndexOf(item);super.setSelectedItem(index<0?null:getElementAt(index));}});
		//le champ est l'éditeur de la liste : seul un choix dans la liste change son texte
		box.setEditor(new ComboBoxEditor(){
			public Component getEditorComponent(){return fild;}
			public void setItem(Object item){if(!isSync && item!=null && !item.equals(fild.getText())){isSync=true;fild.setText(item.toString());isSync=false;}}
			public Object getItem(){return fild.getText();}
			public void selectAll(){fild.selectAll();}
			public void addActionListener(ActionListener l){fild.addActionListener(l);}
			public void removeActionListener(ActionListener l){fild.removeActionListener(l);}});
		box.setFont(fild.getFont());box.setEditable(true);
		fild.document.addDocumentListener(new DocumentListener(){
			public void insertUpdate(DocumentEvent e){suivre();}
			public void removeUpdate(DocumentEvent e){suivre();}
			public void changedUpdate(DocumentEvent e){}});
		if(indexIcon>=0)
		{
			find.setIcon(new Images(indexIcon).image(16,16));find.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			add(find,new XYConstraints(width-18,2,16,16));width-=20;
		}
		add(box,new XYConstraints(0,0,width,20));
	}
	//sélectionne l'élément égal au texte (aucun s'il n'existe pas)
	void suivre()
	{
		if(isSync)return;
		isSync=true;box.setSelectedItem(fild.getTextFild());isSync=false;
	}
	public void setFacultatif(String text){fild.setFacultatif(text);}
	public void addItem(String item){isSync=true;box.addItem(item);isSync=false;suivre();}
	public void setItem(int index,String item){isSync=true;box.removeItemAt(index);box.insertItemAt(item,index);isSync=false;suivre();}
	public void removeItem(int index){isSync=true;box.removeItemAt(index);isSync=false;suivre();}
	public void clearItem(){isSync=true;box.removeAllItems();isSync=false;}
}
