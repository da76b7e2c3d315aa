/*
 * Represents a named, thumbnailed sequence of LampWithSecond entries that can travel in a Parcel,
 * as TrafficHelper.startWatchActivity does. The three-argument constructor leaves isSample false.
 * The list goes through LampWithSecond.CREATOR element by element, so each entry in turn nests its
 * AvailableLamp.
 */
package hu.drabezo.traffic.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SavedLamp implements Parcelable
{
	private List<LampWithSecond> lampWithSecondList;

	private String thumbnail;

	private String name;

	private boolean isSample;

	public SavedLamp()
	{
	}

	public SavedLamp(List<LampWithSecond> lampWithSecondList, String thumbnail, String name)
	{
		this.lampWithSecondList = lampWithSecondList;
		this.thumbnail = thumbnail;
		this.name = name;
	}

	public SavedLamp(List<LampWithSecond> lampWithSecondList, String thumbnail, String name,
			boolean isSample)
	{
		this.lampWithSecondList = lampWithSecondList;
		this.thumbnail = thumbnail;
		this.name = name;
		this.isSample = isSample;
	}

	protected SavedLamp(Parcel in)
	{
		// The list is rebuilt with LampWithSecond.CREATOR, then thumbnail, name and the sample
		// byte are read. This follows writeToParcel's order, so reordering either side corrupts
		// every field after the change.
		lampWithSecondList = in.createTypedArrayList(LampWithSecond.CREATOR);
		thumbnail = in.readString();
		name = in.readString();
		isSample = in.readByte() != 0;
	}

	public List<LampWithSecond> getLampWithSecondList()
	{
		return lampWithSecondList;
	}

	public String getThumbnail()
	{
		return thumbnail;
	}

	public String getName()
	{
		return name;
	}

	public boolean isSample()
	{
		return isSample;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// writeTypedList marks a null list with a -1 length, and createTypedArrayList turns that
		// back into null instead of an empty list.
		dest.writeTypedList(lampWithSecondList);
		dest.writeString(thumbnail);
		dest.writeString(name);
		dest.writeByte((byte) (isSample ? 1 : 0));
	}

	public static final Creator<SavedLamp> CREATOR = new Creator<SavedLamp>()
	{
		@Override
		public SavedLamp createFromParcel(Parcel in)
		{
			return new SavedLamp(in);
		}

		@Override
		public SavedLamp[] newArray(int size)
		{
			return new SavedLamp[size];
		}
	};
}
