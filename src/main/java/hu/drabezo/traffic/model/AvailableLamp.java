/*
 * Describes one lamp entry that Jackson fills from the JSON keys id, name, index, isFree, states
 * and thumbnail. The entry can also be passed between Android components as a Parcelable. The
 * isEmpty and isSample flags carry no @JsonProperty and are usually set in code. writeToParcel and
 * the Parcel constructor read and write the fields by position, so both must keep the same field
 * order.
 */
package hu.drabezo.traffic.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Unknown JSON keys are skipped instead of failing the read, and null fields are left out when the
 * object is written back to JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AvailableLamp implements Parcelable
{
	@JsonProperty("id")
	private String id;

	@JsonProperty("name")
	private String name;

	@JsonProperty("index")
	private int index;

	@JsonProperty("isFree")
	private boolean isFree;

	@JsonProperty("states")
	private List<String> states;

	@JsonProperty("thumbnail")
	private String thumbnail;

	private boolean isEmpty;

	private boolean isSample;

	public AvailableLamp()
	{
	}

	/**
	 * Reads the eight fields in exactly the order writeToParcel writes them. Booleans come back
	 * from single bytes, where any non-zero byte means true.
	 */
	protected AvailableLamp(Parcel in)
	{
		id = in.readString();
		name = in.readString();
		index = in.readInt();
		isFree = in.readByte() != 0;
		states = in.createStringArrayList();
		thumbnail = in.readString();
		isEmpty = in.readByte() != 0;
		isSample = in.readByte() != 0;
	}

	/**
	 * Builds a lamp from only a thumbnail and the sample flag. id, name and states stay null,
	 * index stays 0, and isFree stays false.
	 */
	public AvailableLamp(String thumbnail, boolean isSample)
	{
		this.thumbnail = thumbnail;
		this.isSample = isSample;
	}

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public int getIndex()
	{
		return index;
	}

	public boolean isFree()
	{
		return isFree;
	}

	public List<String> getStates()
	{
		return states;
	}

	public String getThumbnail()
	{
		return thumbnail;
	}

	public void setThumbnail(String thumbnail)
	{
		this.thumbnail = thumbnail;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public void setEmpty(boolean empty)
	{
		isEmpty = empty;
	}

	public boolean isEmpty()
	{
		return isEmpty;
	}

	public boolean isSample()
	{
		return isSample;
	}

	public void setSample(boolean sample)
	{
		isSample = sample;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(id);
		dest.writeString(name);
		dest.writeInt(index);
		// Parcel has no boolean write here, so each flag is stored as byte 1 for true and 0 for
		// false, matching the readByte() != 0 checks.
		dest.writeByte((byte) (isFree ? 1 : 0));
		dest.writeStringList(states);
		dest.writeString(thumbnail);
		dest.writeByte((byte) (isEmpty ? 1 : 0));
		dest.writeByte((byte) (isSample ? 1 : 0));
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Creator<AvailableLamp> CREATOR = new Creator<AvailableLamp>()
	{
		@Override
		public AvailableLamp createFromParcel(Parcel in)
		{
			return new AvailableLamp(in);
		}

		@Override
		public AvailableLamp[] newArray(int size)
		{
			return new AvailableLamp[size];
		}
	};
}
