/*
 * Sends three POST requests to the app's server through the shared Volley queue, and each reports
 * back through a MainActivityListener. Every method calls isLoading(true), posts the form fields
 * from PaserParameter.getSetting(), and checks the status code inside the response body with
 * ParserUtils. A code of 200 saves the raw response in Pref under the method's own key and calls
 * onSuccess; any other code goes to onError as text. A transport or HTTP failure reports code
 * "-1". Each method returns at once, and isLoading(false) follows either outcome once the reply
 * arrives.
 */
package storm.daily.english.activity;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

import storm.daily.english.ApplicationController;
import storm.daily.english.network.Parameter;
import storm.daily.english.network.ParserUtils;
import storm.daily.english.network.PaserParameter;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.Pref;

public class MainActivityPresenter {

    /**
     * Fetches the app settings into PREF_SETTING. The response is saved before onSuccess runs, the
     * reverse of the order in the other two methods.
     */
    public static void getSetting(final Context context, final MainActivityListener listener) {
        listener.isLoading(true);
        RequestQueue queue = ApplicationController.getInstance().getRequestQueue();
        StringRequest myReq = new StringRequest(Request.Method.POST, Parameter.URL_GET_LIST_SETTING, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    LogUtils.d("devlog", Parameter.URL_GET_LIST_SETTING + "====" + response);
                    // The status comes from the response body, not the HTTP status, so a body
                    // carrying a non-200 code still reaches onResponse and is routed to onError
                    // here.
                    if (ParserUtils.CheckStatusCode(response) == 200) {
                        Pref.putString("PREF_SETTING", response);
                        listener.onSuccess(response);
                    } else {
                        // The code is parsed a second time to build the error code string, and the
                        // message is left empty.
                        listener.onError(ParserUtils.CheckStatusCode(response) + "", "");
                    }
                    listener.isLoading(false);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtils.e("devlog", Parameter.URL_GET_LIST_SETTING + "====" + error.toString());
                    // The code "-1" separates Volley failures, which carry the error's text as the
                    // message, from the server's own codes.
                    listener.onError("-1", error.toString());
                    listener.isLoading(false);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley sends this map as the form-encoded body of the POST.
                    return PaserParameter.getSetting();
                }
            };
        // Volley's response cache is turned off for this request only; the other two requests keep
        // the default.
        myReq.setShouldCache(false);
        queue.add(myReq);
    }

    /**
     * Fetches the group list and saves it under PREF_LIST_GROUP, but only after onSuccess returns.
     */
    public static void getListGroup(final Context context, final MainActivityListener listener) {
        listener.isLoading(true);
        RequestQueue queue = ApplicationController.getInstance().getRequestQueue();
        StringRequest myReq = new StringRequest(Request.Method.POST, Parameter.URL_GET_LIST_GROUP, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtils.d("devlog", Parameter.URL_GET_LIST_GROUP + "====" + response);
                        if (ParserUtils.CheckStatusCode(response) == 200) {
                            listener.onSuccess(response);
                            Pref.putString("PREF_LIST_GROUP", response);
                        } else {
                            listener.onError(ParserUtils.CheckStatusCode(response) + "", "");
                        }
                        listener.isLoading(false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.e("devlog", Parameter.URL_GET_LIST_GROUP + "====" + error.toString());
                        listener.onError("-1", error.toString());
                        listener.isLoading(false);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return PaserParameter.getSetting();
            }
        };
        queue.add(myReq);
    }

    /**
     * Fetches the app list and saves it under PREF_MYAPP after onSuccess returns. It follows the
     * same status and error handling as the other two methods.
     */
    public static void getMyApp(final Context context, final MainActivityListener listener) {
        listener.isLoading(true);
        RequestQueue queue = ApplicationController.getInstance().getRequestQueue();
        StringRequest myReq = new StringRequest(Request.Method.POST, Parameter.URL_GET_LIST_APP, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtils.d("devlog", Parameter.URL_GET_LIST_APP + "====" + response);
                if (ParserUtils.CheckStatusCode(response) == 200) {
                    listener.onSuccess(response);
                    Pref.putString("PREF_MYAPP", response);
                } else {
                    listener.onError(ParserUtils.CheckStatusCode(response) + "", "");
                }
                listener.isLoading(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.e("devlog", Parameter.URL_GET_LIST_APP + "====" + error.toString());
                listener.onError("-1", error.toString());
                listener.isLoading(false);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return PaserParameter.getSetting();
            }
        };
        queue.add(myReq);
    }
}
