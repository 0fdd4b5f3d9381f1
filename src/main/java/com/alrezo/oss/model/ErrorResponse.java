package com.alrezo.oss.model;

/**
 * Plain holder for the fields of a service error; StorageException copies code, message, request
 * id and host id from it.
 */
public class ErrorResponse {
	private String code;
	private String message;
	private String requestId;
	private String hostId;
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getRequestId() {
		return requestId;
	}
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	public String getHostId() {
		return hostId;
	}
	public void setHostId(String hostId) {
		this.hostId = hostId;
	}
}
