// Stand-in for the vendor USB magnetic-card reader SDK (com.card.reader, not served by any registry).
package com.card.reader;

public class CardReaderException extends Exception {
}
