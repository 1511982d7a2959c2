/*
 * Holds an id and a name, the same two package-visible string fields as `CustomStateClass`.
 */
package com.example.allindiaresult;

public class District {

	String id;
	String name;
}
