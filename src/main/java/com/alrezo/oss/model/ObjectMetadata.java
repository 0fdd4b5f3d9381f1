package com.alrezo.oss.model;

import java.util.Date;

/**
 * Typed fields hold the standard headers; the inherited map holds only x-oss-meta- entries.
 */
public class ObjectMetadata extends Headers {
	private String contentType = null;
	private String contentEncoding = null;
	private String contentDisposition = null;
	private String contentLanguage = null;
	private String cacheControl = null;
	private String etag = null;
	private Date lastModified = null;
	private Date expires = null;
	private String contentMd5 = null;
	private String storageClass = null;
	private Date expirationDate = null;
	private String size = null;

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	
	// only user metadata headers are kept
	@Override
	public void addHeader(String key, String value) {
		// The prefix check is case-sensitive, and a null key throws a NullPointerException; other
		// headers are silently dropped.
		if(key.startsWith("x-oss-meta-"))
			appendHeader(key, value);
	}
	
	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentEncoding(String contentEncoding) {
		this.contentEncoding = contentEncoding;
	}

	public void setExpires(Date expires) {
		this.expires = expires;
	}

	public String getContentEncoding() {
		return contentEncoding;
	}

	public void setContentDisposition(String contentDisposition) {
		this.contentDisposition = contentDisposition;
	}

	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}

	public String getContentDisposition() {
		return contentDisposition;
	}

	public void setContentLanguage(String contentLanguage) {
		this.contentLanguage = contentLanguage;
	}

	public String getContentLanguage() {
		return contentLanguage;
	}

	public void setCacheControl(String cacheControl) {
		this.cacheControl = cacheControl;
	}

	public String getCacheControl() {
		return cacheControl;
	}

	public void setEtag(String etag) {
		this.etag = etag;
	}
	
	public Date getLastModified() {
		return lastModified;
	}

	public void setContentMd5(String contentMd5) {
		this.contentMd5 = contentMd5;
	}

	public void setStorageClass(String storageClass) {
		this.storageClass = storageClass;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}
}
