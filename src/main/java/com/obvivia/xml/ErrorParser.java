/*
 * Reads a storage error body of the form <Error> with Code, Message, RequestId and HostId children
 * into an ErrorResponse. parse sets up an Android pull parser, moves to the root tag and hands off
 * to parseError. parseError walks the direct children, reads the text of known ones through
 * readElementText and readText, and skips the others with skipElement. Every parsing failure
 * leaves parse as the original exception, rethrown unchecked, and the stream is closed either way.
 */
package com.obvivia.xml;

import android.util.Xml;

import com.alrezo.oss.model.ErrorResponse;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ErrorParser {
	/**
	 * Null makes require match the tag name in any namespace.
	 */
	private static final String namespace = null;
	
	
	private ErrorResponse parseError(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		ErrorResponse error = null;

		// Throws XmlPullParserException if the root tag is not <Error>.
		parser.require(XmlPullParser.START_TAG, namespace, "Error");
		error = new ErrorResponse();
		// After readElementText or skipElement, the parser sits on the child's end tag, so next
		// moves past it. Text between children is ignored, and the loop stops at </Error>.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name.equals("Code"))
				error.setCode(readElementText(parser, name));
			else if (name.equals("Message"))
				error.setMessage(readElementText(parser, name));
			else if (name.equals("RequestId"))
				error.setRequestId(readElementText(parser, name));
			else if (name.equals("HostId"))
				error.setHostId(readElementText(parser, name));
			else
				skipElement(parser);
		}

		return error;
	}

	private String readElementText(XmlPullParser parser, String name)
			throws IOException, XmlPullParserException {
		String value;
		parser.require(XmlPullParser.START_TAG, namespace, name);
		value = readText(parser);
		parser.require(XmlPullParser.END_TAG, namespace, name);
		return value;
	}

	private void skipElement(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		// Must be called while the parser is on the start tag to skip.
		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new IllegalStateException();
		}
		// Example <A><B/></A>: depth goes from 1 to 2 on <B>, back to 1 on </B> and to 0 on </A>,
		// leaving the parser on </A>.
		int depth = 1;
		while (depth != 0) {
			switch (parser.next()) {
			case XmlPullParser.END_TAG:
				depth--;
				break;
			case XmlPullParser.START_TAG:
				depth++;
				break;
			}
		}
	}

	private String readText(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		String result = "";
		// An empty element gives "" and leaves the parser on its end tag, which readElementText
		// then requires.
		if (parser.next() == XmlPullParser.TEXT) {
			result = parser.getText();
			parser.nextTag();
		}
		return result;
	}
	
	public ErrorResponse parse(InputStream in) {
		try {
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
				// A null encoding lets the parser detect the encoding from the document.
				parser.setInput(in, null);
				// Skips the prolog and whitespace to reach the first tag.
				parser.nextTag();
				return parseError(parser);
			} finally {
				in.close();
			}
		} catch (Throwable t) {
			throw ErrorParser.<RuntimeException>sneakyThrow(t);
		}
	}

	// rethrows checked exceptions unchanged without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
