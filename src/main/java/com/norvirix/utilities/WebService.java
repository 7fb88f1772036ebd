/*
 * Wraps one Apache HttpClient bound to a single URL and returns a response body as a string.
 * Results travel through shared static fields: webPrepareOperationToInvoke resets
 * NorvirixApplication.status and errorMessage, builds a GET, POST or PUT, and hands it to
 * webInvoke. webInvoke sets the KO status with a message on a non-2xx code, a null response or an
 * exception, and the returned body stays empty then, so callers should check the status along with
 * the string.
 */
package com.norvirix.utilities;

import android.util.Log;

import com.norvirix.application.NorvirixApplication;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;

public class WebService {
	/**
	 * Holds the last response between calls; each call overwrites it.
	 */
	private HttpResponse response = null;
	private static final String CONTENT_TYPE_JSON = "application/json";
	private static final String CONTENT_TYPE_ACCEPT = "Accept";
	
	private String webServiceUrl;
	private DefaultHttpClient httpClient;
	private BasicHttpContext localContext;
	
	
	/**
     * Constructor: parameter 
	 * @param webServiceUrl
	 */
	public WebService(String webServiceUrl) {
		HttpParams myParams = new BasicHttpParams();
		// 10000 ms for both connecting and reading, so a stalled server ends in an exception
		// caught in webInvoke.
		HttpConnectionParams.setConnectionTimeout(myParams, 10000);
		HttpConnectionParams.setSoTimeout(myParams, 10000);
		this.httpClient = new DefaultHttpClient(myParams);
		// One context shared by every request made through this instance.
		this.localContext = new BasicHttpContext();
		this.webServiceUrl = webServiceUrl;
	}
	
	public String webPrepareOperationToInvoke(String tipoRichiesta){
		// Reset before each call so an earlier failure does not carry into this one.
		NorvirixApplication.status = AppConstants.webservice_msg_ok;
		NorvirixApplication.errorMessage = "";
	  
	    //requet generico!!
	    HttpRequestBase operationToCall = null ;
	    
	    // Only the exact lowercase strings put, post and get are matched.
	    if(tipoRichiesta.equals("put")){
	    	operationToCall = new HttpPut(webServiceUrl );
	    }else if(tipoRichiesta.equals("post")){
		    operationToCall = new HttpPost(webServiceUrl );
	    }else if(tipoRichiesta.equals("get")){
		    operationToCall = new HttpGet(webServiceUrl );
	    }
	    
	    return webInvoke(operationToCall);
	}
	
	/**
	 *  CALL the web service
	 * @param operationToCall
	 * @return response
	 */
	private String webInvoke(HttpRequestBase operationToCall) {
		String result = "";
		try {
			operationToCall.addHeader("Content-Type", CONTENT_TYPE_JSON);
			operationToCall.addHeader(CONTENT_TYPE_ACCEPT, CONTENT_TYPE_JSON);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		try {
			this.response = this.httpClient.execute(operationToCall, this.localContext);
			// Integer division gives the status class, e.g. 404 / 100 = 4, so only codes 200 to
			// 299 count as success.
			if (this.response != null && this.response.getStatusLine().getStatusCode() / 100 != 2) {
				NorvirixApplication.status = AppConstants.webservice_msg_ko;
				NorvirixApplication.errorMessage = "WS - risposta server: " + this.response.getStatusLine();
			}else if (this.response != null) {
				result = EntityUtils.toString(this.response.getEntity());
			}else{
				NorvirixApplication.status = AppConstants.webservice_msg_ko;
				NorvirixApplication.errorMessage = "WS - risposta server vuota";
			}
			
		} catch (Exception e) {
			Log.e("WS", "HttpUtils: " + e);
			// Timeouts and network errors end here, marking the call KO with the exception
			// message.
			NorvirixApplication.status = AppConstants.webservice_msg_ko;
			NorvirixApplication.errorMessage = "WS - HttpUtils: "+e.getMessage();
		}
		return result;
	}
	
}
