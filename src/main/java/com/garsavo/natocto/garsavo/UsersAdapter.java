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
 * Search result rows. Each row is a LinearLayout whose child 0 is the round profile picture and
 * child 1 the name, the order that MainActivity reads.
 */
public class UsersAdapter extends ArrayAdapter<User> {

    public UsersAdapter(Context context, ArrayList<User> users) {
        super(context, 0, users);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        User user = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_user, parent, false);
        }

        ImageView accImage = (ImageView) convertView.findViewById(R.id.user_img);
        TextView accName = (TextView) convertView.findViewById(R.id.user_name);

        Picasso.with(getContext()).load(user.getAcc()).transform(new CircleTransform()).noFade().into(accImage);
        accName.setText(user.getName());
        return convertView;
    }
}
