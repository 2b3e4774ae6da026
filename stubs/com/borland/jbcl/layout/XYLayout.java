// Stand-in for the outside XY layout (no registry serves it): each child sits at the x and y of its
// XYConstraints, with their width and height, 0 or less meaning the child's preferred size.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;

public class XYLayout implements LayoutManager2
{
	HashMap<Component,XYConstraints> constraints=new HashMap<Component,XYConstraints>();
	public XYLayout(){}
	public void addLayoutComponent(Component comp,Object constraint)
	{
		if(constraint instanceof XYConstraints)constraints.put(comp,(XYConstraints)constraint);
	}
	public void addLayoutComponent(String name,Component comp){}
	public void removeLayoutComponent(Component comp){constraints.remove(comp);}
	//rectangle du composant : x, y, largeur, hauteur
	int[] bounds(Component comp)
	{
		XYConstraints c=constraints.get(comp);
		if(c==null)c=new XYConstraints(0,0,0,0);
		Dimension d=comp.getPreferredSize();
		return new int[]{c.x,c.y,c.width>0?c.width:d.width,c.height>0?c.height:d.height};
	}
	public void layoutContainer(Container parent)
	{
		synchronized(parent.getTreeLock())
		{
			Insets in=parent.getInsets();
			for(Component comp:parent.getComponents()){int[] b=bounds(comp);comp.setBounds(in.left+b[0],in.top+b[1],b[2],b[3]);}
		}
	}
	public Dimension preferredLayoutSize(Container parent)
	{
		synchronized(parent.getTreeLock())
		{
			int w=0,h=0;
			for(Component comp:parent.getComponents()){int[] b=bounds(comp);w=Math.max(w,b[0]+b[2]);h=Math.max(h,b[1]+b[3]);}
			Insets in=parent.getInsets();
			return new Dimension(w+in.left+in.right,h+in.top+in.bottom);
		}
	}
	public Dimension minimumLayoutSize(Container parent){return preferredLayoutSize(parent);}
	public Dimension maximumLayoutSize(Container parent){return new Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE);}
	public float getLayoutAlignmentX(Container parent){return 0.5f;}
	public float getLayoutAlignmentY(Container parent){return 0.5f;}
	public void invalidateLayout(Container parent){}
}
