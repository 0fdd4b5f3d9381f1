/*
 * Holds the serializable label settings: a size, plus title and footer text, which default to 40
 * by 30 until changed. The static validators are separate from the setters, and setSize, setTitle
 * and setFooter store values unchecked, so callers must validate first.
 */
package com.ixsalia.print.usage.tag.tagprint;

import java.io.Serializable;

/**
 * 标签打印设置实体类
 */
public class TagPrintSettings implements Serializable {
	
	/**
	 * Both bounds are inclusive, so 10 and 100 pass, while 9 or 101 fail on either axis.
	 */
	public static boolean isValidSize(int width, int height) {
		return width >= 10 && width <= 100 && height >= 10 && height <= 100;
	}
	
	public static boolean isValidTitle(String title) {
		return title != null;
	}
	
	public static boolean isValidFooter(String footer) {
		return footer != null;
	}
	
	private int width = 40;
	private int height = 30;
	private String title = "示例商户";
	private String footer = "谢谢惠顾";
	
	public int getWidth() {
		return width;
	} 
	
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public int getHeight() {
		return height;
	}
		
	public void setFooter(String footer) {
		this.footer = footer;
	}
	
	public String getTitle () {
		return title;
	}
	
	public String getFooter () {
		return footer;
	}
	
}
