package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class OrderAddress {
    @Id
    private Long id;
    private long addressId;
    private String city;
    private String subway;
    private String street;
    private String house;
    private String housing;
    private String building;
    private String porch;
    private String intercom;
    private String apartment;
    private String floor;
    @Unique
    private String hash;
    @Generated(hash = 343499760)
    public OrderAddress(Long id, long addressId, String city, String subway,
            String street, String house, String housing, String building,
            String porch, String intercom, String apartment, String floor,
            String hash) {
        this.id = id;
        this.addressId = addressId;
        this.city = city;
        this.subway = subway;
        this.street = street;
        this.house = house;
        this.housing = housing;
        this.building = building;
        this.porch = porch;
        this.intercom = intercom;
        this.apartment = apartment;
        this.floor = floor;
        this.hash = hash;
    }
    @Generated(hash = 1917191736)
    public OrderAddress() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public long getAddressId() {
        return this.addressId;
    }
    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }
    public String getCity() {
        return this.city;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public String getSubway() {
        return this.subway;
    }
    public void setSubway(String subway) {
        this.subway = subway;
    }
    public String getStreet() {
        return this.street;
    }
    public void setStreet(String street) {
        this.street = street;
    }
    public String getHouse() {
        return this.house;
    }
    public void setHouse(String house) {
        this.house = house;
    }
    public String getHousing() {
        return this.housing;
    }
    public void setHousing(String housing) {
        this.housing = housing;
    }
    public String getBuilding() {
        return this.building;
    }
    public void setBuilding(String building) {
        this.building = building;
    }
    public String getPorch() {
        return this.porch;
    }
    public void setPorch(String porch) {
        this.porch = porch;
    }
    public String getIntercom() {
        return this.intercom;
    }
    public void setIntercom(String intercom) {
        this.intercom = intercom;
    }
    public String getApartment() {
        return this.apartment;
    }
    public void setApartment(String apartment) {
        this.apartment = apartment;
    }
    public String getFloor() {
        return this.floor;
    }
    public void setFloor(String floor) {
        this.floor = floor;
    }
    public String getHash() {
        return this.hash;
    }
    public void setHash(String hash) {
        this.hash = hash;
    }
}
