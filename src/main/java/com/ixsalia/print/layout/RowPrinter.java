package com.ixsalia.print.layout;

/**
 * Prints one row of cells in left-to-right order.
 */
public interface RowPrinter {
	/**
	 * Print each column of one row. The column order follows the order printed
	 * on the receipt from left to right.
	 * 
	 * @param line
	 *            The content of one line for printing.
	 */
	public void printRow(String[] line);
}
