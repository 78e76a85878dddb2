/*
 * Holds one feed image for display: its media id, the poster's name, profile picture URL, image
 * URL and creation time, all kept as strings from construction.
 */
package com.garsavo.natocto.garsavo;

public class UserImage {

    private String id;
    private String account_name;
    private String account_img_url;
    private String image_url;
    private String create_time;

    public UserImage(String id, String user, String acc, String url, String created){
        this.id = id;
        this.account_name = user;
        this.account_img_url = acc;
        this.image_url = url;
        this.create_time = created;

    }

    /**
     * Media id that a long press on the row passes to the comment lookup.
     */
    public String getId() {
        return this.id;
    }

    public String getUrl(){
        return this.image_url;
    }

    public String getName(){
        return this.account_name;
    }

    public String getAcc() {
        return this.account_img_url;
    }

    public String getTime() {
        return this.create_time;
    }
}
