package com.nordalia.targetact.client;

/**
 * Thrown by TargetActClient.identify when a unique identifier is null or blank. Nothing is
 * queued in that case.
 */
public class InvalidUniqueIdException extends Exception {

	public InvalidUniqueIdException() {
		super("Unique identifier must not be null or empty");
	}
}
