/*
 * Empty marker type; ReaderManager implements it and passes itself to each reader's attach.
 */
package com.unionpay.mobile.android.vipos;

public interface ReaderSession {

}
