/*
 * Shared constants: three integer codes senzaCategoria, sfidaATempo and sfidaDiCategoria, three
 * position codes, single-letter size codes, four categoria codes, and the web service endpoint
 * with the status strings that WebService writes into NorvirixApplication.status.
 */
package com.norvirix.utilities;

public class AppConstants {

	public static final String questions = "";
	
		public static final int senzaCategoria = 0;
		public static final int sfidaATempo = 1;
		public static final int sfidaDiCategoria = 2;
	
	public static final int sinistra = 0;
	public static final int centro = 1;
	public static final int destra = 2;
	
	public static final String small = "s";
	public static final String normal = "n";
	public static final String large = "l";
	public static final String altro = "a";
	
		public static final int categoria_1 = 1 ;
		public static final int categoria_2 = 2 ;
		public static final int categoria_3 = 3 ;
		public static final int categoria_4 = 4 ;
		
		//web service registration parameters
		public static final String webServiceUrlRegistration = "http://webservice.example/app/get.php";
		/**
		 * Set as the status when each call starts; webservice_msg_ko replaces it on any failure.
		 */
		public static final String webservice_msg_ok = "OK";
		public static final String webservice_msg_ko = "KO";
	
	
}
