package data;

//accès aux entrées du stock
public class DataEntre
{
	//prix de vente de la dernière entrée du produit, 0 si aucune
	public static float getPrixVente(String idProduit)throws Exception
	{
		return Base.toFloat(Base.first("SELECT prixVente FROM entre WHERE idProduit=? ORDER BY id DESC LIMIT 1",Base.id(idProduit)));
	}
}
