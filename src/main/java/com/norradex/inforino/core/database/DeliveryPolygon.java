package com.norradex.inforino.core.database;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class DeliveryPolygon {
    @Id
    private Long id;
    private long addressId;
    private float deliveryPrice;
    private float freeDelivery;
    private String color;
    private String terms;
    /** Vertices as "lat,lng;lat,lng;..." */
    private String vertices;

    @Generated(hash = 1687446334)
    public DeliveryPolygon(Long id, long addressId, float deliveryPrice, float freeDelivery,
            String color, String terms, String vertices) {
        this.id = id;
        this.addressId = addressId;
        this.deliveryPrice = deliveryPrice;
        this.freeDelivery = freeDelivery;
        this.color = color;
        this.terms = terms;
        this.vertices = vertices;
    }

    @Generated(hash = 1583153194)
    public DeliveryPolygon() {
    }

    @Keep
    public List<LatLng> getPolygonVertices() {
        List<LatLng> points = new ArrayList<>();
        for (String point : vertices.split(";")) {
            String[] latLng = point.split(",");
            points.add(new LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])));
        }
        return points;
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

    public float getDeliveryPrice() {
        return this.deliveryPrice;
    }

    public void setDeliveryPrice(float deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }

    public float getFreeDelivery() {
        return this.freeDelivery;
    }

    public void setFreeDelivery(float freeDelivery) {
        this.freeDelivery = freeDelivery;
    }

    public String getColor() {
        return this.color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTerms() {
        return this.terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getVertices() {
        return this.vertices;
    }

    public void setVertices(String vertices) {
        this.vertices = vertices;
    }
}
