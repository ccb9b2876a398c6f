package com.norradex.inforino.core.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class PaymentOptions {
    @Id
    private Long id;
    private long orderTypeId;
    private long addressId;
    private boolean paymentCash;
    private String cashTitle;
    private String cashTerms;
    private String cashAccept;
    private String cashDecline;
    private boolean paymentCard;
    private String cardTitle;
    private String cardTerms;
    private String cardAccept;
    private String cardDecline;
    private boolean paymentOnline;
    private String onlineTitle;
    private String onlineTerms;
    private String onlineAccept;
    private String onlineDecline;
    @Generated(hash = 878892894)
    public PaymentOptions(Long id, long orderTypeId, long addressId,
            boolean paymentCash, String cashTitle, String cashTerms,
            String cashAccept, String cashDecline, boolean paymentCard,
            String cardTitle, String cardTerms, String cardAccept,
            String cardDecline, boolean paymentOnline, String onlineTitle,
            String onlineTerms, String onlineAccept, String onlineDecline) {
        this.id = id;
        this.orderTypeId = orderTypeId;
        this.addressId = addressId;
        this.paymentCash = paymentCash;
        this.cashTitle = cashTitle;
        this.cashTerms = cashTerms;
        this.cashAccept = cashAccept;
        this.cashDecline = cashDecline;
        this.paymentCard = paymentCard;
        this.cardTitle = cardTitle;
        this.cardTerms = cardTerms;
        this.cardAccept = cardAccept;
        this.cardDecline = cardDecline;
        this.paymentOnline = paymentOnline;
        this.onlineTitle = onlineTitle;
        this.onlineTerms = onlineTerms;
        this.onlineAccept = onlineAccept;
        this.onlineDecline = onlineDecline;
    }
    @Generated(hash = 2041529627)
    public PaymentOptions() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public long getOrderTypeId() {
        return this.orderTypeId;
    }
    public void setOrderTypeId(long orderTypeId) {
        this.orderTypeId = orderTypeId;
    }
    public long getAddressId() {
        return this.addressId;
    }
    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }
    public boolean getPaymentCash() {
        return this.paymentCash;
    }
    public void setPaymentCash(boolean paymentCash) {
        this.paymentCash = paymentCash;
    }
    public String getCashTitle() {
        return this.cashTitle;
    }
    public void setCashTitle(String cashTitle) {
        this.cashTitle = cashTitle;
    }
    public String getCashTerms() {
        return this.cashTerms;
    }
    public void setCashTerms(String cashTerms) {
        this.cashTerms = cashTerms;
    }
    public String getCashAccept() {
        return this.cashAccept;
    }
    public void setCashAccept(String cashAccept) {
        this.cashAccept = cashAccept;
    }
    public String getCashDecline() {
        return this.cashDecline;
    }
    public void setCashDecline(String cashDecline) {
        this.cashDecline = cashDecline;
    }
    public boolean getPaymentCard() {
        return this.paymentCard;
    }
    public void setPaymentCard(boolean paymentCard) {
        this.paymentCard = paymentCard;
    }
    public String getCardTitle() {
        return this.cardTitle;
    }
    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }
    public String getCardTerms() {
        return this.cardTerms;
    }
    public void setCardTerms(String cardTerms) {
        this.cardTerms = cardTerms;
    }
    public String getCardAccept() {
        return this.cardAccept;
    }
    public void setCardAccept(String cardAccept) {
        this.cardAccept = cardAccept;
    }
    public String getCardDecline() {
        return this.cardDecline;
    }
    public void setCardDecline(String cardDecline) {
        this.cardDecline = cardDecline;
    }
    public boolean getPaymentOnline() {
        return this.paymentOnline;
    }
    public void setPaymentOnline(boolean paymentOnline) {
        this.paymentOnline = paymentOnline;
    }
    public String getOnlineTitle() {
        return this.onlineTitle;
    }
    public void setOnlineTitle(String onlineTitle) {
        this.onlineTitle = onlineTitle;
    }
    public String getOnlineTerms() {
        return this.onlineTerms;
    }
    public void setOnlineTerms(String onlineTerms) {
        this.onlineTerms = onlineTerms;
    }
    public String getOnlineAccept() {
        return this.onlineAccept;
    }
    public void setOnlineAccept(String onlineAccept) {
        this.onlineAccept = onlineAccept;
    }
    public String getOnlineDecline() {
        return this.onlineDecline;
    }
    public void setOnlineDecline(String onlineDecline) {
        this.onlineDecline = onlineDecline;
    }
}
