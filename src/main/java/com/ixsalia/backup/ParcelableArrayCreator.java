/*
 * Rebuilds ParcelableArray objects by reading one list from the Parcel with the default class
 * loader; both interface methods delegate to the helper methods.
 */
package com.ixsalia.backup;

import android.os.Parcel;
import android.os.Parcelable;

class ParcelableArrayCreator implements Parcelable.Creator<ParcelableArray> {
	public ParcelableArray readFromParcel(Parcel in) {
		return new ParcelableArray(in.readArrayList(null));
	}

	public ParcelableArray[] createArray(int size) {
		return new ParcelableArray[size];
	}

	@Override
	public ParcelableArray createFromParcel(Parcel in) {
		return readFromParcel(in);
	}

	@Override
	public ParcelableArray[] newArray(int size) {
		return createArray(size);
	}
}
