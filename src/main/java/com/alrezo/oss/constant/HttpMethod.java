package com.alrezo.oss.constant;

/**
 * The methods of the storage requests; toString gives the verb that is signed.
 */
public enum HttpMethod {
	GET, HEAD, PUT
}
