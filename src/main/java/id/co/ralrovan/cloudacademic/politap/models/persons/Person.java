/*
 * Serializable data holder for one person's profile: identity, contact fields, birth data, linked
 * city, hobby and interest, plus boolean flags kept beside those fields. Most accessors store and
 * return values unchanged, but getName and getEmail turn a null field into an empty string. The
 * static getDefaultIcon maps a gender code to a drawable resource, so callers can pick an avatar
 * without an instance.
 */
package id.co.ralrovan.cloudacademic.politap.models.persons;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.models.bases.City;
import id.co.ralrovan.cloudacademic.politap.models.bases.Hobby;
import id.co.ralrovan.cloudacademic.politap.models.bases.Interest;

import java.io.Serializable;

public class Person implements Serializable {


    /**
     * Gender codes that getDefaultIcon recognises; matching is exact and case-sensitive, so "f" or
     * "male" fall through to the unknown icon.
     */
    public static final String GENDER_FEMALE = "F";
    public static final String GENDER_MALE = "M";

    /**
     * Private, unlike the protected profile fields, so subclasses such as Contact reach it only
     * through getUpdatedAt and setUpdatedAt; it defaults to 0.
     */
    private long updatedAt;

    protected String id;
    protected String name;
    protected String gender;
    protected String photo;
    protected String background;
    protected String birthPlace;
    protected long birthDay;
    protected String email;
    protected String emailCampus;
    protected String handPhone;
    protected String phone;
    protected City city;
    protected Hobby hobby;
    /**
     * Flags paired by name with city, hobby, interest, email and hand phone; they default to false
     * and are set independently of those fields' values.
     */
    protected boolean showCity;
    protected boolean showHobby;
    protected boolean showInterest;
    protected boolean showEmail;
    protected boolean showHandPhone;
    protected Interest interest;

    /**
     * Returns the female or male drawable only on an exact code match. A null gender skips the
     * switch, since switching on a null String would throw NullPointerException, and any other
     * value also ends at the unknown icon.
     */
    public static int getDefaultIcon(String gender) {
        if (gender != null) {
            switch (gender) {
                case Person.GENDER_FEMALE:
                    return R.drawable.ic_user_female;
                case Person.GENDER_MALE:
                    return R.drawable.ic_user_male;
            }
        }

        return R.drawable.ic_user_unknown;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public boolean isShowCity() {
        return showCity;
    }

    public void setShowCity(boolean showCity) {
        this.showCity = showCity;
    }

    public boolean isShowHobby() {
        return showHobby;
    }

    public void setShowHobby(boolean showHobby) {
        this.showHobby = showHobby;
    }

    public boolean isShowInterest() {
        return showInterest;
    }

    public void setShowInterest(boolean showInterest) {
        this.showInterest = showInterest;
    }

    /**
     * Lazily replaces a null name with an empty string and keeps it in the field, so callers never
     * get null, though setName(null) can make the field null again until the next read.
     */
    public String getName() {
        if(name == null) {
            name = "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public long getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(long birthDay) {
        this.birthDay = birthDay;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Same null-to-empty rule as getName: the first read after a null setEmail stores "" in the
     * field.
     */
    public String getEmail() {
        if(email == null) {
            email = "";
        }
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public Hobby getHobby() {
        return hobby;
    }

    public void setHobby(Hobby hobby) {
        this.hobby = hobby;
    }

    public Interest getInterest() {
        return interest;
    }

    public void setInterest(Interest interest) {
        this.interest = interest;
    }

    public String getHandPhone() {
        return handPhone;
    }

    public void setHandPhone(String handPhone) {
        this.handPhone = handPhone;
    }

    public String getEmailCampus() {
        return emailCampus;
    }

    public void setEmailCampus(String emailCampus) {
        this.emailCampus = emailCampus;
    }

    public boolean isShowEmail() {
        return showEmail;
    }

    public void setShowEmail(boolean showEmail) {
        this.showEmail = showEmail;
    }

    public boolean isShowHandPhone() {
        return showHandPhone;
    }

    public void setShowHandPhone(boolean showHandPhone) {
        this.showHandPhone = showHandPhone;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
