package bddListe;

import java.util.ArrayList;

//liste des taux de TVA
public class ListeTaux extends ArrayList<Taux>
{
	private static final long serialVersionUID = 1L;
}
