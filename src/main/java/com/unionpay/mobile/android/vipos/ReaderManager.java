/*
 * Keeps one process-wide map of card readers keyed by each reader's getKey() value and forwards
 * calls to them. addReader fills the map. setListener stores a listener and attaches this manager
 * to every reader already in the map. sendCommand and startActiveReader forward to the reader
 * stored under activeKey. releaseAll releases every reader and empties the map.
 */
package com.unionpay.mobile.android.vipos;

import com.unionpay.mobile.android.vipos.callback.ReaderDevice;
import com.unionpay.mobile.android.vipos.callback.ReaderListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ReaderManager implements ReaderSession {
    /**
     * Created on the first getInstance call and returned unchanged by every later call.
     */
    private static ReaderManager instance = null;

    private HashMap<String, ReaderDevice> readers = null;
    /**
     * Key of the reader that sendCommand and startActiveReader use; while it is null or empty,
     * both methods do nothing.
     */
    private String activeKey = null;
    private String deviceKey = null;
    private ReaderListener listener;

    private ReaderManager() {
        readers = new HashMap<String, ReaderDevice>();
    }

    public static final ReaderManager getInstance() {
        if(instance == null) {
            instance = new ReaderManager();
        }
        return instance;
    }

    /**
     * 设置监听器，并将本会话绑定到所有读卡器
     * @param listener
     */
    public final void setListener(ReaderListener listener) {
        this.listener = listener;
        
        if(readers != null) {
            Iterator iter = readers.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, ReaderDevice> entry = (Map.Entry<String, ReaderDevice>) iter.next();
                ReaderDevice val = (ReaderDevice)entry.getValue();
                // Attaching is what sets a reader up (the colorful reader creates its library
                // reader there), so a reader added after this loop is not attached until
                // setListener runs again.
                val.attach(this);
            }
        }
    }

    /**
     * 设置读卡器对象（增加读卡器）
     * @param readerDevice
     */
    public final void addReader(ReaderDevice readerDevice) {
        // Null devices and keys already present are skipped, so the first reader added under a key
        // is kept and a later one with the same key is ignored.
        if(readerDevice != null && !readers.containsKey(readerDevice.getKey())) {
            readers.put(readerDevice.getKey(), readerDevice);
        }
    }

    /**
     * 向当前读卡器发送指令
     * @param cmd
     * @param vendor
     */
    public final void sendCommand(String cmd, String vendor) {
        if(activeKey != null && activeKey.length() > 0 ) {
            ReaderDevice v = readers.get(activeKey);
            v.sendCommand(cmd, vendor);
        }
    }

    /**
     * 返回读卡器标识
     * @return
     */
    public final String getDeviceKey() {
        return deviceKey;
    }

    /**
     * 启动读卡器
     */
    public final void startActiveReader() {
        if(activeKey != null && activeKey.length() > 0 ) {
            ReaderDevice v = readers.get(activeKey);
            v.startTransaction();
        }
    }

    /**
     * 释放所有读卡器
     */
    public final void releaseAll() {
        if(readers != null) {
            Iterator iter = readers.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, ReaderDevice> entry = (Map.Entry<String, ReaderDevice>) iter.next();
                ReaderDevice val = (ReaderDevice)entry.getValue();
                val.release();
            }
        }
        // Because the map is emptied after the loop, a later addReader with a previously used key
        // is accepted again.
        readers.clear();
    }
}
