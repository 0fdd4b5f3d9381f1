/*
 * Manages one shared Bluetooth serial-port (SPP) connection to a printer and the list of printers
 * found during a scan. getInstance creates the object once and, on every call, refreshes its
 * context, its handler and the retry count. connect and connectWithRetry open the RFCOMM socket,
 * and writeData sends bytes through it, optionally reconnecting to the printer address saved in
 * SettingsStore. A PrinterReceiver built with this object shares the devices, connectedDevice,
 * discoveryCancelled, reconnecting and handler fields with it, updating them from system
 * broadcasts and passing events on as handler messages.
 */
package com.ixsalia.pos.data;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.UUID;

public class BluetoothPrinter {

	/**
	 * Created on the first getInstance call; later calls reuse it and only update its context,
	 * handler and connectRetries.
	 */
	private static BluetoothPrinter instance;
	/** Handler message codes (see PrinterReceiver). */
	public static final int MESSAGE_BOND_STATE_CHANGED = 101, MESSAGE_BOND_FOUND = 102, MESSAGE_SCAN_STOP = 104,
			MESSAGE_BLUETOOTH_CONNECTED = 105, MESSAGE_CONNECT_SUCCESS = 107;
	private BluetoothAdapter adapter;
	private Context context;
	private SettingsStore settings;
	
	/** 当前连接的打印机 */
	BluetoothDevice connectedDevice;
	/** 设备列表 */
	ArrayList<BluetoothDevice> devices;
	/** 串口服务(SPP)的UUID */
	private final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/** 用于通知界面的Handler */
	Handler handler;
	/** 蓝牙Socket */
	private BluetoothSocket socket;
	/**
	 * Read only by connectWithRetry for bonded devices; getInstance sets it to 5 on every call,
	 * including calls that reuse the instance.
	 */
	private int connectRetries;//已配对设备的连接尝试次数
	/**
	 * Set by stopDiscovery and cleared by the receiver when discovery finishes, so the finish
	 * message can tell a cancelled scan from one that found nothing.
	 */
	boolean discoveryCancelled;
	private BroadcastReceiver receiver = new PrinterReceiver(this);
    /**
     * Set only when connect closes an open socket while a handler exists; the receiver clears it
     * on the next ACL disconnect, so exactly one disconnect broadcast is skipped.
     */
    boolean reconnecting;//切换连接时置为true，用于忽略随后的断开广播
	
	private BluetoothPrinter(Context context) {
		this.context = context;
		this.devices = new ArrayList<BluetoothDevice>();
		adapter = BluetoothAdapter.getDefaultAdapter();
		settings = new SettingsStore(this.context);
	}

	public static BluetoothPrinter getInstance(Context context,Handler handler) {
		if(instance == null) {
			instance = new BluetoothPrinter(context);
		}
		instance.connectRetries = 5;
		instance.context = context;
		if(handler!=null) instance.handler = handler;//为null时保留原来的handler
		return instance;
	}
	/**
	 * Works on the singleton rather than on an object. It returns true only when a socket existed
	 * and closed without throwing. On an exception the socket and connectedDevice fields keep
	 * their values and false is returned.
	 */
	public static boolean closeSocket() {
		if(instance != null) {
        	if(instance.socket != null) {
        		try {
        			if (instance.socket.getOutputStream()!=null) {
        				instance.socket.getOutputStream().close();
					}
        			instance.socket.close();
					instance.socket = null;
					instance.connectedDevice = null;
					return true;
				} catch (Throwable e) {
					e.printStackTrace();
				}
        	}
        }
		return false;
	}
	
	
	/**
	 * 保存发现的设备
	 * 
	 * 只保存打印类（BluetoothClass.Device.Major.IMAGING）或未分类（BluetoothClass.Device.Major.UNCATEGORIZED）的设备，
	 * 取不到BluetoothClass时也保存，新设备放于devices的最前面
	 * @param device
	 * @return 是否加入了列表
	 */
	public boolean addFoundDevice(BluetoothDevice device) {
		// A null BluetoothClass leaves both flags true, so devices that report no class are kept.
		// A device whose major class is, for example, PHONE makes both flags false and is
		// rejected.
		BluetoothClass bc = device.getBluetoothClass();
		boolean isImaging = true;
		boolean isUncategorized = true;
		if(bc!=null) {
			isImaging = (BluetoothClass.Device.Major.IMAGING == bc.getMajorDeviceClass());
			isUncategorized = (BluetoothClass.Device.Major.UNCATEGORIZED == bc.getMajorDeviceClass());
		}
		// The duplicate check goes by address, so the same printer reported twice during one scan
		// is added only once.
		if((isImaging||isUncategorized)&&indexOfDevice(device)==-1) {
			devices.add(0,device);
			return true;
		} else {
			return false;
		}
	}
	
	public boolean writeWithoutReconnect(byte[] bytes) {
		return writeData(bytes,false);//写入失败时不重连
	}
	/**
	 * Writes through instance.socket. If no socket is open, the NullPointerException is caught
	 * like any write error. The retry passes false, so a failing write causes at most one
	 * reconnect and one second write.
	 */
	public boolean writeData(byte[] bytes,boolean autoReconnect){
		boolean flag = false;
		try {
			instance.socket.getOutputStream().write(bytes);
			flag = true;
		} catch (Throwable e) {
			e.printStackTrace();
			if(autoReconnect&&reconnectLastDevice()) {//写入失败时重连上次的打印机，再写一次
				flag = writeData(bytes, false);
			}
		}
		return flag;
	}
	
	/**
	 * 判断是否可以重连
	 * @return 始终为false
	 */
	public boolean canReconnect() { 
		return false;
	}
	
	/**
	 * 尝试连接设备
	 * 
	 * 已配对的设备会重复连接几次
	 * @param device
	 * @return 是否连接成功
	 */
	public boolean connectWithRetry(BluetoothDevice device){
		// An unbonded device gets one attempt. A bonded device gets connectRetries attempts (5
		// after getInstance), and the loop stops at the first success.
		int times = 1;//尝试连接的次数
		if(device.getBondState()==BluetoothDevice.BOND_BONDED) {
			times = connectRetries;
		}
		for (int i = 0; i < times; i++) {
			Log.e("log","第"+(i+1)+"次连接");
			boolean currentOK = connect(device);
			if(currentOK) {
				return true;
			}
		}
		return false;
	}
	/**
	 * @return true表示蓝牙已打开，false表示已请求系统打开蓝牙
	 */
	public boolean ensureBluetoothEnabled(){
		// Returns false as soon as the system enable request starts. The caller learns the result
		// later, when the receiver forwards STATE_ON to the handler.
		boolean flag = true;
		if (!isBluetoothEnabled()) {
			Intent i = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			context.startActivity(i);//请求打开蓝牙
			flag = false;
		}
		return flag;
	}
	
	
	/**
	 * 尝试连接到设备
	 * @param device
	 * @return 是否连接成功
	 */
	public boolean connect(BluetoothDevice device){
		boolean flag = true;
		Log.e("log","这里是连接connect(BluetoothDevice)开始,curDevice:"+connectedDevice);
		// This is a reference comparison, so a different BluetoothDevice object for the same
		// printer still goes through a full reconnect.
		if(connectedDevice!=null&&device==connectedDevice){
			Log.e("log","这里是连接connect(BluetoothDevice)，原本就连接上的，理论上不会进来这里");
			flag = true;
		}else{
			try {
				if(socket != null && socket.isConnected()){//先关闭已有的连接
				  socket.getOutputStream().close();
				  socket.close(); 
				  if(handler != null){
					  reconnecting = true;
					  // Code 106 is the same disconnect code the receiver sends, so the UI hears
					  // about the switch immediately and the following broadcast is skipped.
					  handler.sendEmptyMessage(106);
				  }
				}
				socket = device.createRfcommSocketToServiceRecord(SPP_UUID);//使用一个已知的SPP UUID
				// connectedDevice is set before the blocking connect. A failure below clears it
				// again, and the old socket is already closed by then, so a failed switch leaves
				// no connection.
				connectedDevice = device;
				socket.connect();
				if (socket.getOutputStream()!=null) {
					Log.e("log","PrinterBluetooth.connect(BluetoothDevice)连接成功");
					flag = true;
				}else{
					socket.close();
					socket = null;
					flag = false;
				}
			} catch(Throwable th) {
				socket = null;
				th.printStackTrace();
				flag = false;
			}
			
			if(flag == false){
			  connectedDevice = null;
			  flag = false;
			}
		}
		
		return flag;
	}
	
	/**
	 * [遍历]devices来判断device是否存在于devices中了
	 * @param device
	 * @return -1：devices中没有device;不为-1：device存在于devices中.是device在devices中的index
	 */
	public int indexOfDevice(BluetoothDevice device) {
		// Matches by address, so separate BluetoothDevice objects for the same hardware count as
		// equal.
		int index = -1;
		for(int i = 0; i<devices.size(); i++) {
			BluetoothDevice d = devices.get(i);
			if(d.getAddress().equals(device.getAddress()))
				return i;//找到设备后直接return index
		}
		return index;
	}
	/**
	 * @return 获取设备的蓝牙是否已打开
	 */
	public boolean isBluetoothEnabled() {
		if(adapter == null) return false;
		return adapter.isEnabled();
	}
	
	/**
	 * @return 设备配对状态的文字说明，未知状态时为null
	 */
	public String getBondStateText(BluetoothDevice device) {
		String text;
		switch (device.getBondState()) {
			case BluetoothDevice.BOND_NONE:
				text = "未配对";
				break;
			case BluetoothDevice.BOND_BONDING:
				text = "配对中……";
				break;
			case BluetoothDevice.BOND_BONDED:
				text = "已配对";
				break;
			default:
				text = null;
				break;
		}
		return text;
	}
	
	public void onPause() {
	}
	public void onResume() {
	}
	
	public void startDiscovery() {
		adapter.startDiscovery();
	}
	
	/**
	 * 取消搜索
	 */
	public void stopDiscovery(){
		// Only cancels while the adapter is on. Setting the flag first makes the
		// DISCOVERY_FINISHED message report arg1 = 0.
		if(isBluetoothEnabled()) {
			this.discoveryCancelled = true;
			adapter.cancelDiscovery();
		}
	}
	public ArrayList<BluetoothDevice> getDevices(){
		return devices;
	}
	public boolean reconnectLastDevice() {
		String macAddress = settings.getBluetoothPrinterAddress();
		if(macAddress!=null&&!"".equals(macAddress)) {
			// Goes through connectWithRetry, so a bonded saved printer gets several attempts. A
			// null or empty saved address returns false without trying.
			return connectWithRetry(adapter.getRemoteDevice(macAddress));
		}
		return false;
	}
	
	public boolean isConnected(){
		try{
			// Treats any non-null socket with an output stream as connected; socket.isConnected()
			// is not consulted.
			return (socket != null && socket.getOutputStream()!=null);
		} catch(Throwable ex) {
			ex.printStackTrace();
		}
		return false;
	}
	
	/** The printer saved in the settings, or null. */
	public BluetoothDevice getPairedDevice() {
		String macAddress = settings.getBluetoothPrinterAddress();
		return macAddress == null || "".equals(macAddress) ? null : adapter.getRemoteDevice(macAddress);
	}

	public BluetoothDevice getConnectedDevice(){
		return connectedDevice;
	}
	
	public boolean addConnectedDevice() {
		boolean flag = false;
		if(connectedDevice!=null) {
			// Unlike addFoundDevice, this appends at the end with no class filter or duplicate
			// check.
			devices.add(connectedDevice);
			flag = true;
		}
		return flag;
	}
	
	public void clearDevices() {
		devices.clear();
	}
	/**
	 * 调试信息
	 */
	@Override
	public String toString() {
		StringBuffer res = new StringBuffer();
		res.append(" 当前连接上的打印机：" + connectedDevice + ",名称："+(connectedDevice==null?null:connectedDevice.getName()));
		res.append("\nbluetoothSocket:" + socket);
		try {
			res.append("\nOutputStream:" + (socket==null?null:socket.getOutputStream()));
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
 		res.append("\n是否已经连接上bluetoothSocket.isConnected()？" + (socket!=null?socket.isConnected():null));
		res.append("\n打印机的数据集device_data:" + (devices));
		res.append("\nmHandler:" + handler);
		return res.toString();
	}
}
