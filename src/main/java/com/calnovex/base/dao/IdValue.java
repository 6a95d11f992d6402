/*
 * Holds a nullable Long id paired with a nullable String value, set either through the
 * two-argument constructor or through the setters.
 */
package com.calnovex.base.dao;

public class IdValue {
	
	private Long id;
	private String value;
	
	public IdValue() {
		
	}
	
	public IdValue(Long id, String value) {
		this.id = id;
		this.value = value;
	}
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getValue() {
		return value;
	}
	

}
