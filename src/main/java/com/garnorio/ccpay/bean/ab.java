/*
 * Notice parsed by az; iy shows its title and content and loads bA as an image.
 */
package com.garnorio.ccpay.bean;

public class ab {
	public int id;
	public String title;
	public String content;
	public String bA;
}
