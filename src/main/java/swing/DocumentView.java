/*
 * Gives the given icon to files whose name ends in "." plus ext in a file chooser.
 */
package swing;

import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

//vue des fichiers : icône des fichiers .ext
public class DocumentView extends FileView
{
	String ext;
	ImageIcon icon;
	public DocumentView(String ext,ImageIcon icon)
	{
		this.ext=ext;this.icon=icon;
	}
	public Icon getIcon(File file)
	{
		// The file name is lowered but ext is used as given, so ext must be lower case to match;
		// null lets the chooser use its default icon.
		return file.getName().toLowerCase().endsWith("."+ext)?icon:null;
	}
}
