/*
 * Parcelable creator for ServiceItem. The raw-typed interface methods return Object and delegate
 * to typed helpers, which build one item from a parcel or an empty array of the given size.
 */
package com.selsavo.cyxxm.api;

import android.os.Parcel;
import android.os.Parcelable;

class ServiceItemCreator implements Parcelable.Creator {
    public ServiceItem newFromParcel(Parcel parcel) {
        return new ServiceItem(parcel);
    }

    public ServiceItem[] createArray(int size) {
        return new ServiceItem[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return newFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
