// Stand-in for the outside XY layout's constraints (no registry serves it): a child's x, y, width and height.
package com.borland.jbcl.layout;

public class XYConstraints
{
	int x,y,width,height;
	public XYConstraints(int x,int y,int width,int height)
	{
		this.x=x;this.y=y;this.width=width;this.height=height;
	}
}
