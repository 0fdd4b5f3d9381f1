package com.alrezo.oss.constant;

/**
 * toString returns the raw MIME string, which createFolder passes as the content type.
 */
public enum MimeType {
	DIR("application/x-director"),
	TXT("text/plain");

    private String mimeType;
    MimeType(String mime) {
    	mimeType = mime;
    }
    @Override  
    public String toString() {  
        return mimeType;  
    } 
}
