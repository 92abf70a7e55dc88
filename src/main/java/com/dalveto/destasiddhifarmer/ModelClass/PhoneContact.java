package com.dalveto.destasiddhifarmer.ModelClass;

/**
 * One number from the phone's contacts, as listed by the invite screens. selected is the row's
 * tick; nothing here comes from or goes to the server as JSON.
 */
public class PhoneContact {

    private String name;
    private String number;
    private boolean selected;

    public PhoneContact(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
