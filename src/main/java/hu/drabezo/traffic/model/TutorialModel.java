/*
 * Bundles three int Android resource ids, for an image, a title and a subtitle, into a Parcelable
 * value object. It has no setters, so the ids are fixed once constructed. The Parcel constructor
 * and writeToParcel move the three ints in the same order: image, title, subtitle.
 */
package hu.drabezo.traffic.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TutorialModel implements Parcelable
{
	private int imageRes;

	private int titleRes;

	private int subTitleRes;

	public TutorialModel()
	{
	}

	/**
	 * The order must match writeToParcel. If the title and subtitle reads were swapped, the two
	 * texts would come back exchanged without any error, since both are plain ints.
	 */
	protected TutorialModel(Parcel in)
	{
		imageRes = in.readInt();
		titleRes = in.readInt();
		subTitleRes = in.readInt();
	}

	public TutorialModel(int imageRes, int titleRes, int subTitleRes)
	{
		this.imageRes = imageRes;
		this.titleRes = titleRes;
		this.subTitleRes = subTitleRes;
	}

	public int getImageRes()
	{
		return imageRes;
	}

	public int getTitleRes()
	{
		return titleRes;
	}

	public int getSubTitleRes()
	{
		return subTitleRes;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// A new field must be written here and read in the Parcel constructor at the same
		// position.
		dest.writeInt(imageRes);
		dest.writeInt(titleRes);
		dest.writeInt(subTitleRes);
	}

	public static final Creator<TutorialModel> CREATOR = new Creator<TutorialModel>()
	{
		@Override
		public TutorialModel createFromParcel(Parcel in)
		{
			return new TutorialModel(in);
		}

		@Override
		public TutorialModel[] newArray(int size)
		{
			return new TutorialModel[size];
		}
	};
}
