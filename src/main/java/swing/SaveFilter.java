package swing;

import java.io.Serializable;

//condition de filtrage enregistrée : champ, opération, valeur
public record SaveFilter(int champ,int oper,String value) implements Serializable
{
}
