/*
 * Holds one event parsed from a JSON object, and is Serializable so lists of events can travel in
 * fragment argument bundles. The JSON constructor reads keys in a fixed order inside one try
 * block, so the first missing or malformed required key stops parsing and leaves every later field
 * at its default. Coordinates are kept both as raw strings and, when they parse as numbers, as
 * Double values.
 */
package com.norvirix.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class Evento implements Serializable {
	private static final long serialVersionUID = -7322797885408961575L;

	public String titolo;

	public Date data;

	public String data_visibile;

	public String luogo;

	public String testo;

	public String immagine;

	/**
	 * Lists start empty, so a parse failure before their keys leaves empty lists rather than null.
	 */
	public ArrayList<String> relatori = new ArrayList<String>();

	public ArrayList<Allegato> allegati = new ArrayList<Allegato>();

	public String tipologia;

	public String on_top;
	
	public String latitudeString ;
	public String longitudeString;
	public Double latitude;
	public Double longitude;
	
	public String sharetext;
	public String shareurl;

	public Evento() {
		super();
	}

	public Evento(JSONObject jObj) {
		try {
			titolo = jObj.getString("titolo");
			// The date text must match this layout exactly; any other layout throws ParseException
			// and ends parsing, leaving the fields below unset.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			data = sdf.parse(jObj.getString("data"));
			data_visibile = jObj.getString("data_visibile");
			luogo = jObj.getString("luogo");
			tipologia = jObj.getString("tipologia");
			immagine = jObj.getString("immagine");

			// prendo la lista dei relatori
			JSONArray jArrayRelatori = jObj.getJSONArray("relatori");
			for (int i = 0; i < jArrayRelatori.length(); i++)
				relatori.add(jArrayRelatori.getString(i));

			testo = jObj.getString("testo");

			on_top = jObj.getString("on_top");
			
			// optString does not throw on a missing key, and the non-numeric text it returns
			// leaves latitude and longitude null.
			latitudeString = jObj.optString("latitude");
			longitudeString = jObj.optString("longitude");
			
			if (Evento.isNumeric(latitudeString))
				latitude = Double.parseDouble(latitudeString);
			if (Evento.isNumeric(longitudeString))
				longitude = Double.parseDouble(longitudeString);

			// prendo la lista degli allegati
			JSONArray jArrayAllegati = jObj.getJSONArray("allegati");
			for (int i = 0; i < jArrayAllegati.length(); i++) {
				JSONObject jsonObject = jArrayAllegati.getJSONObject(i);
				Allegato allegato = new Allegato(jsonObject);
				allegati.add(allegato);
			}

			// Share fields fall back to an empty string when their keys are absent.
			sharetext = jObj.optString("share_text","");
			shareurl = jObj.optString("share_url","");
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Counts as numeric any string Double.parseDouble accepts, including forms such as "1e3" or
	 * "NaN".
	 */
	public static boolean isNumeric(String str)  
	{  
	  try  
	  {  
	    Double.parseDouble(str);  
	  }  
	  catch(NumberFormatException nfe)  
	  {  
	    return false;  
	  }  
	  return true;  
	}

	public String getSharetext() {
		return sharetext;
	}

	public void setSharetext(String sharetext) {
		this.sharetext = sharetext;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

}
