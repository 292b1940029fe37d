/*
 * Pairs a card link string with a JSON string. The no-argument constructor leaves both null, and
 * both fields are package-private, so code in this package can reach them directly.
 */
package com.mimemex.devicelib.bean;

public class CardInfo {
    String cardLink;
    String json;
    public CardInfo(String cardLink,String json){
        this.cardLink = cardLink;
        this.json = json;
    }

    public CardInfo() {
    }

    public String getCardLink() {
        return cardLink;
    }

    public void setCardLink(String cardLink) {
        this.cardLink = cardLink;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
