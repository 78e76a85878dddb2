package com.garsavo.natocto.garsavo;

/**
 * Holds one comment row: its text, the commenter's profile picture URL and the commenter's name.
 */
public class Comment {
    private String comment_text;
    private String comment_user_img_url;
    private String comment_username;

    public Comment(String text, String userImgUrl, String username) {
        this.comment_text = text;
        this.comment_user_img_url = userImgUrl;
        this.comment_username = username;
    }

    public String getText() {
        return this.comment_text;
    }

    public String getUserImgUrl() {
        return this.comment_user_img_url;
    }

    public String getUsername() {
        return this.comment_username;
    }
}
