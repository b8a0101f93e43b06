package com.galvizo.data;

import android.os.Parcelable;

/**
 * Data held by DataCenter and handed on in bundles, so every implementation is Parcelable.
 */
public interface CDataInterface extends Parcelable {
}
