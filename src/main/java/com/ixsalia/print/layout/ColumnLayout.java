package com.ixsalia.print.layout;

import com.ixsalia.print.model.Receipt;
import com.ixsalia.print.util.Worker;

import java.util.HashMap;

/**
 * Base for column layouts keyed by column count. Subclasses register splits per count; any
 * unregistered count falls back to an even split.
 */
public abstract class ColumnLayout implements RowPrinter {

	/**
	 * The setting defines the feature of receipt printer.
	 */
	private Receipt.ReceiptTemplateBuilder settings;
	
	Receipt.ReceiptTemplateBuilder getSettings(){
		return settings;
	}
	/**
	 * Line width of the receipt printer.
	 */
	private int lineWidth = 58;
	/**
	 * The pre-set split arrays of the receipt printer.
	 */
	private HashMap<Integer, int[]> presetSplits = new HashMap<Integer, int[]>();
	/**
	 * The weighted splits of the receipt printer.
	 */
	private HashMap<Integer, int[]> weightedSplits = new HashMap<Integer, int[]>();

	/**
	 * The gap width of each column printed.
	 */
	private int gap = 0;

	
	/**
	 * Uses a fresh default builder so getSettings never returns null on this path.
	 */
	public ColumnLayout(){
		
		this.settings = new Receipt.ReceiptTemplateBuilder();
	}
	public ColumnLayout(Receipt.ReceiptTemplateBuilder settings){
		this.settings = settings;
	}
	/**
	 * Register a split array
	 * 
	 * @param split
	 *            The one dimension array represents the column size of the row.
	 */
	public void registerSplit(int[] split) {
		if (split == null) {
			throw new NullPointerException("parameter cannot be null");
		} else {
			// Keyed by array length, so a later split with the same column count replaces the
			// earlier one. The array is stored as given, not copied.
			presetSplits.put(split.length, split);
		}
	}

	/**
	 * Creates an evenly split array according to the receipt printer
	 * 
	 * @param count
	 *            The column count of the row
	 * @return A split array as we wanted
	 */
	public int[] createEvenSplit(int count) {
		// Integer division drops the remainder, so the columns can fall short of the full line.
		// For 32 chars and 3 columns, each gets 10 and 2 stay unused. A count of 0 throws
		// ArithmeticException.
		int width = Worker.charsPerLine(lineWidth) / count;
		int[] split = new int[count];
		for (int i = 0; i < count; i++) {
			split[i] = width;
		}
		return split;
	}

	public int getLineWidth() {
		return lineWidth;
	}

	public int[] createWeightedSplit(int count) {
		int[] split = new int[count];
		for (int i = 0; i < count; i++) {
			if (i == 0) {
				// Every weighted split has 0 for the first column and 2 for each later one.
				split[i] = 0;
			} else {
				split[i] = 2;
			}
		}
		return split;
	}

	public int getGap() {
		return gap;
	}

	/**
	 * Retrieves the column splits array registered by
	 * {@link #registerSplit(int[])} for the specified column count. Falls back
	 * to an even split when none is registered.
	 * 
	 * @param count
	 *            The total column of one row.
	 * @return The split array
	 */
	public int[] getSplit(int count) {
		int[] array = presetSplits.get(count);
		if (array == null) {
			return createEvenSplit(count);
		} else {
			// Returns the registered array itself, so a caller that changes it changes every later
			// row with this column count.
			return array;
		}
	}

	public int[] getWeightedSplit(int count) {
		int[] array = weightedSplits.get(count);
		if (array == null) {
			return createWeightedSplit(count);
		} else {
			return array;
		}
	}
}
