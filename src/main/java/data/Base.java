package data;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

//connexion unique à la base H2
public class Base
{
	public static Connection conn;
	//ouvrir la base (url : propriété norraNor.url), créer les tables au premier lancement
	public static void open()throws Exception
	{
		if(conn!=null)conn.close();
		conn=DriverManager.getConnection(System.getProperty("norraNor.url","jdbc:h2:~/norraNor/norraNor"));
		if(first("SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME='TRANSACT'").equals(0L))
			conn.createStatement().execute("RUNSCRIPT FROM 'classpath:/schema.sql' CHARSET 'UTF-8'");
	}
	//requête préparée, valeurs en paramètres
	static PreparedStatement prepare(String sql,Object... values)throws Exception
	{
		PreparedStatement ps=conn.prepareStatement(sql,Statement.RETURN_GENERATED_KEYS);
		for(int i=0;i<values.length;i++)ps.setObject(i+1,values[i]);
		return ps;
	}
	static ResultSet query(String sql,Object... values)throws Exception
	{
		PreparedStatement ps=prepare(sql,values);ps.closeOnCompletion();
		return ps.executeQuery();
	}
	//première valeur de la première ligne, null si aucune
	static Object first(String sql,Object... values)throws Exception
	{
		try(PreparedStatement ps=prepare(sql,values);ResultSet rs=ps.executeQuery()){return rs.next()?rs.getObject(1):null;}
	}
	//premières valeurs de toutes les lignes
	static ArrayList<String> liste(String sql,Object... values)throws Exception
	{
		ArrayList<String> liste=new ArrayList<>();
		try(PreparedStatement ps=prepare(sql,values);ResultSet rs=ps.executeQuery()){while(rs.next())liste.add(rs.getString(1));}
		return liste;
	}
	//insertion, renvoie l'id créé
	static String insert(String sql,Object... values)throws Exception
	{
		try(PreparedStatement ps=prepare(sql,values))
		{
			ps.executeUpdate();ResultSet rs=ps.getGeneratedKeys();rs.next();
			return rs.getString(1);
		}
	}
	//id en paramètre : "" devient null
	static Integer id(String id)
	{
		return id==null||id.equals("")?null:Integer.valueOf(id);
	}
	static String text(Object value)
	{
		return value==null?"":value.toString();
	}
	static float toFloat(Object value)
	{
		return value==null?0:((Number)value).floatValue();
	}
}
