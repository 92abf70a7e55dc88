/*
 * Holds a user's profile and sign-in details as Gson-mapped fields. Every field except facebook
 * and google is a nullable String. SignupResponse.UserID extends this class, and Gson maps
 * inherited fields as well, so the user object of a signup reply fills these fields too. When
 * written back with gson.toJson, Gson by default drops null Strings but always writes the two
 * boolean flags.
 */
package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the user's sign-in data, the reply of sociallogin. It is stored as JSON in the
 * session under SOCIAL_DATA_FACCEBOOK and read back by the home header, the registration form
 * and the offers screen.
 */
public class SignupUserRequest {

    /**
     * Each String field stays null until Gson or a setter fills it. With default Gson settings a
     * null field is left out of toJson, so reading that JSON back gives null again rather than "".
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("birthdate")
    @Expose
    private String birthdate;
    @SerializedName("pincode")
    @Expose
    private String pincode;
    @SerializedName("region")
    @Expose
    private String region;
    @SerializedName("taluka")
    @Expose
    private String taluka;
    @SerializedName("profilepic")
    @Expose
    private String profilepic;
    @SerializedName("registration_source")
    @Expose
    private String registration_source;
    @SerializedName("socialid")
    @Expose
    private String socialid;
    /**
     * Kept as plain text like the other ids; nothing in this class checks its format or whether it
     * is empty.
     */
    @SerializedName("app_registration_id")
    @Expose
    private String app_registration_id;
    @SerializedName("googleadd")
    @Expose
    private String googleadd;

    /**
     * True when the user signed in with Facebook; false when the key is absent.
     */
    @SerializedName("facebook")
    @Expose
    private boolean facebook;

    /**
     * True when the user signed in with Google; false when the key is absent.
     */
    @SerializedName("google")
    @Expose
    private boolean google;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getTaluka() {
        return taluka;
    }

    public void setTaluka(String taluka) {
        this.taluka = taluka;
    }

    public String getProfilepic() {
        return profilepic;
    }

    public void setProfilepic(String profilepic) {
        this.profilepic = profilepic;
    }

    public String getRegistration_source() {
        return registration_source;
    }

    public void setRegistration_source(String registration_source) {
        this.registration_source = registration_source;
    }

    public String getSocialid() {
        return socialid;
    }

    public void setSocialid(String socialid) {
        this.socialid = socialid;
    }

    public String getApp_registration_id() {
        return app_registration_id;
    }

    public void setApp_registration_id(String app_registration_id) {
        this.app_registration_id = app_registration_id;
    }

    public String getGoogleadd() {
        return googleadd;
    }

    public void setGoogleadd(String googleadd) {
        this.googleadd = googleadd;
    }

    /**
     * The boolean accessors use the is prefix while the keys stay facebook and google. Gson reads
     * the fields directly, so renaming these accessors would not affect the JSON.
     */
    public boolean isFacebook() {
        return facebook;
    }

    public void setFacebook(boolean facebook) {
        this.facebook = facebook;
    }

    /**
     * Unlike a boxed flag, this can't be null: an absent key and an explicit false both read as
     * false.
     */
    public boolean isGoogle() {
        return google;
    }

    public void setGoogle(boolean google) {
        this.google = google;
    }
}
