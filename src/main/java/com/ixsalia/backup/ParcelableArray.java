package com.ixsalia.backup;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A list that can be put into an Intent or a saved state.
 */
public class ParcelableArray implements Parcelable {
	public static final Parcelable.Creator<ParcelableArray> CREATOR = new ParcelableArrayCreator();
	public final ArrayList list;

	public ParcelableArray(ArrayList list) {
		this.list = list;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeList(list);
	}
}
