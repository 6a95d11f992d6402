/*
 * Carries a user's profile for the old-to-new database migration. DbHelper.initialize builds one
 * from the migrated user id and copies its getter values into a UserEntity. The constructor sets
 * only the id, so every getter returns its Java default: null for String and Integer fields, 0 for
 * numbers and false for carOwner. hasData checks a second group of fields that have no getters,
 * and its result drives the isAddressRouteSet choice.
 */
package com.calnovex.base.data;

import android.text.TextUtils;

import java.io.Serializable;

public class LegacyUserInfo implements Serializable
{
    private String avatar;

    private String backgroundImg;

    private String birthday;

    /**
     * Primitive long, so the unset value is 0.
     */
    private long business;

    private String carPics;

    /**
     * Boxed Integer, so the unset value is null rather than 0, and that null is what the migration
     * hands to UserEntity.
     */
    private Integer carLicenceAuthentication;

    private Integer drivingLicenceAuthentication;

    private Integer idcardAuthentication;

    private Integer mobileAuthentication;

    private String mobile;

    private String email;

    private Integer gender;

    private String hobby;

    private boolean carOwner;

    private String mycarColor;

    private String mycarModel;

    private String nickName;

    private Integer newRouteCount;

    private Integer newRideCount;

    private String homeAddress;

    private String companyAddress;

    private long id;

    /**
     * weight through mobileArea are read only by hasData.
     */
    private double weight;

    private double maxSpeed;

    private String remark;

    private String location;

    private String signature;

    private double latitude;

    private double longitude;
    private String hometown;
    private String industry;
    private String cityName;
    private double homeLatitude;
    private double homeLongitude;
    private String occupation;
    private String bio;
    private String mobileArea;

    /**
     * Keeps the migrated user's id; every other field keeps its Java default.
     */
    public LegacyUserInfo(long userId)
    {
        this.id = userId;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public String getBackgroundImg()
    {
        return backgroundImg;
    }

    public String getBirthday()
    {
        return birthday;
    }

    public long getBusiness()
    {
        return business;
    }

    public Integer getCarLicenceAuthentication()
    {
        return carLicenceAuthentication;
    }

    public String getCarPics()
    {
        return carPics;
    }

    public String getCompanyAddress()
    {
        return companyAddress;
    }

    public Integer getDrivingLicenceAuthentication()
    {
        return drivingLicenceAuthentication;
    }

    public String getEmail()
    {
        return email;
    }

    public Integer getGender()
    {
        return gender;
    }

    public String getHobby()
    {
        return hobby;
    }

    public String getHomeAddress()
    {
        return homeAddress;
    }

    public long getId()
    {
        return id;
    }

    public Integer getIdcardAuthentication()
    {
        return idcardAuthentication;
    }

    public String getMobile()
    {
        return mobile;
    }

    public Integer getMobileAuthentication()
    {
        return mobileAuthentication;
    }

    public String getMycarColor()
    {
        return mycarColor;
    }

    public String getMycarModel()
    {
        return mycarModel;
    }

    public Integer getNewRideCount()
    {
        return newRideCount;
    }

    public Integer getNewRouteCount()
    {
        return newRouteCount;
    }

    public String getNickName()
    {
        return nickName;
    }

    /**
     * True as soon as one of those fields holds a value: a nonzero number or a non-empty string.
     * With all of them at defaults, as after the constructor, every test fails and the result is
     * false. A latitude of 0.0 with an empty remark likewise gives false, while a remark of "x"
     * alone gives true.
     */
    public boolean hasData()
    {
        return this.weight != 0 || this.maxSpeed != 0 || !TextUtils.isEmpty(this.remark) || !TextUtils.isEmpty(this.location) || !TextUtils.isEmpty(this.signature)
                || this.latitude != 0 || this.longitude != 0 || !TextUtils.isEmpty(this.hometown) || !TextUtils.isEmpty(this.industry)
                || !TextUtils.isEmpty(this.cityName) || this.homeLatitude != 0 || this.homeLongitude != 0 || !TextUtils.isEmpty(this.occupation)
                || !TextUtils.isEmpty(this.bio) || !TextUtils.isEmpty(this.mobileArea);
    }

    /**
     * Primitive, so false unless set.
     */
    public boolean isCarOwner()
    {
        return carOwner;
    }
}
