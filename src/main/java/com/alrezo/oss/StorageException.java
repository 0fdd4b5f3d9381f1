package com.alrezo.oss;

import com.alrezo.oss.model.ErrorResponse;

/**
 * Unchecked, so callers of StorageClient need not declare it; code is the only field with a
 * getter.
 */
public class StorageException extends RuntimeException {
	private String code;
	private String requestId;
	private String hostId;
	
	public StorageException() {
		
	}
	
	public StorageException(ErrorResponse errorResponse) {
		super(errorResponse.getMessage());
		setCode(errorResponse.getCode());
		setHostId(errorResponse.getHostId());
		setRequestId(errorResponse.getRequestId());
	}
	
	/**
	 * Marks failures that did not come from a service error response.
	 */
	public StorageException(Throwable cause) {
		super(cause);
		setCode("Non-OSS-Error");
	}
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
	
	public void setHostId(String hostId) {
		this.hostId = hostId;
	}
	
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
}
