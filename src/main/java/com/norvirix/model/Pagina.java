/*
 * Holds one page's title, HTML text and attachment strings parsed from a JSON object; Serializable
 * so pages can be passed in argument bundles.
 */
package com.norvirix.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Pagina implements Serializable {

	private static final long serialVersionUID = -2593611795439985481L;

	public String titolo;
	
	public String testo;
	
	public ArrayList<String> allegati = new ArrayList<String>();
	
	public Pagina() {
		super();
	}

	public Pagina(JSONObject jObj) {
		super();

		// A missing key stops parsing; fields read before it keep their values, and allegati stays
		// empty or partly filled.
		try {
			titolo = jObj.getString("titolo");
			testo = jObj.getString("testo");
			
			//prendo la lista degli allegati
			JSONArray jArrayAllegati = jObj.getJSONArray("allegati");
			for (int i =0 ; i < jArrayAllegati.length(); i++)
				allegati.add(jArrayAllegati.getString(i));
			
		} catch (Exception e) {
			e.printStackTrace();
			
		}
	}
	
}
