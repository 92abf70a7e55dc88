/*
 * Holds the version reply: an error flag, an update flag and a message. It also offers
 * with-methods that set one field and return the same object for chaining.
 */
package com.dalveto.destasiddhifarmer.ModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionRespone {

    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Boxed Boolean, so a reply without update leaves null, which is neither true nor false;
     * unboxing it throws a NullPointerException.
     */
    @SerializedName("update")
    @Expose
    private Boolean update;
    @SerializedName("msg")
    @Expose
    private String msg;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    /**
     * Mutates this instance rather than making a copy, so r.withError(false).withUpdate(true)
     * returns r itself.
     */
    public VersionRespone withError(Boolean error) {
        this.error = error;
        return this;
    }

    public Boolean getUpdate() {
        return update;
    }

    public void setUpdate(Boolean update) {
        this.update = update;
    }

    public VersionRespone withUpdate(Boolean update) {
        this.update = update;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public VersionRespone withMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
