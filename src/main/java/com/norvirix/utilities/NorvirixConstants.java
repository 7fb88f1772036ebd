/*
 * Shared string constants: six upper-case key names, the lowercase JSON_ field names such as testo
 * and titolo, an action bar title, a line delimiter and contact texts.
 */
package com.norvirix.utilities;

public class NorvirixConstants {

	/**
	 * Each of these six values equals its own constant name, so the key string and its identifier
	 * read the same.
	 */
	public static final String TIPO_PAGINA = "TIPO_PAGINA" ;
	public static final String TESTO_DISPLAY = "TESTO_DISPLAY" ;
	public static final String SFONDO_PAGINA = "SFONDO_PAGINA";
	public static final String PAGINE = "PAGINE";
	public static final String EVENTI = "EVENTI";
	public static final String EVENTO_DETTAGLIO = "EVENTO_DETTAGLIO";
	
	/**
	 * Field names are lowercase and must match character for character, since string keys are
	 * case-sensitive.
	 */
	public static final String JSON_EVENTI_TESTO = "testo";
	public static final String JSON_EVENTI_TITOLO = "titolo";
	public static final String JSON_EVENTI_DATA = "data";
	public static final String JSON_EVENTI_DATA_VISIBILE = "data_visibile";
	public static final String JSON_EVENTI_ON_TOP = "on_top";
	public static final String JSON_EVENTI_LUOGO = "luogo";
	public static final String JSON_EVENTI_LONGITUDINE = "longitude";
	public static final String JSON_EVENTI_LATITUDINE = "latitude";
	public static final String JSON_EVENTI_TIPOLOGIA = "tipologia";
	public static final String JSON_EVENTI_RELATORI = "relatori";
	public static final String JSON_EVENTI_IMMAGINE = "immagine";
	public static final String JSON_EVENTI_ALLEGATI = "allegati";
	public static final String JSON_EVENTI_URL = "url";
	public static final String JSON_SHARE_TEXT = "share_text";
	public static final String JSON_SHARE_URL = "share_url";
	
	public static final String EVENTO_DETTAGLIO_TITLE_ACTIONBAR = "EVENTI NORVIRIX";
	
	/**
	 * A newline, so items joined with DELIM end up one per line, for example "a\nb" for a and b.
	 */
	public static final String DELIM = "\n";
	
	public static final String NUM_TEL = "";
	public static final String EMAIL = "";
	public static final String EMAIL_OBJ = "Richesta di Informazioni";
}
