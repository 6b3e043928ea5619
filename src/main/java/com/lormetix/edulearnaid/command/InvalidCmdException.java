/*
 * Checked exception the factory throws for any frame it cannot parse, always with the message
 * "Invalid command".
 */
package com.lormetix.edulearnaid.command;

public class InvalidCmdException extends Exception {

	public InvalidCmdException() {
		super("Invalid command");
	}

}
