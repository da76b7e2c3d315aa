/*
 * Pairs an AvailableLamp with an int second and makes the pair Parcelable. The lamp is nested
 * through its own parcel code, so the lamp's field order is kept in one place.
 */
package hu.drabezo.traffic.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LampWithSecond implements Parcelable
{
	private AvailableLamp lamp;

	private int second;

	public LampWithSecond()
	{
	}

	public LampWithSecond(AvailableLamp lamp, int second)
	{
		this.lamp = lamp;
		this.second = second;
	}

	protected LampWithSecond(Parcel in)
	{
		// readParcelable needs AvailableLamp's class loader to find its CREATOR. The lamp is read
		// before the int because writeToParcel writes it first.
		lamp = in.readParcelable(AvailableLamp.class.getClassLoader());
		second = in.readInt();
	}

	public AvailableLamp getLamp()
	{
		return lamp;
	}

	public int getSecond()
	{
		return second;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// writeParcelable records the lamp's class before its fields. A null lamp is written as
		// null and read back as null.
		dest.writeParcelable(lamp, flags);
		dest.writeInt(second);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Creator<LampWithSecond> CREATOR = new Creator<LampWithSecond>()
	{
		@Override
		public LampWithSecond createFromParcel(Parcel in)
		{
			return new LampWithSecond(in);
		}

		@Override
		public LampWithSecond[] newArray(int size)
		{
			return new LampWithSecond[size];
		}
	};
}
