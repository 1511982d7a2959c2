/*
 * Holds one state entry: `HomePage` shows its `name` on a button and stores its `id` when
 * submitting.
 */
package com.example.allindiaresult;

public class CustomStateClass {

	String id;
	String name;
}
