package bloc;

import bddReg.RegMandat;
import bddReg.RegSortie;
import bddReg.RegTransact;

import data.DataClient;
import data.DataInfoClient;
import data.DataMandat;
import data.DataProduit;

import desktop.Desktop4;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import proces.Fonction;
import proces.Formated;

/*bloc d'une facture pour la page, le fichier Word, l'envoi et le fax; info :
0 objet, 1 type, 2 numéro, 3 date, 4 client, 5 total HT, 6 taux TVA, 7 e-mail du client, 8 total TVA, 9 total TTC,
10 timbre, 11 total, 12 mode de paiement, 13 info du paiement, 14 versement, 15 reste, 16 statut, 17 produits, 18 fax*/
public class BlocRegPage
{
	String[] info=new String[19];
	ArrayList<String[]> lignes=new ArrayList<String[]>();
	public BlocRegPage(RegTransact reg,ArrayList<RegSortie> liste,float tva)throws Exception
	{
		double montant=0;
		for(RegSortie regSortie:liste)
		{
			lignes.add(new String[]{DataProduit.readReg(regSortie.getInfo(2)).getInfo(1),Fonction.afterFloat(regSortie.getValue(0),2),
				String.valueOf(regSortie.getQuantite()),String.valueOf(regSortie.getValue(1)),Formated.montant(regSortie.getTotal())});
			montant+=regSortie.getTotal();
		}
		double totalTtc=montant+montant*tva/100;
		info[1]=Desktop4.textType[reg.getType()];info[2]=String.valueOf(reg.getNumero());info[0]=info[1]+" N° "+info[2];
		info[3]=reg.getDate()==null?"":new SimpleDateFormat("dd/MM/yyyy").format(reg.getDate());
		String idClient=reg.getInfo(1);
		String[] infoClient=DataInfoClient.readInfo(idClient);
		info[4]=idClient.equals("")?"":DataClient.getClient(idClient);info[7]=infoClient[0];info[18]=infoClient[1];
		info[5]=Formated.montant(montant);info[6]=tva+" %";info[8]=Formated.montant(totalTtc-montant);info[9]=Formated.montant(totalTtc);
		info[10]=Formated.montant(reg.getMontant()-totalTtc);info[11]=Formated.montant(reg.getMontant());
		RegMandat regMandat=DataMandat.readReg(reg.getInfo(0));
		info[12]=regMandat.getInfo(1);info[13]=regMandat.getInfo(2);
		info[14]=Formated.montant(regMandat.getValue(1));info[15]=Formated.montant(reg.getMontant()-regMandat.getValue(1));
		info[16]=regMandat.getValue(1)>=reg.getMontant()?"Payée":"Impayée";
		info[17]=liste.size()+" Produit(s)";
	}
	public String getInfo(int index)
	{
		return info[index]==null?"":info[index];
	}
	//ligne index : nom, prix, quantité, remise, total
	public String[] getLigne(int index)
	{
		return lignes.get(index);
	}
	public int getSize()
	{
		return lignes.size();
	}
}
