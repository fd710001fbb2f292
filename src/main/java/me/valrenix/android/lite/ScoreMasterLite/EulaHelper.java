/*
 * Shows a licence dialog that cannot be cancelled, on each call, until the user accepts it.
 * Acceptance is recorded as a boolean in the named private shared preferences. Accept stores the
 * flag and closes the dialog. Decline closes the dialog and finishes the activity without setting
 * the flag, so the dialog comes back on the next show.
 */
package me.valrenix.android.lite.ScoreMasterLite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Shows the licence agreement until the user accepts it. Acceptance is kept in the shared
 * preferences called name; declining closes the activity.
 */
public class EulaHelper {
	private static final String ACCEPTED = "eula.accepted";
	private final Activity activity;
	private final SharedPreferences prefs;

	public EulaHelper(Activity activity, String name) {
		this.activity = activity;
		this.prefs = activity.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void show() {
		if (prefs.getBoolean(ACCEPTED, false)) return;
		new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.eula_title))
				.setMessage(activity.getString(R.string.eula_message))
				.setCancelable(false)
				.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// commit writes before it returns, so a show called right after this sees
						// the acceptance.
						prefs.edit().putBoolean(ACCEPTED, true).commit();
						dialog.dismiss();
					}
				})
				.setNegativeButton("Decline", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						activity.finish();
					}
				}).show();
	}
}
