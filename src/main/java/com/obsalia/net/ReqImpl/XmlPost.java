/*
 * Sends the request's XML text as a form-encoded POST, then reads a flat XML reply into a string
 * map. The reply must have an "xml" root whose children each carry only text; each child's tag
 * name becomes a key and its text the value. On success the map goes to CoreManager's object
 * observer and the dialog is dismissed. Any parse error or network error is logged and ends in
 * showErrorMessage instead.
 */
package com.obsalia.net.ReqImpl;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.obsalia.net.CoreManager;
import com.obsalia.net.NetManager;
import com.obsalia.net.Req;
import com.obsalia.net.XmlRequest;
import com.obsalia.util.AppLog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class XmlPost extends Req {
    public XmlPost(String xmlData) {
        super(xmlData);
    }

    @Override
    public void sendRequest() {
        // The success lambda receives the response as an XmlPullParser, so the map is built by
        // pulling events rather than from a DOM.
        XmlRequest xmlRequest = new XmlRequest(Request.Method.POST, apiUrl, response -> {
			Map<String,String> jsonResponse = new HashMap<String, String>();
                    try {
		                XmlPullParser parser = response;

                        // Moves from the document start to the first tag and insists it is <xml>;
                        // any other root throws and takes the catch path.
                        parser.nextTag();
                        parser.require(XmlPullParser.START_TAG, null, "xml");
                        // The loop ends when nextTag reaches the closing </xml>. For example,
                        // <xml><code>0</code><msg>ok</msg></xml> gives {code=0, msg=ok}.
                        while (parser.nextTag() == XmlPullParser.START_TAG) {
                            String key = parser.getName();
                            parser.require(XmlPullParser.START_TAG, null, key);
		                    // nextText throws if a child holds nested elements, so only flat
		                    // replies parse; a repeated tag name overwrites its earlier value in
		                    // the map.
		                    String value = parser.nextText();
		                    if (parser.getEventType() != XmlPullParser.END_TAG) {
                                parser.nextTag();
                            }
                            parser.require(XmlPullParser.END_TAG, null,key);
		                    jsonResponse.put(key,value);
	                    }
						for (Map.Entry<String, String> entry : jsonResponse.entrySet()) {
							AppLog.i("key= "+entry.getKey()+ " and value= " + entry.getValue());
						}
	                    // The observer is only reached after the whole document parsed, so it
	                    // never sees a partial map.
	                    CoreManager.objObserver.update(jsonResponse);
                        dismissDialog();
                    } catch (Exception e) {
						AppLog.e("Error: "+e+e.getMessage());
                        e.printStackTrace();
                        showErrorMessage();
                    }

        }
        , error -> {
		AppLog.e("Error: " + error.getMessage());
		showErrorMessage();
	}) {
		@Override
		public String getBodyContentType() {
			// The body is sent with a form-urlencoded type but holds the raw XML string, encoded
			// in the request's params encoding.
			return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
		}

		@Override
		public byte[] getBody() throws AuthFailureError {
			byte[] body = null;
			String dataString = xmlData;
			try {
				AppLog.i(xmlData);
				// With null xmlData the body stays null, so the POST goes out with no body.
				if (dataString != null)
					body = dataString.getBytes( getParamsEncoding() );
			} catch (UnsupportedEncodingException e) { }
			return body;
		}
	};

        // Nothing is sent until the request joins the shared queue held by the NetManager
        // singleton.
        NetManager.getInstance().addToRequestQueue(xmlRequest);
}
}
