// Stand-in for the carrier's game hall: a Toast for its more-games page and its exit dialog.
package cn.play.dserv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

/**
 * more shows a Toast; exit shows an OK/Cancel dialog whose buttons call callBack.exit or
 * callBack.cancel.
 */
public class CheckTool {

	static final String TAG = "CheckTool";

	public static void more(Activity activity) {
		Log.d(TAG, "more");
		Toast.makeText(activity, "The more-games page would open here.", Toast.LENGTH_SHORT).show();
	}

	public static void exit(Activity activity, final ExitCallBack callBack) {
		Log.d(TAG, "exit");
		new AlertDialog.Builder(activity)
			.setMessage("Leave the game?")
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callBack.exit();
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callBack.cancel();
				}
			})
			.show();
	}
}
