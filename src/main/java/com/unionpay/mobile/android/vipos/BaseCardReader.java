package com.unionpay.mobile.android.vipos;

/** Base of the card readers that ReaderManager registers (see ReaderDevice). */
public abstract class BaseCardReader {
}
