/*
 * Holds one account found by a user search: its name and profile picture URL, both stored as
 * given.
 */
package com.garsavo.natocto.garsavo;

public class User {


    private String account_name;
    private String account_img_url;


    public User(String user, String acc){
        this.account_name = user;
        this.account_img_url = acc;

    }


    public String getName(){
        return this.account_name;
    }


    public String getAcc() {
        return this.account_img_url;
    }
}
