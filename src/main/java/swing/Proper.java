/*
 * Shared fonts, colours and border read by the Swing widgets. The fields are public and not final,
 * so a change made before components are built reaches every component that reads them afterwards.
 */
package swing;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

//propriétés communes : polices, couleurs, bordures
public class Proper
{
	public static Font fontTitre=new Font("Dialog",Font.BOLD,12),fontText=new Font("Dialog",Font.PLAIN,11);
	public static Color textTotal=new Color(0,70,140),textSelect=new Color(200,0,0),backrndHelp=new Color(245,245,235),panelBorder=new Color(160,160,160);
	public static Border etchedPanel=BorderFactory.createEtchedBorder();
}
