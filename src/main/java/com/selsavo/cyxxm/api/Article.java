/*
 * Plain holder for a titled text with its instructions, filled in by InstructionsCallback.
 */
package com.selsavo.cyxxm.api;

public class Article {
	public String title;
	public String content;
	public String instructions;
}
