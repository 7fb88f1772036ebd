/*
 * Holds one attachment of an event, copying its text and url from a JSON object once and returning
 * them through two getters.
 */
package com.norvirix.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.norvirix.utilities.NorvirixConstants;

/**
 * Serializable so attachments can travel inside an Evento sent as an intent extra.
 */
public class Allegato implements Serializable {

	private String testo;
	
	private String url;
	
	public Allegato(JSONObject jObj) {
		super();
		
		// testo e url possono mancare: restano null
		testo = jObj.optString(NorvirixConstants.JSON_EVENTI_TESTO, null);
		url = jObj.optString(NorvirixConstants.JSON_EVENTI_URL, null);
	}

	public String getTesto() {
		return testo;
	}

	public String getUrl() {
		return url;
	}
	
}
