package com.garsavo.natocto.garsavo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Comment rows: the commenter's round picture, name and text.
 */
public class CommentAdapter extends ArrayAdapter<Comment> {

    public CommentAdapter(Context context, ArrayList<Comment> comments) {
        super(context, 0, comments);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Comment comment = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_comment, parent, false);
        }

        ImageView userImage = (ImageView) convertView.findViewById(R.id.comment_img);
        TextView userName = (TextView) convertView.findViewById(R.id.comment_username);
        TextView text = (TextView) convertView.findViewById(R.id.comment_text);

        Picasso.with(getContext()).load(comment.getUserImgUrl()).transform(new CircleTransform()).noFade().into(userImage);
        userName.setText(comment.getUsername());
        text.setText(comment.getText());
        return convertView;
    }
}
