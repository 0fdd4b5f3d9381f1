/*
 * Drives a printer settings screen in which printers are shown as tiles in an upper grid, behind
 * two fixed tiles for auto search and manual add, with a second grid below built the same way. A
 * PrinterManager reports search, binding and error events through the PrinterSearchListener
 * callbacks, and those callbacks move view work onto the UI thread through runOnUi or uiHandler.
 * Taps on tiles open a usage chooser dialog or a type-specific edit activity, keyed by each tile's
 * position tag. The screen also runs a repeating USB-drive write test on a single-thread scheduled
 * executor, and it opens a USB card reader once the user grants USB permission. onCreate builds
 * the views before it binds listeners, onStart initializes the manager and registers the USB
 * receiver, onStop unregisters the receiver and onDestroy stops the executor.
 */
package com.ixsalia.print;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.SpinnerDialog;
import com.ixsalia.print.model.PrinterModel;
import com.ixsalia.print.model.type.usb.UsbPrinterModel;
import com.ixsalia.print.type.bluetooth.BluetoothPrinterEditActivity;
import com.ixsalia.print.type.net.NetPrinterEditActivity;
import com.ixsalia.print.type.serial.SerialPrinterEditActivity;
import com.ixsalia.print.type.usb.UsbPrinterEditActivity;
import com.ixsalia.print.ui.AbstractActivity;
import com.ixsalia.print.ui.ViewHolder;
import com.ixsalia.print.usage.PrinterUsage;
import com.ixsalia.print.usage.PrinterUsageType;
import com.ixsalia.print.util.Worker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PrinterSettingsActivity extends AbstractActivity 
        implements PrinterSearchListener {

    /**
     * Defaults to the first candidate in usbPaths; findUsbPath overwrites it with whichever
     * candidate exists, and the test file is deleted from here.
     */
    String usbPath = "/mnt/usb_storage/udisk0/";
    String testFileName = "write_test.txt";

    /**
     * Candidates are checked in array order, so the first existing directory wins.
     */
    private String[] usbPaths = new String[] {
            "/mnt/usb_storage/udisk0/",
            "/storage/usbdisk/"};
    Runnable scanTask = new ScanTask(this);

    ScheduledExecutorService executor = null;

    String connectFailedMessage = "Connect failed";
    
    Runnable writeTask = new WriteTask(this);
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the activity, which
     * is the main thread.
     */
    Handler mainHandler = new Handler();
    
    int scanCount=0;
    int scanIntervalMs = 300;

    Handler uiHandler = new UiHandler(this);
    /**
     * Holds the failure text from the last openCardReader call; a successful open leaves it
     * unchanged.
     */
    String statusMessage = "";

    private UsbDevice usbDevice;
    private PendingIntent permissionIntent;
    /**
     * Set only when a supported device already has USB permission; it stays null while permission
     * is still pending.
     */
    private com.card.reader.CardReaderDevice cardReader;

    PrinterManager printerManager;
    
    /**
     * The index of each view in this list equals its item_position tag; index 0 is the search tile
     * and index 1 is the manual-add tile.
     */
    private ArrayList<View> upperViews = new ArrayList<View>();
    ArrayList<View> lowerViews = new ArrayList<View>();
    
    	   
	@SuppressLint("InflateParams")
    private TableRow lastLowerRow() {   
		// The lower grid gets its first row lazily here, whereas the upper grid gets its first row
		// from initAddRows.
		int count = lowerRows.size();
		if(count == 0) {
			addLowerRow(inflater);
			count = lowerRows.size();
		}
		TableRow last = lowerRows.get(count-1);
		// A row is full only above five children, so each lower row takes six items: a row with 5
		// children is returned and grows to 6, and the next call then opens a new row.
		while(last.getChildCount() > 5) {
		    addLowerRow(inflater);
            count = lowerRows.size();
            last = lowerRows.get(count-1);
		}
		return lowerRows.get(count-1);
	}
	
	private TableRow lastUpperRow() {			
		int count = upperRows.size();
		// Requires at least one upper row, which initAddRows guarantees; with an empty list,
		// get(-1) would throw.
		TableRow last = upperRows.get(count-1);
		// Upper rows hold five items. addUpperRow appends an empty row, so this loop runs at most
		// once.
		while(last.getChildCount() >= 5) {
		    addUpperRow(inflater);
		    count = upperRows.size();
		    last = upperRows.get(count-1);
		}
		return upperRows.get(count-1);
	}
    
    private View addSearchItem(LayoutInflater inflater,TableRow row) {
		ViewGroup item = (ViewGroup) inflater.inflate(R.layout.item_printer_search, null);
		((TextView)item.findViewById(R.id.item_tv_1)).setText(getString(R.string.printer_auto_search));
		item.setTag(R.id.item_position, Integer.valueOf(0));
		row.addView(item);
		// Inserted at the head so the search tile keeps position 0 even if other views were added
		// first.
		upperViews.add(0,item);
		return item;
	}
	
    
    View addUpperItem(View item) {
		lastUpperRow().addView(item);
		upperViews.add(item);
		// Printers are appended after the two fixed tiles, so the first printer gets tag 2, the
		// next gets tag 3, and so on.
		item.setTag(R.id.item_position, Integer.valueOf(upperViews.size()-1));
		item.setOnClickListener(itemClickListener);
		return item;
	}
    
    @SuppressLint("InflateParams")
    private TableRow addUpperRow(LayoutInflater inflater) {
		TableRow row = (TableRow) inflater.inflate(R.layout.row_printer_settings, null);
		upperTable.addView(row);
		upperRows.add(row);
		return row;
	}
    
    private View addManualAddItem(LayoutInflater inflator,TableRow row) {
		// Uses the inflater field instead of the parameter; initAddRows passes that same field, so
		// both refer to the same object.
		ViewGroup item = (ViewGroup) this.inflater.inflate(R.layout.item_printer_manual_add, null);
		((TextView)item.findViewById(R.id.item_tv_1)).setText(getString(R.string.printer_manual_add));
		item.setTag(R.id.item_position, Integer.valueOf(1));
		row.addView(item);
		upperViews.add(1,item);
		return item;
	}
    
    View addLowerItem(View item) {
		lastLowerRow().addView(item);
		lowerViews.add(item);
		// Lower items get their own 0-based positions, which are unrelated to the upper positions.
		item.setTag(R.id.item_position, Integer.valueOf(lowerViews.size()-1));
		item.setOnClickListener(manualClickListener);
		return item;
	}
    
    @SuppressLint("InflateParams")
	private TableRow addLowerRow(LayoutInflater inflater) {
		TableRow row = (TableRow) inflater.inflate(R.layout.row_printer_settings, null);
		lowerTable.addView(row);
		lowerRows.add(row);
		return row;
	}

    View autoSearchView;
	private View manualAddView;
	private TableLayout upperTable;
	TableLayout lowerTable;
	ArrayList<TableRow> lowerRows = new ArrayList<TableRow>();
	private ArrayList<TableRow> upperRows = new ArrayList<TableRow>();
	private TextView upperText;	
    TextView lowerText;

    //保存自动读取的开关状态
    boolean saveAutoRead(boolean autoRead){
    	SharedPreferences sp = getSharedPreferences("posAutoRead", Context.MODE_PRIVATE);
    	return sp.edit().putBoolean("bAutoRead", autoRead).commit();
    }

    /**
     * Type codes: 1 USB, 2 Bluetooth, 3 network, 4 serial (PrintModelStore's codes). Any other type opens nothing.
     */
    final void openPrinterEdit(int index) {
    	// Expects an assigned usage at this index, because getPrinter is called on the result
    	// without a null check.
    	PrinterUsage usage = printerManager.getAssignedPrinter(index);
    	PrinterModel printer = usage.getPrinter();
    	Intent data = new Intent();
		data.putExtra("selection", usage);
    	switch(printer.getType()) {
    	case 1:
    		data.setClass(PrinterSettingsActivity.this, 
        			UsbPrinterEditActivity.class);    		
        	this.startActivity(data);
    		break;
    	case 3:
    		data.setClass(PrinterSettingsActivity.this, 
        			NetPrinterEditActivity.class);    		
        	this.startActivity(data);
    		break;
    	case 2:
    		data.setClass(PrinterSettingsActivity.this, 
        			BluetoothPrinterEditActivity.class);  		
        	this.startActivity(data);
    		break;
    	case 4:
    		data.setClass(PrinterSettingsActivity.this, 
        			SerialPrinterEditActivity.class);    		
        	this.startActivity(data);
    		break;
		default:
			break;
    	}
    }
    
    final void chooseUsage(int index) {
    	// Indexes the pending list rather than the assigned list used by openPrinterEdit.
    	PrinterModel printer = printerManager.getPendingPrinter(index);
    	if(printer == null)
    		return;
    	// Support 0 offers receipt, tag and kitchen; support 1 offers only receipt and kitchen;
    	// support 2 skips the dialog; any other value does nothing.
    	if(printer.getUsageSupport() == 0){
            com.ixsalia.pos.SpinnerDialog setLabelingDialog = 
                    new com.ixsalia.pos.SpinnerDialog(this,
                    new String[]{getString(R.string.printer_usage_receipt), 
            			getString(R.string.printer_usage_tag), 
            			getString(R.string.printer_usage_kitchen), 
            }, new UsageSelectListener(this,index));
            setLabelingDialog.setTitle(getString(R.string.pos_printer_setting_select_use_type));
            // A failure to show the dialog is swallowed, so the tap simply has no effect.
            try {
                setLabelingDialog.show();
            } catch (Exception e) {
            }
    	} else if(printer.getUsageSupport() == 1) {
    		com.ixsalia.pos.SpinnerDialog setLabelingDialog = 
                    new com.ixsalia.pos.SpinnerDialog(this,
                    new String[]{getString(R.string.printer_usage_receipt), 
            			getString(R.string.printer_usage_kitchen) 
            }, new UsageSelect2Listener(this,index));
            setLabelingDialog.setTitle(getString(R.string.pos_printer_setting_select_use_type));
            try {
                setLabelingDialog.show();
            } catch (Exception e) {
            }
    	} else if(printer.getUsageSupport() == 2) {
    		// Assigns the fixed value 2 directly, with no user choice.
    		printerManager.assignPrinter(index, 2);
    	}
    }
    
    final String getPrinterTypeName(int type) {
		// Codes other than 1 to 4 keep the unknown-type label.
		String typeStr = getString(R.string.printer_type_unknown);
		switch(type) {
		case 1:
			typeStr = getString(R.string.printer_type_usb);
			break;
		case 3:
			typeStr = getString(R.string.printer_type_net);
			break;
		case 2:
			typeStr = getString(R.string.printer_type_bluetooth);
			break;
		case 4:
			typeStr = getString(R.string.printer_type_serial);
			break;
		}
		return typeStr;
	}
    
    private String getUsageName(int usage) {
		// Values other than 1 (receipt), 2 (tag) and 3 (kitchen) give an empty label.
		String str = "";
		switch(usage) {
		case 1:
			str = getString(R.string.printer_usage_receipt);
			break;
		case 2:
			str = getString(R.string.printer_usage_tag);
			break;
		case 3:
			str = getString(R.string.printer_usage_kitchen);
			break;
		}
		return str;
	}

    //定时器
    private ScheduledExecutorService getExecutor() {
    	if(executor == null) {
    		executor = Executors.newSingleThreadScheduledExecutor();
    	} else if(executor.isShutdown()) {
    		executor = Executors.newSingleThreadScheduledExecutor();
    	}
    	return executor;
    }

    final void startUsbScan() {
    	ScheduledExecutorService s = getExecutor();
    	if(s.isTerminated()) {
    		
    	} else {
    		// scanTask runs at once and then every 2 seconds, and only when a candidate USB
    		// directory exists.
    		if(findUsbPath()) 
    			s.scheduleAtFixedRate(scanTask,0L,2L,TimeUnit.SECONDS);
    		else
    			writeCountText.setText("Not valid USB drive path found");		
    	}
    }
    
    private boolean findUsbPath() {
    	for(int i=0;i<usbPaths.length;i++) {
			File file = new File(usbPaths[i]);
			if(file.exists()) {
				usbPath = usbPaths[i];
				return true;
			}
		}
    	// When nothing matches, usbPath keeps its previous value.
    	return false;
    }
    
    final void stopUsbScan() {    	
    	ScheduledExecutorService s = getExecutor();
		// shutdown lets a task that is already running finish but cancels further periodic runs;
		// the wait below gives it up to 500 ms.
		s.shutdown();
    	try {			
			s.awaitTermination(500L, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
    	try {
    		// With the default path this is /mnt/usb_storage/udisk0/write_test.txt. File.delete
    		// returns false rather than throwing when the file is absent.
    		File file = new File(usbPath+testFileName);
    		file.delete();
    	} catch (Exception e) {
			e.printStackTrace();
		} 
    	// The counters are reset so the next scan run starts counting from zero.
    	writtenBytes=0;
    	failedCount=0;
    }

    final boolean isAutoRead(){
    	SharedPreferences sp = getSharedPreferences("posAutoRead", Context.MODE_PRIVATE);
    	// Reads the same preferences file and key that saveAutoRead writes, and returns false when
    	// nothing has been stored yet.
    	return sp.getBoolean("bAutoRead", false);
    }
    
    final boolean openCardReader() {
        UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);

        // The requested action string matches the "com.ixsalia.USB_PERMISSION" action
        // registered in onStart.
        permissionIntent = PendingIntent.getBroadcast(this, 0, new Intent("com.ixsalia.USB_PERMISSION").setPackage(getPackageName()), PendingIntent.FLAG_MUTABLE);
        boolean foundDevice = false;
        // Only the first supported device is used; the loop breaks once a reader is created for
        // it.
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (device != null && com.card.reader.CardReaderDevice.isSupported(device)) {
                foundDevice = true;
                if (usbManager.hasPermission(device)) {
                    usbDevice = device;
                    cardReader = new com.card.reader.CardReaderDevice(usbManager);
                } else {
                    // The user's answer arrives later as a broadcast that usbReceiver receives;
                    // this call returns false in the meantime.
                    usbManager.requestPermission(device, permissionIntent);
                    statusMessage = "No permission for USB card reader";
                    return false;
                }
                break;
            }
        }
        // Reached with no device when no supported reader exists, or when the list is empty; only
        // the no-reader case sets a message.
        if (usbDevice == null) {
            if (!foundDevice) {
                statusMessage = "No USB card reader detected";
            }
            return false;
        }
        // A successful open returns true; otherwise statusMessage is set to the failure text.
        if (cardReader.open(usbDevice)) {
            return true;
        }
        statusMessage = "Failed to open card reader";
        
       
        return false;
    }

    /*
     * 
     * UI
     * 
     */

	EditText rawEdit;
	private EditText intervalEdit;
    CheckBox duKaQiCheckBox;
    private CheckBox printBmpCheckBox, writeUsbCheckBox;
    TextView duKaQiText;
	TextView writeCountText;
    LayoutInflater inflater;
	
	private Button stopButton, startButton, rawSendButton;
    
    private void initSettings(){
        
    }

    private void bindListeners(){
        // bindListeners needs initViews to have run first, because every field it touches is
        // assigned there.
        printBmpCheckBox.setOnCheckedChangeListener(new BmpCheckedListener(this));
        
        stopButton.setOnClickListener(new StopClickListener(this));
        startButton.setOnClickListener(new StartClickListener(this));
        rawSendButton.setOnClickListener(new RawSendClickListener(this));
        
        bindAddListeners();
    }
    
    final void enableWrite() {
        // enableWrite stops the manager's scheduler before enabling Start, and disableWrite does
        // the reverse; the two are meant as a pair.
        printerManager.stopScheduler();
        startButton.setEnabled(true);
    }
    
    final void disableWrite() {
        printerManager.startScheduler();
        startButton.setEnabled(false);
    }

    private BroadcastReceiver usbReceiver = new UsbStateReceiver(this);
         
    private OnClickListener itemClickListener = new ItemClickListener(this);

    private OnClickListener manualClickListener = new ManualAddClickListener(this);

    private OnClickListener backClickListener = new BackClickListener(this);

    /*
     * 
     * 添加项目的事件映射
     * 
     */
    private void bindAddListeners() {
    	// These tiles are recreated by initAddRows, so this binding has to be repeated after each
    	// rebuild, as clearBoundPrinters does.
    	autoSearchView.setOnClickListener(new AutoSearchClickListener(this));
    	manualAddView.setOnClickListener(new ManualClickListener(this));
    	manualAddView.setOnLongClickListener(new ManualLongClickListener(this));
    }
    
    final void runWriteTest() {
    	try{
    		// Any exception from the toggle is printed and not rethrown, so the caller continues.
    		printerManager.toggleConnection(); 
    	} catch (Exception e) {
    		e.printStackTrace();
		}
    }
    
    final void showAddUsbNetDialog() {
        // Offers two types, USB and network, in that order; AddUsbNetListener receives the
        // selection.
        SpinnerDialog setLabelingDialog = 
        new SpinnerDialog(this,new String[]{
        		getString(R.string.printer_type_usb) ,
        		getString(R.string.printer_type_net)
        }, new AddUsbNetListener(this));
        setLabelingDialog.setTitle(getString(R.string.printer_type_add_type));
        setLabelingDialog.show();
    }
    
    final void showAddUsbNetSerialDialog() {
        // Offers three types in the order USB, network and serial.
        SpinnerDialog setLabelingDialog = 
        new SpinnerDialog(this,new String[]{
        		getString(R.string.printer_type_usb) ,
        		getString(R.string.printer_type_net),
        		getString(R.string.printer_type_serial)
        }, new AddTypeListener(this));
        setLabelingDialog.setTitle(getString(R.string.pos_printer_setting_add_type));
        setLabelingDialog.show();
    }

    /*
     * 
     * 界面显示
     * 
     */
    private void initViews() {        
        ((TextView)findViewById(R.id.ui_titlebar_txt))
                .setText(R.string.mainmenu_print_customer_display_setting);
        findViewById(R.id.ui_titlebar_help_btn).setVisibility(View.GONE);
        findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(backClickListener);
        intervalEdit = (EditText) findViewById(R.id.et_interval);
        // The watcher also fires when setRefreshTime writes the field from code.
        intervalEdit.addTextChangedListener(new IntervalTextWatcher(this));
        printBmpCheckBox = (CheckBox) findViewById(R.id.cb_print_bmp);
        stopButton = (Button) findViewById(R.id.btn_stop);
        startButton = (Button) findViewById(R.id.btn_start);
        upperText = (TextView) findViewById(R.id.tv_upper);
        lowerText = (TextView) findViewById(R.id.tv_lower);
        upperTable = (TableLayout) findViewById(R.id.table_uppper);
        lowerTable = (TableLayout) findViewById(R.id.table_lower);
        writeCountText = (TextView) findViewById(R.id.tv_write_count);
        rawEdit = (EditText) findViewById(R.id.et_raw);
        rawSendButton = (Button) findViewById(R.id.btn_raw_send);
        // The inflater has to be set before initAddRows, which inflates the fixed tiles with it.
        inflater = LayoutInflater.from(this);
        initAddRows();
    }

    final void loadPrinterList() {
        // Hands LoadTask to Worker.runOnMainThread rather than building the list inline.
        Worker.runOnMainThread(new LoadTask(this));
    }

    @SuppressLint("InflateParams")
	private void initAddRows() {
    	TableRow row = addUpperRow(inflater);
    	autoSearchView = addSearchItem(inflater,row);
    	manualAddView = addManualAddItem(inflater,row);
    }
    
    @Override
	public void onAppReady() {
		ImageView anim = (ImageView) autoSearchView.findViewById(R.id.item_iv_search);
		Animation rotate = AnimationUtils.loadAnimation(this, R.anim.reprint_progress);
		// A linear interpolator keeps the rotation speed constant, so the looping spinner does not
		// ease in and out.
		LinearInterpolator lin = new LinearInterpolator();
		rotate.setInterpolator(lin);
		anim.startAnimation(rotate);
		((TextView)autoSearchView.findViewById(R.id.item_tv_1)).setText(getString(R.string.printer_searching));
	}

	@Override
	public void onError(int type) {
		String message = "";
		// In these error codes 2 is network and 3 is Bluetooth, which is the reverse of the
		// printer type codes. An unknown code still produces a toast with an empty message.
		switch(type) {
		case 1:
			message = getString(R.string.printer_usb_not_avaliable);
			break;
		case 2:
			message = getString(R.string.printer_net_not_avaliable);
			break;
		case 3:
			message = getString(R.string.printer_bluetooth_not_avaliable);
			break;
		case 4:
			message = getString(R.string.printer_serial_not_avaliable);
			break;
		}
		
		this.runOnUi(new ErrorToast(this, message));
	}	
	
	// Off the UI thread the item is added through the handler.
	@Override
	public void onPrinterAttached(PrinterModel printer) {
		if(isUiThread()) {
			// On the UI thread the tile is built directly; addUpperItem gives it the next position
			// and the item click listener.
			PrinterItemHolder item = new PrinterItemHolder(inflater);
			item.nameText.setText(printer.getName());
			item.typeText.setText(getPrinterTypeName(printer.getType()));
			addUpperItem(item.getView());
		} else {
			uiHandler.post(new PrinterFoundTask(this, printer));
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public void onPrinterBound(PrinterModel printer, PrinterUsageType usage) {
		this.runOnUi(new UsageChangedTask(this, printer,usage));
	}

	@Override
	public void setImagePrint(boolean checked) {
		// setChecked calls BmpCheckedListener only when the checked state actually changes.
		printBmpCheckBox.setChecked(checked);
	}

	@Override
	public void onAppIdle() {
		setText((TextView)autoSearchView.findViewById(R.id.item_tv_1),getString(R.string.printer_search_completed));
		((ImageView) autoSearchView.findViewById(R.id.item_iv_search)).clearAnimation();
	}

	@Override
	public void setRefreshTime(int text) {
		// Converts the int to decimal text, for example 300 becomes "300", and this triggers
		// IntervalTextWatcher.
		intervalEdit.setText(text+"");
	}

	@Override
	public void onTestPrinted() {
		this.runOnUi(new RefreshTask(this));
	}

	@SuppressLint("InflateParams")
	@Override
	public void clearBoundPrinters() {
		// Rebuilds the upper grid from scratch: the fixed tiles return at positions 0 and 1, and
		// pending printer i gets tag i+2, so tags match the order of getPendingPrinters. This
		// touches views, so it must run on the UI thread.
		upperTable.removeAllViews();
        upperRows.clear();
        upperViews.clear();
        // The fresh tiles need their listeners again because the old views were discarded.
        initAddRows();
        bindAddListeners();
        List<PrinterModel> printers = printerManager.getPendingPrinters();
        for (PrinterModel printer : printers) {
            PrinterItemHolder item = new PrinterItemHolder(inflater);
            item.bind(printer);
            addUpperItem(item.getView());
        }        
	}

	/**
	 * Reset by stopUsbScan.
	 */
	int writtenBytes = 0, failedCount = 0;

	@Override
	public void clearAttachedPrinters() {
		this.runOnUi(new DataChangedTask(this));
	}
	
	//读卡
	public String readCardNumber() {
        if(cardReader != null) {
        	try {
        		// A new session is created and initialized for each read; only CardReaderException
        		// is caught here.
        		com.card.reader.CardReader session = new com.card.reader.CardReader(cardReader);
        		session.init();

        		String trackData = session.read(com.card.reader.CardReader.ReadMode.STD);
        		if (trackData != null)
        		{
        			return trackData;
        		}
            } catch (com.card.reader.CardReaderException e) {
                e.printStackTrace();
            }
        }
        // An empty string means no reader, no data or a read error; callers cannot tell these
        // cases apart.
        return "";
    }
	
	
	class UsageItemHolder extends ViewHolder<RelativeLayout> {

	    public ViewHolder<TextView> usageText = new ViewHolder<TextView>(R.id.item_tv_1);
        public ViewHolder<TextView> nameText = new ViewHolder<TextView>(R.id.item_tv_2);
        public ViewHolder<TextView> typeText = new ViewHolder<TextView>(R.id.item_tv_3);
        public ViewHolder<TextView> statusText = new ViewHolder<TextView>(R.id.item_ctv);

        public UsageItemHolder(int id) {
            super(id);
        }

        public void bindUsage(PrinterUsage usage) {
            PrinterModel printer = usage.getPrinter();
            usageText.getView().setText(getUsageName(usage.getType().getValue()));
            nameText.getView().setText(usage.getPrinter().getName());
            typeText.getView().setText(getPrinterTypeName(usage.getPrinter().getType()));
            // The activated state and the text both reflect the connection, so the style and the
            // label agree.
            statusText.getView().setActivated(usage.getPrinter().isConnected());
            statusText.getView().setText(usage.getPrinter().isConnected() ? getString(R.string.printer_connected) : getString(R.string.printer_disconnected));
            // Only USB printers change the name color, and the cast relies on type 1 being a
            // UsbPrinterModel; other types keep whatever color the view already has.
            if(printer.getType() == 1) {
                UsbPrinterModel usb = (UsbPrinterModel) printer;
                if(usb.hasError()) {
                    nameText.getView().setTextColor(Color.RED);
                } else {
                    nameText.getView().setTextColor(Color.BLACK);
                }
            }
        }
    }
	
	class PrinterItemHolder  {

        public final TextView nameText;
        public final TextView typeText;

        private final View itemView;

        public PrinterItemHolder(LayoutInflater inflater) {
            // Inflated with no parent; the view gets its layout parameters when addUpperItem adds
            // it to a row.
            itemView = inflater.inflate(R.layout.item_printer_settings, null);
            nameText = (TextView) itemView.findViewById(R.id.item_tv_1);
            typeText = (TextView) itemView.findViewById(R.id.item_tv_2);
        }

        public View getView() {
            return itemView;
        }

        public void bind(PrinterModel printer) {
            nameText.setText(printer.getName());
            typeText.setText(getPrinterTypeName(printer.getType()));
        }
    }
    /*
     * 
     * Activity实现
     * 
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires the window feature to be requested before setContentView, and the
        // custom title layout can only be set after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_printer_settings);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

        
        // Created before the views and listeners, because enableWrite, disableWrite and the click
        // handlers use it.
        printerManager = new PrinterManager(this, this);
                
        initViews();
        initSettings();
        bindListeners();
        
        this.duKaQiText = (TextView)this.findViewById(R.id.etDuKaQi);
        this.duKaQiCheckBox = (CheckBox)this.findViewById(R.id.cbDuKaQi);
        this.intervalEdit = (EditText)this.findViewById(R.id.et_interval);
        
        // The card-reader and USB-write checkboxes are bound after bindListeners; they are looked
        // up here instead of in initViews.
        this.duKaQiCheckBox.setOnCheckedChangeListener(new DuKaQiCheckedListener(this));
        this.writeUsbCheckBox = (CheckBox)this.findViewById(R.id.cb_write_usb);
        this.writeUsbCheckBox.setOnCheckedChangeListener(new WriteUsbCheckedListener(this));
        
        // Loading starts last, once every view and listener exists.
        loadPrinterList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        
        printerManager.initialize();
        
        
        // Registering here and unregistering in onStop means USB attach, detach and permission
        // events are only received while the screen is started.
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction("com.ixsalia.USB_PERMISSION");
        registerReceiver(usbReceiver, filter);
    }

    @Override
    protected void onStop() {
    	try {
    		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
    		// registered; that case is ignored.
    		unregisterReceiver(usbReceiver);
    	} catch(IllegalArgumentException e) {
    		
    	}
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (executor != null) {
            // shutdownNow interrupts a running scan or write task and drops any pending runs.
            executor.shutdownNow();
        }
        super.onDestroy();
    }

	
	
}
