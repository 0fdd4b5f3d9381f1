/*
 * Adapts an external card reader library to ReaderDevice and relays its events to a
 * ReaderStateListener. attach must run first: it starts a service, registers an incoming-call
 * receiver, creates the library reader with a SwiperCallback and calls prepare. startTransaction
 * and sendCommand branch on whether the library reports STATE_IDLE. Each turns an
 * IllegalStateException into state 0 plus a failure report. release clears the listener, stops the
 * library reader and undoes the service and receiver.
 */
package com.unionpay.mobile.android.vipos.colorful;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.unionpay.mobile.android.vipos.BaseCardReader;
import com.unionpay.mobile.android.vipos.ReaderSession;
import com.unionpay.mobile.android.vipos.callback.ReaderDevice;
import com.unionpay.mobile.android.vipos.callback.ReaderStateListener;
import com.unionpay.mpay.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public final class BbposCardReader extends BaseCardReader implements ReaderDevice{
    /**
     * Progress marker: 1 after prepare, 2 in startTransaction, 4 in sendCommand, and back to 0
     * whenever a library call throws IllegalStateException.
     */
    private int state = 0;
    private Context context = null;

    /**
     * Null until attach runs, so every other method that touches it must only be called after
     * attach.
     */
    private com.b.a.a cardReader;
    private com.b.a.a.b callback;
    private ReaderSession session;
    private CallStateReceiver callStateReceiver;
    private ReaderStateListener listener;

    private String timestamp = "";

    public BbposCardReader(Context context, ReaderStateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 准备读卡
     *
     * @return 未发生异常时返回 true
     */
    private boolean prepare() {
        state = 1;
        try {
            // The command is sent only when the library reader is idle; otherwise prepare just
            // records state 1 and returns true.
            if (cardReader.c() == com.b.a.a.a_2.STATE_IDLE) {
                cardReader.b("00B082000A");
            }
        } catch (IllegalStateException e) {
            // A failed prepare is reported as a stop rather than a failure, and its false result
            // is not used by attach.
            state = 0;
            if (listener != null) {
                listener.onStopped();
            }
            return false;
        }

        return true;
    }

    /**
     * 开始读卡
     *
     */
    @Override
    public final void startTransaction() {
        state = 2;

        // Current local time as 14 digits: four for the year, then two each for month, day, hour,
        // minute and second.
        timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        try {
            if (cardReader.c() == com.b.a.a.a_2.STATE_IDLE) {
                // When idle, the library receives the timestamp with a fixed two-character suffix;
                // in any other state the parameterless a() is called instead.
                String terminalTime = timestamp + "80";
                cardReader.a(terminalTime);
            } else {
                cardReader.a();
            }
        } catch (IllegalStateException e) {
            state = 0;
            LogUtil.info("swiper", "IllegalStateException: " + e.getMessage());
            if (listener != null) {
                // Integer.MAX_VALUE separates this local exception from the codes SwiperCallback
                // forwards, which are the library's own codes or 0 on timeout.
                listener.onFailure(Integer.MAX_VALUE);
            }
        }
    }

    @Override
    public final void attach(final ReaderSession session) {
        this.session = session;

        // start service
        context.startService(new Intent("com.bbpos.cswiper.ui.CALL_STATE").setPackage(context.getPackageName()));

        // Initialize and start Receiver
        if (callStateReceiver == null) {
            callStateReceiver = new CallStateReceiver();

            final IntentFilter filter = new IntentFilter();
            filter.addAction("com.bbpos.cswiper.INCOMING_CALL");
            context.registerReceiver(callStateReceiver, filter);
        }

        callback = new SwiperCallback();
        cardReader = com.b.a.a.a(context, callback);

        cardReader.a(true);

        prepare();
    }

    @Override
    public final void sendCommand(String cmd, String vendor) {
        // State 4 is set before the idle check, so it stays 4 even when the reader is busy and
        // nothing is sent.
        state = 4;

        try {
            if (cardReader.c() == com.b.a.a.a_2.STATE_IDLE) {
                HashMap<Integer, String[]> map = new HashMap<Integer, String[]>();

                // Pure concatenation: for cmd "01" the result is 80FA0000080601FFFFFFFF.
                String apdu = "80FA00000806" + cmd + "FFFFFFFF";
                String[] apduContent = {"14", vendor, apdu};
                map.put(2, apduContent);

                cardReader.a(map);
            }
        } catch (IllegalStateException e) {
            state = 0;
            LogUtil.info("swiper", "IllegalStateException: " + e.getMessage());

            if (listener != null) {
                listener.onFailure(Integer.MAX_VALUE);
            }
        }
    }

    @Override
    public final void release() {
        // Clearing the listener first means no SwiperCallback event raised during or after
        // shutdown reaches the listener.
        this.listener = null;

        // Both calls share one try, so if the first throws, the second is skipped; the exception
        // is swallowed so the service and receiver cleanup still run.
        try {
            cardReader.a();
            cardReader.b();
        } catch (IllegalStateException ex) {
        }

        context.stopService(new Intent("com.bbpos.cswiper.ui.CALL_STATE").setPackage(context.getPackageName()));

        if (callStateReceiver != null) {
            try {
                context.unregisterReceiver(callStateReceiver);
                callStateReceiver = null;
            } catch (IllegalArgumentException ex) {
                LogUtil.error("uppay", " IllegalArgumentException catched!!!");
            }
        }
    }

    @Override
    public final String getKey() {
        // A fixed key, so ReaderManager keeps at most one instance of this class in its map.
        return "colorful";
    }

    private final class CallStateReceiver extends BroadcastReceiver {
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.bbpos.cswiper.INCOMING_CALL")) {
                LogUtil.info("swiper", "onReceive +++");
                try {
                    // Only a busy reader gets the parameterless a() call on an incoming call, and
                    // a thrown IllegalStateException is only logged.
                    if (cardReader.c() != com.b.a.a.a_2.STATE_IDLE) {
                        cardReader.a();
                    }
                } catch (IllegalStateException e) {
                    LogUtil.info("swiper",
                            "IllegalStateException ex");
                }
                LogUtil.info("swiper", "onReceive ---");
            }
        }
    }

    private final class SwiperCallback implements com.b.a.a.b {

        @Override
        public final void a() {
            LogUtil.debug("swiper", "onInterrupted +++");
            if (listener != null) {
                listener.onStopped();
            }
            LogUtil.debug("swiper", "onInterrupted ---");
        }

        @Override
        public final void a(int errorCode, String errorMsg) {
            LogUtil.debug("swiper", "onError +++");
            // Codes -1 to -10 are logged by name and any other code by number, so 5 is logged as
            // "ERROR_CODE: 5"; the raw code is then forwarded unchanged.
            LogUtil.error("swiper",
                    "[ errorCode=" + errorCode + ", errorMsg="
                            + (errorCode == -1 ? "ERROR"
                            : errorCode == -2 ? "ERROR_FAIL_TO_START"
                            : errorCode == -3 ? "ERROR_FAIL_TO_GET_KSN"
                            : errorCode == -4 ? "ERROR_FAIL_TO_GET_FIRMWARE_VERSION"
                            : errorCode == -5 ? "ERROR_FAIL_TO_GET_BATTERY_VOLTAGE"
                            : errorCode == -6 ? "ERROR_INVALID_INPUT_DATA"
                            : errorCode == -7 ? "ERROR_FAIL_TO_START_CARD_SWIPE"
                            : errorCode == -8 ? "ERROR_FAIL_TO_START_PIN_ENTRY"
                            : errorCode == -9 ? "ERROR_FAIL_TO_SET_MASTER_KEY"
                            : errorCode == -10 ? "ERROR_FAIL_TO_RECEIVE_APDU_RESPONSE"
                            : "ERROR_CODE: " + errorCode) + "]");
            if (listener != null) {
                listener.onFailure(errorCode);
            }
            LogUtil.debug("swiper", "onError ---");
        }

        @Override
        public final void b() {
            LogUtil.debug("swiper", "onNoDeviceDetected +++");
            if (listener != null) {
                listener.onStopped();
            }
            LogUtil.debug("swiper", "onNoDeviceDetected ---");
        }

        @Override
        public final void c() {
            LogUtil.debug("swiper", "onTimeout +++");
            if (listener != null) {
                listener.onFailure(0);
            }
            LogUtil.debug("swiper", "onTimeout ---");
        }

        @Override
        public final void d() {
            LogUtil.debug("swiper", "onWaitingForDevice +++");
            if (listener != null) {
                listener.onWaiting(0);
            }
            LogUtil.debug("swiper", "onWaitingForDevice ---");
        }

		@Override
		public final void e() {
            LogUtil.debug("swiper", "onDevicePlugged +++");
            if (listener != null) {
                // A plugged-in device is reported through onClosed, while interruption, no device
                // and unplugging all map to onStopped.
                listener.onClosed();
            }
            LogUtil.debug("swiper", "onDevicePlugged ---");

		}

		@Override
		public final void f() {
            LogUtil.debug("swiper", "onDeviceUnplugged +++");
            if (listener != null) {
                listener.onStopped();
            }
            LogUtil.debug("swiper", "onDeviceUnplugged ---");
		}
    }
}
