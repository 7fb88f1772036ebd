/*
 * Builds the whole data model from the root JSON object: background and logo URLs, the list of
 * type names, the pages and the events. tipologie, pagine and eventi are read through getString
 * and parsed again with new JSONArray. Each event whose on_top is "1" is also added to
 * eventi_evidenza. Parsing stops at the first exception, keeping whatever was added up to that
 * point.
 */
package com.norvirix.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModelContainer implements Serializable {

	public String sfondo;
	
	public String logo;
	
	public String logo_interno;
	
	public ArrayList<String> tipologie = new ArrayList<String>();
	
	public ArrayList<Pagina> pagine = new ArrayList<Pagina>();
	
	public ArrayList<Evento> eventi = new ArrayList<Evento>();
	
	public ArrayList<Evento> eventi_evidenza = new ArrayList<Evento>();

	public ModelContainer() {
		super();
	}
	
	public ModelContainer(JSONObject jObj) {
		super();

		try {
			// prendo l'immagine di sfondo
			sfondo = jObj.getString("sfondo");
			
			//prendo il logo
			logo = jObj.getString("logo");
			logo_interno =  jObj.getString("logo_interno");
			
			//prendo la lista delle tipologie
			JSONArray jArrayTipologie = new JSONArray(jObj.getString("tipologie"));
			for (int i =0 ; i < jArrayTipologie.length(); i++)
				tipologie.add(jArrayTipologie.getString(i));
			
			// prendo le pagine
			JSONArray jArrayPagine = new JSONArray(jObj.getString("pagine"));
			for (int i = 0; i < jArrayPagine.length(); i++)
				pagine.add(new Pagina(jArrayPagine.getJSONObject(i)));
			
			// prendo i corsi
			JSONArray jArrayEventi = new JSONArray(jObj.getString("eventi"));
			for (int i = 0; i < jArrayEventi.length(); i++) {
				Evento evento = new Evento(jArrayEventi.getJSONObject(i));
				eventi.add(evento);
				// Featured events are the same Evento instances held in eventi, not copies.
				if ("1".equals(evento.on_top))
					eventi_evidenza.add(evento);
			}
			Log.d("ModelContainer", "Creato l'oggettone ModelContainer con i dati del json");

		} catch (Exception e) {
			e.printStackTrace();
			
		}
	}
	
}
