/*
 * Static, stateless helpers: loading the lamp catalogue from the lamps.json asset, mapping a
 * thumbnail name to a drawable id, converting dp to pixels, and starting WatchActivity or
 * TutorialActivity with a fade. It also shows snackbars and AlertDialogs. getLamps takes its raw
 * text from loadFileFromAsset. LampItemBuild treats a 0 from getPictureResource as no picture.
 */
package hu.drabezo.traffic.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.snackbar.Snackbar;

import hu.drabezo.traffic.R;
import hu.drabezo.traffic.activity.TutorialActivity;
import hu.drabezo.traffic.activity.WatchActivity;
import hu.drabezo.traffic.model.AvailableLamp;
import hu.drabezo.traffic.model.AvailableLampsContainer;
import hu.drabezo.traffic.model.SavedLamp;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;

public class TrafficHelper
{
	private TrafficHelper()
	{
	}

	public static void showSnackbar(View view, int textRes)
	{
		Snackbar snackbar = Snackbar.make(view, textRes, Snackbar.LENGTH_LONG);
		snackbar.show();
	}

	/**
	 * Splits the asset text into a JSONArray, then turns each element back into a string and maps
	 * it onto AvailableLamp with Jackson. The container keeps the array's order. Parse errors from
	 * either library propagate to the caller.
	 */
	public static AvailableLampsContainer getLamps(Context context)
			throws JSONException, IOException
	{
		String json = loadFileFromAsset(context);
		AvailableLampsContainer availableLampsContainer = new AvailableLampsContainer();

		JSONArray jsonArray = new JSONArray(json);

		for (int i = 0; i < jsonArray.length(); i++)
		{
			String lampJson = jsonArray.get(i).toString();
			// Each element gets a fresh ObjectMapper. Keys that AvailableLamp does not declare are
			// skipped because of its ignoreUnknown annotation.
			availableLampsContainer.add(new ObjectMapper().readValue(lampJson, AvailableLamp.class));
		}

		return availableLampsContainer;
	}

	/**
	 * Sizes the buffer from available(), reads once and decodes the bytes as UTF-8. Any exception
	 * is printed and turned into a null return instead of being thrown.
	 */
	private static String loadFileFromAsset(Context context)
	{
		String json = null;
		try
		{
			InputStream is = context.getAssets().open("lamps.json");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}

		return json;
	}

	public static int getPictureResource(Context context,
			String thumbnail,
			boolean hasPaidContent,
			boolean isAlert)
	{
		// Returning 0 here matches what getIdentifier returns for an unknown name, so callers see
		// a single "no drawable" value.
		if (context == null || thumbnail == null || thumbnail.isEmpty())
			return 0;

		// Example: "green.png" becomes "green". With hasPaidContent true and isAlert false it
		// becomes "green_thumbnail". Any other flag combination keeps "green". The name is then
		// looked up as a drawable in this app's package.
		String[] imageNameArray = thumbnail.split("\\.");
		String imageName = imageNameArray[0];

		if (hasPaidContent && !isAlert)
		{
			imageName += "_thumbnail";
		}

		return context.getResources()
				.getIdentifier(imageName, "drawable", context.getPackageName());
	}

	/**
	 * Scales by the display density: 16 dp at density 2.0 gives 32.0 px.
	 */
	public static float convertDpToPx(Context context, float dp)
	{
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * Passes the lamp under the key that WatchActivity reads it with.
	 */
	public static void startWatchActivity(Activity activity, SavedLamp selectedLamp)
	{
		Intent intent = new Intent(activity, WatchActivity.class);
		intent.putExtra(WatchActivity.EXTRA_SAVED_LAMP_KEY, selectedLamp);

		activity.startActivity(intent);
		// Called right after startActivity, so the fade applies to this transition instead of the
		// default animation.
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	public static void startTutorialActivity(Activity activity)
	{
		Intent intent = new Intent(activity, TutorialActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * Shows a titled one-button dialog. The flag chooses between the app's AlertDialog style and
	 * the default theme. The other overloads below always use the default theme.
	 */
	public static void showAlertDialog(Context context,
			int titleRes,
			int messageRes,
			int positiveButtonRes,
			DialogInterface.OnClickListener positiveButtonListener,
			boolean useAlertDialogStyle)
	{
		// useAlertDialogStyle selects the R.style.AlertDialog theme; otherwise the default theme is
		// used.
		AlertDialog.Builder builder = (!useAlertDialogStyle) ? new AlertDialog.Builder(context) :
				new AlertDialog.Builder(context, R.style.AlertDialog);

		builder.setTitle(titleRes)
				.setMessage(messageRes)
				.setPositiveButton(positiveButtonRes, positiveButtonListener)
				.show();
	}

	public static void showAlertDialog(Context context,
			int titleRes,
			int messageRes,
			int positiveButtonRes,
			DialogInterface.OnClickListener positiveButtonListener)
	{
		showAlertDialog(context, titleRes, messageRes, positiveButtonRes, positiveButtonListener,
				false);
	}

	/**
	 * Same one-button dialog but without a title.
	 */
	public static void showAlertDialog(Context context,
			int messageRes,
			int positiveButtonRes,
			DialogInterface.OnClickListener positiveButtonListener)
	{
		new AlertDialog.Builder(context).setMessage(messageRes)
				.setPositiveButton(positiveButtonRes, positiveButtonListener)
				.show();
	}

	/**
	 * Two-button dialog that uses resource ids for the title and message.
	 */
	public static void showAlertDialog(Context context,
			int titleRes,
			int messageRes,
			int positiveButtonRes,
			int negativeButtonRes,
			DialogInterface.OnClickListener positiveButtonListener,
			DialogInterface.OnClickListener negativeButtonListener)
	{
		new AlertDialog.Builder(context).setTitle(titleRes)
				.setMessage(messageRes)
				.setPositiveButton(positiveButtonRes, positiveButtonListener)
				.setNegativeButton(negativeButtonRes, negativeButtonListener)
				.show();
	}

	/**
	 * Two-button dialog that takes the title and message as ready strings instead of resource ids.
	 */
	public static void showAlertDialog(Context context,
			String title,
			String message,
			int positiveButtonRes,
			int negativeButtonRes,
			DialogInterface.OnClickListener positiveButtonListener,
			DialogInterface.OnClickListener negativeButtonListener)
	{
		new AlertDialog.Builder(context).setTitle(title)
				.setMessage(message)
				.setPositiveButton(positiveButtonRes, positiveButtonListener)
				.setNegativeButton(negativeButtonRes, negativeButtonListener)
				.show();
	}

	/**
	 * The negative button has no listener, so clicking it only dismisses the dialog. No title is
	 * set.
	 */
	public static void showAlertDialog(Context context,
			String message,
			int positiveButtonRes,
			int negativeButtonRes,
			DialogInterface.OnClickListener positiveButtonListener)
	{
		new AlertDialog.Builder(context).setMessage(message)
				.setNegativeButton(negativeButtonRes, null)
				.setPositiveButton(positiveButtonRes, positiveButtonListener)
				.show();
	}
}
