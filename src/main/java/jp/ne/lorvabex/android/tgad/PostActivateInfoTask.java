/*
 * POSTs activation parameters in the background and, if the JSON reply has status "success", sets
 * "installed" to true in the TGAdPref preferences so TGAdManager.init stops posting. A null reply,
 * a missing status key or any other status leaves the flag unset, so the post is repeated on the
 * next init.
 */
package jp.ne.lorvabex.android.tgad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PostActivateInfoTask extends AsyncTask<String, Void, JSONObject> {
	private Context mContext;
	private HashMap<String, String> mPostParams;
	
	public PostActivateInfoTask(Context context, HashMap<String, String> postParams) {
		mContext = context;
		mPostParams = postParams;
	}

	@Override
	public void onPreExecute() {
	}
	
	@Override
	protected JSONObject doInBackground(String... params) {
		if (params[0] == null) {
			return null;
		}
		
		return HttpClient.getJSON(params[0], "POST", mPostParams);
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		if (json == null) {
			return;
		}

		try {
			String result = json.getString("status");
			
			Log.d("PostActivate", result);
			
			if (result.equals("success")) {
				SharedPreferences.Editor editor = mContext.getSharedPreferences("TGAdPref", Context.MODE_PRIVATE).edit();
				editor.putBoolean("installed", true);
				editor.commit();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
