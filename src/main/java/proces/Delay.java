package proces;

import norraNor.ActiveProgress;

//ouvre la fenêtre n° window après delay ms sans bloquer l'appelant (4 : ActiveProgress)
public class Delay
{
	public Delay(int window,int delay,boolean isModal)
	{
		if(window==4)ActiveProgress.openProgress(delay,isModal);
	}
}
