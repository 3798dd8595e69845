/*
 * Gson model that is read from the server and also sent back as a body. Only the editable fields
 * have setters, but the read-only ones are also @Expose, so an object that was read and then sent
 * back carries its parsed name, money, rank and image values too.
 */
package com.hp.order.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user record of user/getUserInfo, also sent as the body of user/editProfile. Province and
 * district are ids; birthday is in seconds.
 */
public class UserProfile {
    @Expose
    @SerializedName("user_name")
    String userName;
    @Expose
    @SerializedName("full_name")
    String fullName;
    @Expose
    @SerializedName("gender")
    int gender;
    @Expose
    @SerializedName("address")
    String address;
    @Expose
    @SerializedName("phone")
    String phone;
    /**
     * Province and district are ids; setting either one does not update provinceName or
     * districtName.
     */
    @Expose
    @SerializedName("province")
    int province;
    @Expose
    @SerializedName("district")
    int district;
    /**
     * A count of seconds; java.util.Date counts milliseconds, so multiply by 1000 before
     * converting.
     */
    @Expose
    @SerializedName("birthday")
    long birthday;
    @Expose
    @SerializedName("province_name")
    String provinceName;
    @Expose
    @SerializedName("district_name")
    String districtName;
    /**
     * A float holds whole numbers exactly only up to 16,777,216; for example, 2,897,900 is exact,
     * but much larger balances can round.
     */
    @Expose
    @SerializedName("money")
    float money;
    @Expose
    @SerializedName("shop_rank")
    String shopRank;
    /**
     * The field name matches its JSON key, which is why the getter is named getImage_url.
     */
    @Expose
    @SerializedName("image_url")
    String image_url;

    public String getUserName() {
        return userName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getDistrict() {
        return district;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public float getMoney() {
        return money;
    }

    public String getShopRank() {
        return shopRank;
    }

    public String getImage_url() {
        return image_url;
    }
}
