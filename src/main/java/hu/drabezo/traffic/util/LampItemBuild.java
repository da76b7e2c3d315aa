/*
 * Fills a lamp list-item view from an AvailableLamp: the icon container background and alpha, the
 * icon picture, the add and delete icons, and the title. A lamp that is not free, shown without
 * paid content, is drawn at half alpha on the disabled background. The six-argument overload calls
 * the seven-argument one with isAlert false. The picture id comes from
 * TrafficHelper.getPictureResource and is loaded through Glide.
 */
package hu.drabezo.traffic.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import hu.drabezo.traffic.R;
import hu.drabezo.traffic.model.AvailableLamp;

public class LampItemBuild
{
	private LampItemBuild()
	{
	}

	public static void buildLampItem(Context context,
			View lampView,
			AvailableLamp thisLamp,
			boolean hasPaidContent,
			boolean showAdd,
			boolean showDelete)
	{
		buildLampItem(context, lampView, thisLamp, hasPaidContent, showAdd, showDelete, false);
	}

	public static void buildLampItem(Context context,
			View lampView,
			AvailableLamp thisLamp,
			boolean hasPaidContent,
			boolean showAdd,
			boolean showDelete,
			boolean isAlert)
	{
		// Example: isFree false and hasPaidContent false give 0.5. Having either a free lamp or
		// paid content keeps 1.0. The same value is applied to both the container and the title.
		float alphaRate = 1.0f;

		if (!thisLamp.isFree() && !hasPaidContent)
			alphaRate = 0.5f;

		RelativeLayout rl = lampView.findViewById(R.id.iconContainer);
		ImageView itemIcon = lampView.findViewById(R.id.icon);
		TextView tvTitle = lampView.findViewById(R.id.title);
		View icDel = lampView.findViewById(R.id.icDelete);
		View icAdd = lampView.findViewById(R.id.icAdd);

		// An empty lamp is a blank slot. The icon is set INVISIBLE rather than GONE, so the slot
		// keeps its size in the layout while showing nothing.
		if (thisLamp.isEmpty())
		{
			rl.setBackgroundDrawable(null);
			itemIcon.setVisibility(View.INVISIBLE);
			icAdd.setVisibility(View.GONE);
			icDel.setVisibility(View.GONE);
			tvTitle.setText("");
		}
		else
		{
			itemIcon.setVisibility(View.VISIBLE);
			// Uses the same locked test as alphaRate, so a locked lamp gets both the disabled
			// background and the reduced alpha.
			rl.setBackgroundDrawable(context.getResources()
					.getDrawable((!thisLamp.isFree() && !hasPaidContent) ? R.drawable.ic_lamp_background_disabled
							: R.drawable.ic_lamp_background));
			rl.setAlpha(alphaRate);

			int pictureResource = TrafficHelper.getPictureResource(context,
					thisLamp.getThumbnail(),
					hasPaidContent,
					isAlert);
			// 0 means no drawable matched the thumbnail, so the icon picture is cleared instead of
			// loading.
			if (pictureResource != 0)
				Glide.with(context)
						.load(pictureResource)
						.into(new DrawableImageViewTarget(itemIcon));
			else
				itemIcon.setImageDrawable(null);

			if (showAdd)
				icAdd.setVisibility(View.VISIBLE);
			else
				icAdd.setVisibility(View.GONE);

			// Sample lamps never show the delete icon, even when the caller asks for it.
			if (showDelete && !thisLamp.isSample())
				icDel.setVisibility(View.VISIBLE);
			else
				icDel.setVisibility(View.GONE);

			tvTitle.setText(thisLamp.getName());
			tvTitle.setAlpha(alphaRate);
		}
	}
}
