/*
 * Carries one user's profile as a plain Serializable record of identity, contact, car, address and
 * counter fields. Every field is public and also has a getter and a setter that read or write it
 * directly with no checks, so direct field access and the accessors are interchangeable. All
 * fields use boxed or reference types, so any of them may be null, including id after the
 * no-argument constructor.
 */
package com.calnovex.base.dao;

import java.io.Serializable;

public class UserEntity implements Serializable {

	
	/**
	 * The one-argument constructor sets only this field and leaves every other field null.
	 */
	public Long id;
	public String email;
	public String hobby;
	public String avatar;
	/**
	 * Kept as a String; no date format is parsed or checked anywhere in this class.
	 */
	public String birthday;
	public String mobile;
	public String nickName;
	public String mycarModel;
	public String mycarColor;
	/**
	 * A single String; nothing here splits it or validates its contents.
	 */
	public String carPics;
	/**
	 * Typed Long, unlike the Integer counters and flags below, so callers must not unbox it into
	 * an int.
	 */
	public Long business;
	/**
	 * These four Integer fields accept any value, including null, because no range is enforced
	 * here.
	 */
	public Integer carLicenceAuthentication;
	public Integer drivingLicenceAuthentication;
	public Integer idcardAuthentication;
	public Integer mobileAuthentication;
	public Integer gender;
	/**
	 * The counters are Integer, so an unset counter is null rather than zero, and unboxing it into
	 * an int throws NullPointerException.
	 */
	public Integer newRouteCount;
	public Integer newRideCount;
	public String backgroundImg;
	/**
	 * A Boolean rather than a boolean, so code such as if (getIsCarOwner()) throws
	 * NullPointerException while the field is unset.
	 */
	public Boolean isCarOwner;
	public String homeAddress;
	public String companyAddress;
	/**
	 * Stored as an Integer even though the name reads as a yes-or-no flag; the stored number is
	 * kept exactly as given.
	 */
	public Integer isAddressRouteSet;

	/**
	 * Leaves every field null.
	 */
	public UserEntity() {
	}

	public UserEntity(Long id) {
		this.id = id;
	}

	/**
	 * The parameters follow the field declaration order. Several neighbours share a type (the
	 * String addresses, the four Integer authentication values), so swapping two of them still
	 * compiles and silently stores the values in the wrong fields.
	 */
	public UserEntity(Long id, String email, String hobby, String avatar, String birthday, String mobile,
			String nickName, 
			String mycarModel, String mycarColor, String carPics, 
			Long business, Integer carLicenceAuthentication, Integer drivingLicenceAuthentication,
			Integer idcardAuthentication, Integer mobileAuthentication, Integer gender,
			Integer newRouteCount, Integer newRideCount, String backgroundImg, Boolean isCarOwner, 
			String homeAddress, String companyAddress, Integer isAddressRouteSet) {
		this.id = id;
		this.email = email;
		this.hobby = hobby;
		this.avatar = avatar;
		this.birthday = birthday;
		this.mobile = mobile;
		this.nickName = nickName;
		this.mycarModel = mycarModel;
		this.mycarColor = mycarColor;
		this.carPics = carPics;
		this.business = business;
		this.carLicenceAuthentication = carLicenceAuthentication;
		this.drivingLicenceAuthentication = drivingLicenceAuthentication;
		this.idcardAuthentication = idcardAuthentication;
		this.mobileAuthentication = mobileAuthentication;
		this.gender = gender;
		this.newRouteCount = newRouteCount;
		this.newRideCount = newRideCount;
		this.backgroundImg = backgroundImg;
		this.isCarOwner = isCarOwner;
		this.homeAddress = homeAddress;
		this.companyAddress = companyAddress;
		this.isAddressRouteSet = isAddressRouteSet;
	}


	public String getAvatar() {
		return this.avatar;
	}

	public String getBackgroundImg() {
		return this.backgroundImg;
	}

	public String getBirthday() {
		return this.birthday;
	}

	public Long getBusiness() {
		return this.business;
	}

	public Integer getCarLicenceAuthentication() {
		return this.carLicenceAuthentication;
	}

	public String getCarPics() {
		return this.carPics;
	}

	public String getCompanyAddress() {
		return this.companyAddress;
	}

	public Integer getDrivingLicenceAuthentication() {
		return this.drivingLicenceAuthentication;
	}

	public String getEmail() {
		return this.email;
	}

	public Integer getGender() {
		return this.gender;
	}

	public String getHobby() {
		return this.hobby;
	}

	public String getHomeAddress() {
		return this.homeAddress;
	}

	/**
	 * Returns null for an entity made with the no-argument constructor until setId is called.
	 */
	public Long getId() {
		return this.id;
	}

	public Integer getIdcardAuthentication() {
		return this.idcardAuthentication;
	}

	public Integer getIsAddressRouteSet() {
		return this.isAddressRouteSet;
	}

	/**
	 * The getter keeps the Is prefix of the field name and may return null.
	 */
	public Boolean getIsCarOwner() {
		return this.isCarOwner;
	}


	public String getMobile() {
		return this.mobile;
	}

	public Integer getMobileAuthentication() {
		return this.mobileAuthentication;
	}

	public String getMycarColor() {
		return this.mycarColor;
	}

	public String getMycarModel() {
		return this.mycarModel;
	}

	public Integer getNewRideCount() {
		return this.newRideCount;
	}

	public Integer getNewRouteCount() {
		return this.newRouteCount;
	}

	public String getNickName() {
		return this.nickName;
	}

	/**
	 * Each setter stores its argument as given, including null, with no validation.
	 */
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}


	public void setBackgroundImg(String backgroundImg) {
		this.backgroundImg = backgroundImg;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setBusiness(Long business) {
		this.business = business;
	}

	public void setCarLicenceAuthentication(Integer carLicenceAuthentication) {
		this.carLicenceAuthentication = carLicenceAuthentication;
	}

	public void setCarPics(String carPics) {
		this.carPics = carPics;
	}


	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}

	public void setDrivingLicenceAuthentication(Integer drivingLicenceAuthentication) {
		this.drivingLicenceAuthentication = drivingLicenceAuthentication;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public void setHomeAddress(String homeAddress) {
		this.homeAddress = homeAddress;
	}

	/**
	 * Replacing the id changes which user this object represents; every other field is left
	 * untouched.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public void setIdcardAuthentication(Integer idcardAuthentication) {
		this.idcardAuthentication = idcardAuthentication;
	}

	public void setIsAddressRouteSet(Integer isAddressRouteSet) {
		this.isAddressRouteSet = isAddressRouteSet;
	}

	public void setIsCarOwner(Boolean isCarOwner) {
		this.isCarOwner = isCarOwner;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setMobileAuthentication(Integer mobileAuthentication) {
		this.mobileAuthentication = mobileAuthentication;
	}

	public void setMycarColor(String mycarColor) {
		this.mycarColor = mycarColor;
	}

	public void setMycarModel(String mycarModel) {
		this.mycarModel = mycarModel;
	}

	public void setNewRideCount(Integer newRideCount) {
		this.newRideCount = newRideCount;
	}

	public void setNewRouteCount(Integer newRouteCount) {
		this.newRouteCount = newRouteCount;
	}

	/**
	 * Last setter; like the others, it also writes the public field that other code may read
	 * directly.
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

}
