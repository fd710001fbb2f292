/*
 * Fetches a JSON object in the background and passes it to TGAdView.settleSchedule on the UI
 * thread.
 */
package jp.ne.lorvabex.android.tgad;

import android.os.AsyncTask;

import org.json.JSONObject;

public class DownloadJSONTask extends AsyncTask<String, Void, JSONObject> {
	private TGAdView adView;

	public DownloadJSONTask(TGAdView adView) {
		this.adView = adView;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		if (params[0] == null) {
			return null;
		}

		return HttpClient.getJSON(params[0]);
	}

	@Override
	protected void onPostExecute(JSONObject jObject) {
		// This runs even when the download or parse failed, so settleSchedule must accept null.
		adView.settleSchedule(jObject);
	}

}
