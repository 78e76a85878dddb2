package com.garsavo.natocto.garsavo;

/**
 * Holds one comment row. The user field gets the commenter's profile picture URL (see
 * loadCommentList), and username gets the name.
 */
public class Comment {
    private String comment_text;
    private String comment_user;
    private String comment_username;

    public Comment(String text, String user, String username) {
        this.comment_text = text;
        this.comment_user = user;
        this.comment_username = username;
    }

    public String getText() {
        return this.comment_text;
    }

    public String getUser() {
        return this.comment_user;
    }

    public String getUsername() {
        return this.comment_username;
    }
}
