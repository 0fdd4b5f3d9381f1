// Stand-in for the vendor USB magnetic-card reader SDK (com.card.reader, not served by any registry): reads no card.
package com.card.reader;

public class CardReader {

	public enum ReadMode { STD }

	public CardReader(CardReaderDevice device) {
	}

	public void init() throws CardReaderException {
	}

	public String read(ReadMode mode) throws CardReaderException {
		return null;
	}
}
