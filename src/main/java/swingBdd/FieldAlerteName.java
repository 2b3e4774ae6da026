package swingBdd;

import swing.FieldAlerte;

//champ de nom avec un message d'alerte sous le champ
public class FieldAlerteName extends FieldAlerte
{
	private static final long serialVersionUID = 1L;
	public FieldName fieldName;
	//création
	public FieldAlerteName(int width)
	{
		this(new FieldName(width),width);
	}
	FieldAlerteName(FieldName fieldName,int width)
	{
		super(width,fieldName.fild,fieldName);
		this.fieldName=fieldName;
	}
	//le champ et sa liste déroulante
	public void setEnabledFild(boolean isEnabled){super.setEnabledFild(isEnabled);fieldName.box.setEnabled(isEnabled);}
}
