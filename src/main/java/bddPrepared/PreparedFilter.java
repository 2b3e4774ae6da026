/*
 * Holds a saved filtering as two parallel lists, the filter conditions and their icons. It is
 * Serializable so a whole instance can be written out, and each setter replaces its list rather
 * than copying it.
 */
package bddPrepared;

import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.ImageIcon;

import swing.SaveFilter;

//filtrage enregistré : conditions et leurs icônes
public class PreparedFilter implements Serializable
{
	private static final long serialVersionUID = 1L;
	ArrayList<SaveFilter> filters=new ArrayList<SaveFilter>();
	ArrayList<ImageIcon> icon=new ArrayList<ImageIcon>();
	public void setFilters(ArrayList<SaveFilter> filters)
	{
		this.filters=filters;
	}
	public ArrayList<SaveFilter> getFilters()
	{
		return filters;
	}
	public void setIcon(ArrayList<ImageIcon> icon)
	{
		this.icon=icon;
	}
	public ArrayList<ImageIcon> getIcon()
	{
		return icon;
	}
}
