/*
 * Plain data holder for one stored entry: a numeric id, a name, image bytes and a session id. The
 * three-argument constructor leaves the id at its default of zero, so setID is the only way to
 * give it a value.
 */
package com.elrarix.allindiaresult.Activities;

public class Contact {
    int _id;
    String _fname;
    byte[] _img;
    /**
     * Session id the entry belongs to; ViewVault uses the stored Session_Id to pick which entries
     * to show.
     */
    String _ssnid;

    public Contact() {
    }

    public Contact(String fname, byte[] img,String ssnid) {
        this._fname = fname;
        this._img = img;
        this._ssnid = ssnid;
    }

    public int getID() {
        return this._id;
    }

    public void setID(int id) {
        this._id = id;
    }

    public String getFName() {
        return this._fname;
    }

    public void setFName(String fname) {
        this._fname = fname;
    }

    public byte[] getImage(){
        return _img;
    }

    public void setImage(byte[] b){
        _img = b;
    }
    public String get_ssnid() {
        return this._ssnid;
    }

    public void set_ssnid(String ssnid) {
        this._ssnid = ssnid;
    }
}
