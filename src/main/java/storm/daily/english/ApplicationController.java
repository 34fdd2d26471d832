package storm.daily.english;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.utils.Constants;
import storm.daily.english.utils.Pref;

/**
 * The application: sets up storage paths, preferences and the database handler at start, and holds
 * the one Volley request queue.
 */
public class ApplicationController extends Application {

    private static ApplicationController instance;
    private RequestQueue requestQueue;

    public static ApplicationController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Constants first: DatabaseHandler takes its file name from Constants.DATABASE_NAME.
        Constants.init(this);
        Pref.init(this);
        DatabaseHandler.init(this);
    }

    /**
     * Created on first use; every request's URL goes through Constants.resolveUrl.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this, new HurlStack(url -> Constants.resolveUrl(url)));
        }
        return requestQueue;
    }
}
