package com.alrezo.oss.model;

/**
 * Metadata is null until setMetadata is called; bucket name and key are fixed at construction.
 */
public class ObjectSummary {
	private ObjectMetadata metadata;
	private String bucketName;
	private String key;
	
	public ObjectSummary(String bucketName, String key) {
		this.bucketName = bucketName;
		this.key = key;
	}
	
	public ObjectMetadata getMetadata() {
		return this.metadata;
	}
	
	public void setMetadata(ObjectMetadata metadata) {
		this.metadata = metadata;
	}
}
