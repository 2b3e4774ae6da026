package bddListe;

import java.util.ArrayList;

//liste des modes de paiement
public class ListeMetode extends ArrayList<Metode>
{
	private static final long serialVersionUID = 1L;
}
